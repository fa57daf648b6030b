/*
 * Names Android color resource ids in one place for the app's views and Compose screens. Some
 * fields copy ids from the generated R class, and others hold literal ids fixed in source. Every
 * field is a non-final public static int, so callers read it from this class at each use and the
 * compiler does not inline it. Each field keeps the value it was given when the class was
 * initialized, in declaration order.
 */
package app.resources3;

public abstract class ColorRes {
    /**
     * Readable names the activities use, resolved through the generated R.
     */
    public static int dividerColor = com.ixverel.beautyplastic.R.color.divider_color;
    /**
     * One active color per tab, each from its own R entry, so changing one tab's color leaves the
     * other two untouched.
     */
    public static int colorTabSurgery = com.ixverel.beautyplastic.R.color.surgery_tab_active;
    public static int colorTabTreatment = com.ixverel.beautyplastic.R.color.treatment_tab_active;
    public static int colorTabCommunity = com.ixverel.beautyplastic.R.color.community_tab_active;
    public static int error = com.ixverel.beautyplastic.R.color.error;
    public static int guideText = com.ixverel.beautyplastic.R.color.guide_text;
    public static int highlight = com.ixverel.beautyplastic.R.color.highlight;
    public static int refreshColorPrimary = com.ixverel.beautyplastic.R.color.refresh_color_primary;
    public static int refreshColorSecondary = com.ixverel.beautyplastic.R.color.refresh_color_secondary;
    /**
     * The selected and unselected scrap states read separate entries. These field names keep the
     * snake case of their R names, unlike the camelCase fields above.
     */
    public static int scrap_selected = com.ixverel.beautyplastic.R.color.scrap_selected;
    public static int scrap_unselected = com.ixverel.beautyplastic.R.color.scrap_unselected;
    public static int nudge_banner_text = com.ixverel.beautyplastic.R.color.nudge_banner_text;
    public static int disabled = com.ixverel.beautyplastic.R.color.disabled;
    public static int selected = com.ixverel.beautyplastic.R.color.selected;
    public static int stroke = com.ixverel.beautyplastic.R.color.stroke;
    public static int text = com.ixverel.beautyplastic.R.color.text;
    /** The first ContentMore row of a review list is drawn on white (as ReviewListTreatmentsViewModel does). */
    public static int contentMoreBackground = com.ixverel.beautyplastic.R.color.white;
    /**
     * The photo-add and banner fields below keep their R names exactly, so a search for an R name
     * finds its field here.
     */
    public static int add_photo_background = com.ixverel.beautyplastic.R.color.add_photo_background;
    public static int add_photo_stroke = com.ixverel.beautyplastic.R.color.add_photo_stroke;
    public static int banner_background = com.ixverel.beautyplastic.R.color.banner_background;
    public static int banner_ripple = com.ixverel.beautyplastic.R.color.banner_ripple;
    public static int banner_text = com.ixverel.beautyplastic.R.color.banner_text;



    /**
     * From here to colorLowerZ0 the ids are literals, so they stay as written if the generated R
     * renumbers, while the R-backed fields follow it. Letters A to G each pair a base id with a
     * 0-suffixed id that is a separate value, for example colorA 2131100136 and colorA0
     * 2131101041.
     */
    public static int colorA = 2131100136;
    public static int colorA0 = 2131101041;

    public static int colorB = 2131100138;
    public static int colorB0 = 2131101042;

    public static int colorC = 2131100139;
    public static int colorC0 = 2131101043;

    public static int colorD = 2131100145;
    public static int colorD0 = 2131101049;

    public static int colorE = 2131100150;
    public static int colorE0 = 2131101050;

    public static int colorF = 2131100152;
    public static int colorF0 = 2131101052;

    public static int colorG = 2131100153;
    public static int colorG0 = 2131101061;

    /**
     * From colorH to colorZ, each letter has only its base id and no 0-suffixed partner.
     */
    public static int colorH = 2131100154;

    public static int colorI = 2131100158;

    public static int colorJ = 2131100159;

    public static int colorK = 2131100160;

    public static int colorL = 2131100161;

    public static int colorM = 2131100162;

    public static int colorN = 2131100163;

    public static int colorO = 2131100164;

    public static int colorP = 2131100165;

    public static int colorQ = 2131100166;

    public static int colorR = 2131100168;

    /**
     * Values jump unevenly, for example from colorR 2131100168 to colorS 2131100646, so no id can
     * be worked out from a neighbour by adding an offset.
     */
    public static int colorS = 2131100646;

    public static int colorT = 2131100909;

    public static int colorU = 2131100915;

    public static int colorV = 2131100917;

    public static int colorW = 2131100920;

    public static int colorX = 2131100921;

    public static int colorY = 2131100922;

    public static int colorZ = 2131100923;

    /**
     * The lowercase series gives every letter from A to Z both a base id and a 0-suffixed id, for
     * example colorLowerA 2131099698 and colorLowerA0 2131100924.
     */
    public static int colorLowerA = 2131099698;
    public static int colorLowerA0 = 2131100924;

    public static int colorLowerB = 2131099699;
    public static int colorLowerB0 = 2131100925;

    public static int colorLowerC = 2131099702;
    public static int colorLowerC0 = 2131100926;

    public static int colorLowerD = 2131099709;
    public static int colorLowerD0 = 2131100927;

    public static int colorLowerE = 2131099710;
    public static int colorLowerE0 = 2131100932;

    public static int colorLowerF = 2131099711;
    public static int colorLowerF0 = 2131100938;

    public static int colorLowerG = 2131099712;
    public static int colorLowerG0 = 2131100942;

    public static int colorLowerH = 2131099714;
    public static int colorLowerH0 = 2131100943;

    public static int colorLowerI = 2131099716;
    public static int colorLowerI0 = 2131100948;

    public static int colorLowerJ = 2131099717;
    public static int colorLowerJ0 = 2131100951;

    public static int colorLowerK = 2131099724;
    public static int colorLowerK0 = 2131100970;

    public static int colorLowerL = 2131099727;
    public static int colorLowerL0 = 2131100995;

    public static int colorLowerM = 2131099975;
    public static int colorLowerM0 = 2131100996;

    public static int colorLowerN = 2131099977;
    public static int colorLowerN0 = 2131100999;

    public static int colorLowerO = 2131100046;
    public static int colorLowerO0 = 2131101008;

    public static int colorLowerP = 2131100047;
    public static int colorLowerP0 = 2131101009;

    public static int colorLowerQ = 2131100050;
    public static int colorLowerQ0 = 2131101012;

    public static int colorLowerR = 2131100051;
    public static int colorLowerR0 = 2131101016;

    public static int colorLowerS = 2131100052;
    public static int colorLowerS0 = 2131101029;

    public static int colorLowerT = 2131100053;
    public static int colorLowerT0 = 2131101033;

    public static int colorLowerU = 2131100054;
    public static int colorLowerU0 = 2131101035;

    public static int colorLowerV = 2131100060;
    public static int colorLowerV0 = 2131101036;

    public static int colorLowerW = 2131100063;
    public static int colorLowerW0 = 2131101037;

    public static int colorLowerX = 2131100123;
    public static int colorLowerX0 = 2131101038;

    public static int colorLowerY = 2131100125;
    public static int colorLowerY0 = 2131101039;

    public static int colorLowerZ = 2131100135;
    public static int colorLowerZ0 = 2131101040;

    /**
     * Readable names the Compose screens use, resolved through the generated R.
     */
    public static int buttonBorder = com.ixverel.beautyplastic.R.color.button_border;
    public static int cellBackground = com.ixverel.beautyplastic.R.color.cell_background;
    public static int countCardBackground = com.ixverel.beautyplastic.R.color.count_card_background;
    public static int countMessageText = com.ixverel.beautyplastic.R.color.count_message_text;
    /**
     * Reads R.color.divider, which is a separate entry from R.color.divider_color read by
     * dividerColor at the top, so the two fields can hold different colors.
     */
    public static int divider = com.ixverel.beautyplastic.R.color.divider;
    public static int infoText = com.ixverel.beautyplastic.R.color.info_text;
    public static int messageHighlight = com.ixverel.beautyplastic.R.color.message_highlight;
    public static int messageText = com.ixverel.beautyplastic.R.color.message_text;
    public static int primaryText = com.ixverel.beautyplastic.R.color.primary_text;
    public static int x1_5 = com.ixverel.beautyplastic.R.color.x1_5;
    public static int bp100 = com.ixverel.beautyplastic.R.color.bp100;
}
