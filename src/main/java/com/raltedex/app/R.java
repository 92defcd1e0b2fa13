package com.raltedex.app;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int ic_launcher_background = 2131099758;
        public static int ping_green = 2131100586;
    }
    public static final class drawable {
        private drawable() {}
        public static int ic_launcher_background = 2131230892;
        public static int ic_launcher_foreground = 2131230893;
        public static int ic_stat_ping = 2131230903;
        public static int sp_widget_bg = 2131230979;
        public static int sp_widget_dot = 2131230980;
        public static int splash = 2131230981;
    }
    public static final class id {
        private id() {}
        public static int w_live = 2131296777;
        public static int w_root = 2131296778;
        public static int w_sales = 2131296779;
        public static int w_title = 2131296780;
        public static int w_updated = 2131296781;
    }
    public static final class layout {
        private layout() {}
        public static int activity_main = 2131492893;
        public static int sp_widget = 2131492977;
    }
    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;
    }
    public static final class string {
        private string() {}
        public static int app_name = 2131820572;
        public static int custom_url_scheme = 2131820609;
        public static int package_name = 2131820738;
        public static int title_activity_main = 2131820752;
        public static int widget_desc = 2131820753;
    }
    public static final class style {
        private style() {}
        public static int AppTheme = 2131886091;
        public static int AppTheme_NoActionBar = 2131886093;
        public static int AppTheme_NoActionBarLaunch = 2131886094;
    }
    public static final class xml {
        private xml() {}
        public static int config = 2132017152;
        public static int file_paths = 2132017153;
        public static int sp_widget_info = 2132017159;
    }
}
