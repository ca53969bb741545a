package org.android.agoo.oppo;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name=0x7f100037;

        public static final int system_default_channel=0x7f100137;

        private string() {
        }
    }

    public static final class layout {
        public static final int upush_notification_banner_layout=0x7f0b013c;

        public static final int upush_notification_shade_layout=0x7f0b013d;

        private layout() {
        }
    }

    public static final class id {
        public static final int upush_notification_app_name=0x7f080474;

        public static final int upush_notification_banner=0x7f080475;

        public static final int upush_notification_content=0x7f080476;

        public static final int upush_notification_content_layout=0x7f080477;

        public static final int upush_notification_date=0x7f080478;

        public static final int upush_notification_large_iv=0x7f080479;

        public static final int upush_notification_shade_iv=0x7f08047a;

        public static final int upush_notification_small_icon=0x7f08047b;

        public static final int upush_notification_title=0x7f08047c;

        public static final int upush_notification_top_layout=0x7f08047d;

        private id() {
        }
    }

    public static final class color {
        public static final int upush_notification_content_color=0x7f05015d;

        public static final int upush_notification_title_color=0x7f05015e;

        private color() {
        }
    }
}
