/*
 * Holds one line configuration: its price text, start and end places in two same-shaped nested
 * types, and two flags. There are no setters, so values arrive only through parsing.
 */
package com.raldelia.driver.bean;

/**
 * 线路配置 (getLineConfig list item). adult is the price text, either "30-45" or "35.5".
 */
public class LineConfigBean {

    /**
     * Text rather than a number because of the range form: parsing "30-45" as a double would fail,
     * while "35.5" parses directly.
     */
    private String adult;
    private SourceBean source;
    private TargetBean target;
    /**
     * Primitive flags default to false when the response omits them.
     */
    private boolean back;
    private boolean main;

    public String getAdult() {
        return adult;
    }

    public SourceBean getSource() {
        return source;
    }

    public TargetBean getTarget() {
        return target;
    }

    public boolean isBack() {
        return back;
    }

    public boolean isMain() {
        return main;
    }

    /**
     * Four text fields; SourceBean and TargetBean match field for field but are distinct types.
     */
    public static class SourceBean {

        private String id;
        private String code;
        private String area;
        private String name;

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getArea() {
            return area;
        }

        public String getName() {
            return name;
        }
    }

    public static class TargetBean {

        private String id;
        private String code;
        private String area;
        private String name;

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getArea() {
            return area;
        }

        public String getName() {
            return name;
        }
    }
}
