// Stand-in for Umeng push (ITagManager): the Result handed to tag callbacks.
package com.umeng.message.common.inter;

public interface ITagManager {
    String SUCCESS = "ok";
    String FAIL = "fail";

    class Result {
        public String status = SUCCESS;
        public String msg = "";
        public int remain;
        public long interval;
        public String errors;
        public long last_requestTime;

        @Override
        public String toString() {
            return "Result{status='" + status + "', remain=" + remain + ", interval=" + interval
                    + ", errors='" + errors + "', last_requestTime=" + last_requestTime + "}";
        }
    }
}
