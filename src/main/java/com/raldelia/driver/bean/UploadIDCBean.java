package com.raldelia.driver.bean;

/**
 * 上传图片结果 (uploadImage): url, and what was read from the picture.
 */
public class UploadIDCBean {

    private String url;
    private OcrBean ocr;

    public String getUrl() {
        return url;
    }

    public OcrBean getOcr() {
        return ocr;
    }

    /**
     * Filled by picture type: idca name/sno, idcb expire, vlca cno, vlcb seats ("0" = unread), dlca
     * fget.
     */
    public static class OcrBean {

        private String name;
        private String sno;
        private String expire;
        private String cno;
        private String seats;
        private String fget;

        public String getName() {
            return name;
        }

        public String getSno() {
            return sno;
        }

        public String getExpire() {
            return expire;
        }

        public String getCno() {
            return cno;
        }

        public String getSeats() {
            return seats;
        }

        public String getFget() {
            return fget;
        }
    }
}
