package com.teldeno.xyz.function.animation;

public final class R {
    private R() {
    }

    public static final class style {
        private style() {
        }

        public static final int anim_dialog = 2131821269;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131755045;
    }
}
