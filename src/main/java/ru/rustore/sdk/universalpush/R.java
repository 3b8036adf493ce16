package ru.rustore.sdk.universalpush;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int universalpush_default_notification_icon = 2131231010;
    }

    public static final class string {
        private string() {
        }

        public static int push_client_default_open_error = 2131886433;
        public static int universalpush_default_notification_channel_name = 2131886483;
    }
}
