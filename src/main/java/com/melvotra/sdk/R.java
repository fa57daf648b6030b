package com.melvotra.sdk;

public final class R {
    private R() {
    }

    public static final class color {
        public static int background = 2131099687;
        public static int background800 = 2131099690;
        public static int background900 = 2131099691;
        public static int black = 2131099698;
        public static int black_70 = 2131099705;
        public static int bug = 2131099732;
        public static int colorAccent = 2131099976;
        public static int colorPrimary = 2131099977;
        public static int colorPrimaryDark = 2131099978;
        public static int dark = 2131100062;
        public static int dragon = 2131100109;
        public static int electric = 2131100111;
        public static int fairy = 2131100128;
        public static int fighting = 2131100129;
        public static int fire = 2131100130;
        public static int flying = 2131100131;
        public static int ghost = 2131100134;
        public static int grass = 2131100140;
        public static int gray_21 = 2131100141;
        public static int ground = 2131100171;
        public static int ice = 2131100188;
        public static int md_amber_700 = 2131100813;
        public static int md_blue_100 = 2131100814;
        public static int md_blue_200 = 2131100815;
        public static int md_green_100 = 2131100816;
        public static int md_green_200 = 2131100817;
        public static int md_orange_100 = 2131100818;
        public static int md_orange_200 = 2131100819;
        public static int md_yellow_100 = 2131100820;
        public static int md_yellow_200 = 2131100821;
        public static int poison = 2131100918;
        public static int psychic = 2131100937;
        public static int rock = 2131100947;
        public static int skyBlue = 2131101015;
        public static int steel = 2131101020;
        public static int water = 2131101051;
        public static int white = 2131101052;
        public static int white_12 = 2131101053;
        public static int white_56 = 2131101054;
        public static int white_70 = 2131101055;
        public static int white_87 = 2131101056;
        public static int white_93 = 2131101057;
        public static int yellow = 2131101062;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_delete = 2131231468;
        public static int ic_find = 2131231512;

        private drawable() {
        }
    }

    public static final class id {
        public static int loading = 2131363820;
        public static int spin_kit = 2131364478;
        public static int webview = 2131364871;
        public static int webview_activity = 2131364874;

        private id() {
        }
    }

    public static final class layout {
        public static int loading = 2131558811;
        public static int webview_activity = 2131559148;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2131951691;
        public static int buy = 2131951847;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2132017164;
        public static int Theme_AppCompat_Transparent_NoActionBar = 2132018118;
        public static int Theme_AppCompat_Transparent_NoActionBar2 = 2132018119;

        private style() {
        }
    }
}
