// Stand-in for Umeng push (UTrack): holds the ICallBack type used by PushAgent.setAlias.
package com.umeng.message;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }

    private UTrack() {
    }
}
