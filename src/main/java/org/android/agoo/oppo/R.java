package org.android.agoo.oppo;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int upush_notification_content_color = 2131099965;
        public static final int upush_notification_title_color = 2131099966;
    }

    public static final class id {
        private id() {
        }

        public static final int upush_notification_app_name = 2131297704;
        public static final int upush_notification_banner = 2131297705;
        public static final int upush_notification_content = 2131297706;
        public static final int upush_notification_content_layout = 2131297707;
        public static final int upush_notification_date = 2131297708;
        public static final int upush_notification_large_iv = 2131297709;
        public static final int upush_notification_shade_iv = 2131297710;
        public static final int upush_notification_small_icon = 2131297711;
        public static final int upush_notification_title = 2131297712;
        public static final int upush_notification_top_layout = 2131297713;
    }

    public static final class layout {
        private layout() {
        }

        public static final int upush_notification_banner_layout = 2131493190;
        public static final int upush_notification_shade_layout = 2131493191;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131755045;
        public static final int system_default_channel = 2131755405;
    }
}
