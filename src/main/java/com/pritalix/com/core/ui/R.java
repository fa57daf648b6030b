package com.pritalix.com.core.ui;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static int ic_arrow_right = 2131231396;
        public static int ic_check = 2131231435;
        public static int ic_checkbox_active_sm = 2131231448;
        public static int ic_checkbox_inactive_sm = 2131231449;
        public static int ic_radio_check = 2131231610;
        public static int ic_star_active_off = 2131231632;
        public static int ic_star_active_on = 2131231633;
        public static int icon_arrow_down = 2131231696;
        public static int icon_arrow_right = 2131231698;
        public static int icon_arrow_up = 2131231699;
        public static int icon_error = 2131231753;
        public static int placeholder_img_1 = 2131232126;

        private drawable() {
        }
    }
}
