/*
 * Names Android drawable resource ids for the app's activities and Compose screens. Most named
 * fields copy an id from the generated R class when this class initializes. A large middle block
 * instead holds literal ids fixed in source, grouped by letter with numbered suffixes. Every field
 * is a non-final public static int that callers read from this class at each use and pass wherever
 * a drawable resource id is expected. Two fields hold the same id when they read the same R entry.
 */
package app.resources3;

public abstract class DrawableRes {
    /**
     * Readable names the activities use, resolved through the generated R.
     */
    public static int ic_close_tag = com.ixverel.beautyplastic.R.drawable.ic_close_tag;
    /**
     * Field names here need not match R names: askMemoGuide reads ask_memo_guide, so trace an
     * image by its R name rather than by the field name.
     */
    public static int askMemoGuide = com.ixverel.beautyplastic.R.drawable.ask_memo_guide;
    /**
     * Each of the three login icons reads its own entry, so replacing one provider's image touches
     * only that field's resource.
     */
    public static int ic_login_facebook = com.ixverel.beautyplastic.R.drawable.ic_login_facebook;
    public static int ic_login_kakao = com.ixverel.beautyplastic.R.drawable.ic_login_kakao;
    public static int ic_login_naver = com.ixverel.beautyplastic.R.drawable.ic_login_naver;
    public static int ic_tag = com.ixverel.beautyplastic.R.drawable.ic_tag;
    /**
     * Collapsed and expanded are two separate R entries, so each state's image changes on its own.
     */
    public static int iconPanelCollapsed = com.ixverel.beautyplastic.R.drawable.icon_panel_collapsed;
    public static int iconPanelExpanded = com.ixverel.beautyplastic.R.drawable.icon_panel_expanded;
    /**
     * The error background is a separate entry from codeBackground, so a change to one look does
     * not carry over to the other.
     */
    public static int codeBackground = com.ixverel.beautyplastic.R.drawable.code_background;
    public static int codeBackgroundError = com.ixverel.beautyplastic.R.drawable.code_background_error;
    public static int ic_more = com.ixverel.beautyplastic.R.drawable.ic_more;
    /**
     * The two option dividers likewise read two entries, one for the plain state and one for the
     * selected state.
     */
    public static int optionDivider = com.ixverel.beautyplastic.R.drawable.option_divider;
    public static int selectedOptionDivider = com.ixverel.beautyplastic.R.drawable.selected_option_divider;
    public static int ic_add_photo = com.ixverel.beautyplastic.R.drawable.ic_add_photo;
    public static int ic_reward_point = com.ixverel.beautyplastic.R.drawable.ic_reward_point;




    /**
     * R-backed fields resume here; the info start, end, banner and banner-button icons are four
     * separate entries.
     */
    public static int infoStartIcon = com.ixverel.beautyplastic.R.drawable.info_start_icon;
    public static int infoEndIcon = com.ixverel.beautyplastic.R.drawable.info_end_icon;
    public static int infoBannerIcon = com.ixverel.beautyplastic.R.drawable.info_banner_icon;
    public static int infoBannerButtonIcon = com.ixverel.beautyplastic.R.drawable.info_banner_button_icon;
    /**
     * Ask banner icons are numbered from 1 to 6, so a zero-based position p corresponds to
     * askBannerIcon(p + 1); for example, position 0 gives askBannerIcon1.
     */
    public static int askBannerIcon1 = com.ixverel.beautyplastic.R.drawable.ask_banner_icon1;
    public static int askBannerIcon2 = com.ixverel.beautyplastic.R.drawable.ask_banner_icon2;
    public static int askBannerIcon3 = com.ixverel.beautyplastic.R.drawable.ask_banner_icon3;
    public static int askBannerIcon4 = com.ixverel.beautyplastic.R.drawable.ask_banner_icon4;
    public static int askBannerIcon5 = com.ixverel.beautyplastic.R.drawable.ask_banner_icon5;
    public static int askBannerIcon6 = com.ixverel.beautyplastic.R.drawable.ask_banner_icon6;
    /**
     * The visit series runs one longer, from 1 to 7, while the ask series ends at 6, so the two
     * series line up by number only up to the sixth icon.
     */
    public static int visitBannerIcon1 = com.ixverel.beautyplastic.R.drawable.visit_banner_icon1;
    public static int visitBannerIcon2 = com.ixverel.beautyplastic.R.drawable.visit_banner_icon2;
    public static int visitBannerIcon3 = com.ixverel.beautyplastic.R.drawable.visit_banner_icon3;
    public static int visitBannerIcon4 = com.ixverel.beautyplastic.R.drawable.visit_banner_icon4;
    public static int visitBannerIcon5 = com.ixverel.beautyplastic.R.drawable.visit_banner_icon5;
    public static int visitBannerIcon6 = com.ixverel.beautyplastic.R.drawable.visit_banner_icon6;
    public static int visitBannerIcon7 = com.ixverel.beautyplastic.R.drawable.visit_banner_icon7;

    /**
     * The literal block starts here. Each uppercase letter group has seven fields, a base and then
     * suffixes 0 to 5, and the values rise with the suffix, for example from drawableA 2131231233
     * to drawableA5 2131232197. Across the uppercase block, every value in one suffix column is
     * below every value in the next column. These literals do not follow a renumbering of the
     * generated R.
     */
    public static int drawableA = 2131231233;
    public static int drawableA0 = 2131231431;
    public static int drawableA1 = 2131231539;
    public static int drawableA2 = 2131231627;
    public static int drawableA3 = 2131231737;
    public static int drawableA4 = 2131231906;
    public static int drawableA5 = 2131232197;

    /**
     * Neighbouring ids are unevenly spaced: drawableA 2131231233 and drawableB 2131231250 differ
     * by 17, while drawableB and drawableC 2131231252 differ by 2. Never compute one id from
     * another by an offset.
     */
    public static int drawableB = 2131231250;
    public static int drawableB0 = 2131231432;
    public static int drawableB1 = 2131231540;
    public static int drawableB2 = 2131231628;
    public static int drawableB3 = 2131231738;
    public static int drawableB4 = 2131231907;
    public static int drawableB5 = 2131232205;

    public static int drawableC = 2131231252;
    public static int drawableC0 = 2131231437;
    public static int drawableC1 = 2131231544;
    public static int drawableC2 = 2131231629;
    public static int drawableC3 = 2131231741;
    public static int drawableC4 = 2131231908;
    public static int drawableC5 = 2131232208;

    public static int drawableD = 2131231253;
    public static int drawableD0 = 2131231438;
    public static int drawableD1 = 2131231545;
    public static int drawableD2 = 2131231631;
    public static int drawableD3 = 2131231745;
    public static int drawableD4 = 2131231920;
    public static int drawableD5 = 2131232209;

    /**
     * Within each suffix column the values also rise from A to Z, for example drawableD0
     * 2131231438 then drawableE0 2131231440, and drawableD5 2131232209 then drawableE5 2131232210.
     */
    public static int drawableE = 2131231337;
    public static int drawableE0 = 2131231440;
    public static int drawableE1 = 2131231546;
    public static int drawableE2 = 2131231634;
    public static int drawableE3 = 2131231756;
    public static int drawableE4 = 2131231921;
    public static int drawableE5 = 2131232210;

    public static int drawableF = 2131231338;
    public static int drawableF0 = 2131231442;
    public static int drawableF1 = 2131231547;
    public static int drawableF2 = 2131231636;
    public static int drawableF3 = 2131231757;
    public static int drawableF4 = 2131231922;
    public static int drawableF5 = 2131232211;

    public static int drawableG = 2131231348;
    public static int drawableG0 = 2131231446;
    public static int drawableG1 = 2131231548;
    public static int drawableG2 = 2131231637;
    public static int drawableG3 = 2131231759;
    public static int drawableG4 = 2131231928;
    public static int drawableG5 = 2131232212;

    public static int drawableH = 2131231349;
    public static int drawableH0 = 2131231447;
    public static int drawableH1 = 2131231552;
    public static int drawableH2 = 2131231638;
    public static int drawableH3 = 2131231772;
    public static int drawableH4 = 2131231929;
    public static int drawableH5 = 2131232213;

    public static int drawableI = 2131231351;
    public static int drawableI0 = 2131231448;
    public static int drawableI1 = 2131231553;
    public static int drawableI2 = 2131231639;
    public static int drawableI3 = 2131231778;
    public static int drawableI4 = 2131231930;
    public static int drawableI5 = 2131232214;

    public static int drawableJ = 2131231354;
    public static int drawableJ0 = 2131231449;
    public static int drawableJ1 = 2131231554;
    public static int drawableJ2 = 2131231640;
    public static int drawableJ3 = 2131231780;
    public static int drawableJ4 = 2131231931;
    public static int drawableJ5 = 2131232215;

    public static int drawableK = 2131231358;
    public static int drawableK0 = 2131231453;
    public static int drawableK1 = 2131231559;
    public static int drawableK2 = 2131231641;
    public static int drawableK3 = 2131231797;
    public static int drawableK4 = 2131231932;
    public static int drawableK5 = 2131232216;

    public static int drawableL = 2131231360;
    public static int drawableL0 = 2131231454;
    public static int drawableL1 = 2131231561;
    public static int drawableL2 = 2131231642;
    public static int drawableL3 = 2131231798;
    public static int drawableL4 = 2131231933;
    public static int drawableL5 = 2131232217;

    public static int drawableM = 2131231361;
    public static int drawableM0 = 2131231459;
    public static int drawableM1 = 2131231562;
    public static int drawableM2 = 2131231644;
    public static int drawableM3 = 2131231815;
    public static int drawableM4 = 2131231962;
    public static int drawableM5 = 2131232218;

    /**
     * The gaps vary within a column too: drawableM4 2131231962 and drawableN4 2131232019 are 57
     * apart, while most neighbours in that column sit only a few apart.
     */
    public static int drawableN = 2131231364;
    public static int drawableN0 = 2131231466;
    public static int drawableN1 = 2131231563;
    public static int drawableN2 = 2131231645;
    public static int drawableN3 = 2131231820;
    public static int drawableN4 = 2131232019;
    public static int drawableN5 = 2131232225;

    public static int drawableO = 2131231365;
    public static int drawableO0 = 2131231467;
    public static int drawableO1 = 2131231564;
    public static int drawableO2 = 2131231646;
    public static int drawableO3 = 2131231832;
    public static int drawableO4 = 2131232022;
    public static int drawableO5 = 2131232226;

    public static int drawableP = 2131231366;
    public static int drawableP0 = 2131231469;
    public static int drawableP1 = 2131231566;
    public static int drawableP2 = 2131231647;
    public static int drawableP3 = 2131231833;
    public static int drawableP4 = 2131232023;
    public static int drawableP5 = 2131232227;

    public static int drawableQ = 2131231379;
    public static int drawableQ0 = 2131231472;
    public static int drawableQ1 = 2131231569;
    public static int drawableQ2 = 2131231648;
    public static int drawableQ3 = 2131231849;
    public static int drawableQ4 = 2131232026;
    public static int drawableQ5 = 2131232228;

    public static int drawableR = 2131231380;
    public static int drawableR0 = 2131231474;
    public static int drawableR1 = 2131231573;
    public static int drawableR2 = 2131231650;
    public static int drawableR3 = 2131231854;
    public static int drawableR4 = 2131232027;
    public static int drawableR5 = 2131232229;

    public static int drawableS = 2131231381;
    public static int drawableS0 = 2131231475;
    public static int drawableS1 = 2131231578;
    public static int drawableS2 = 2131231651;
    public static int drawableS3 = 2131231857;
    public static int drawableS4 = 2131232043;
    public static int drawableS5 = 2131232230;

    public static int drawableT = 2131231382;
    public static int drawableT0 = 2131231476;
    public static int drawableT1 = 2131231579;
    public static int drawableT2 = 2131231653;
    public static int drawableT3 = 2131231858;
    public static int drawableT4 = 2131232045;
    public static int drawableT5 = 2131232231;

    public static int drawableU = 2131231383;
    public static int drawableU0 = 2131231477;
    public static int drawableU1 = 2131231580;
    public static int drawableU2 = 2131231654;
    public static int drawableU3 = 2131231859;
    public static int drawableU4 = 2131232046;
    public static int drawableU5 = 2131232232;

    public static int drawableV = 2131231384;
    public static int drawableV0 = 2131231478;
    public static int drawableV1 = 2131231581;
    public static int drawableV2 = 2131231655;
    public static int drawableV3 = 2131231860;
    public static int drawableV4 = 2131232047;
    public static int drawableV5 = 2131232233;

    public static int drawableW = 2131231387;
    public static int drawableW0 = 2131231479;
    public static int drawableW1 = 2131231582;
    public static int drawableW2 = 2131231657;
    public static int drawableW3 = 2131231861;
    public static int drawableW4 = 2131232048;
    public static int drawableW5 = 2131232234;

    public static int drawableX = 2131231388;
    public static int drawableX0 = 2131231480;
    public static int drawableX1 = 2131231584;
    public static int drawableX2 = 2131231658;
    public static int drawableX3 = 2131231862;
    public static int drawableX4 = 2131232049;
    public static int drawableX5 = 2131232235;

    public static int drawableY = 2131231389;
    public static int drawableY0 = 2131231484;
    public static int drawableY1 = 2131231585;
    public static int drawableY2 = 2131231659;
    public static int drawableY3 = 2131231863;
    public static int drawableY4 = 2131232051;
    public static int drawableY5 = 2131232236;

    /**
     * Group Z closes the uppercase block, so drawableZ5 2131232237 is its largest value, because
     * both letter Z and suffix 5 come last in the ordering above.
     */
    public static int drawableZ = 2131231391;
    public static int drawableZ0 = 2131231485;
    public static int drawableZ1 = 2131231588;
    public static int drawableZ2 = 2131231660;
    public static int drawableZ3 = 2131231864;
    public static int drawableZ4 = 2131232052;
    public static int drawableZ5 = 2131232237;

    /**
     * Lowercase groups also rise with the suffix, but groups A to D carry an extra suffix 6, for
     * eight fields each. drawableLowerA6 2131232239 is larger than any uppercase value.
     */
    public static int drawableLowerA = 2131230860;
    public static int drawableLowerA0 = 2131231392;
    public static int drawableLowerA1 = 2131231486;
    public static int drawableLowerA2 = 2131231589;
    public static int drawableLowerA3 = 2131231661;
    public static int drawableLowerA4 = 2131231865;
    public static int drawableLowerA5 = 2131232126;
    public static int drawableLowerA6 = 2131232239;

    public static int drawableLowerB = 2131230873;
    public static int drawableLowerB0 = 2131231394;
    public static int drawableLowerB1 = 2131231489;
    public static int drawableLowerB2 = 2131231590;
    public static int drawableLowerB3 = 2131231682;
    public static int drawableLowerB4 = 2131231866;
    public static int drawableLowerB5 = 2131232127;
    public static int drawableLowerB6 = 2131232244;

    public static int drawableLowerC = 2131230874;
    public static int drawableLowerC0 = 2131231395;
    public static int drawableLowerC1 = 2131231499;
    public static int drawableLowerC2 = 2131231591;
    public static int drawableLowerC3 = 2131231684;
    public static int drawableLowerC4 = 2131231867;
    public static int drawableLowerC5 = 2131232128;
    public static int drawableLowerC6 = 2131232245;

    public static int drawableLowerD = 2131230875;
    public static int drawableLowerD0 = 2131231396;
    public static int drawableLowerD1 = 2131231500;
    public static int drawableLowerD2 = 2131231592;
    public static int drawableLowerD3 = 2131231685;
    public static int drawableLowerD4 = 2131231868;
    public static int drawableLowerD5 = 2131232129;
    public static int drawableLowerD6 = 2131232252;

    /**
     * From group E on, the lowercase groups stop at suffix 5 and have seven fields each, as the
     * uppercase groups do.
     */
    public static int drawableLowerE = 2131230878;
    public static int drawableLowerE0 = 2131231397;
    public static int drawableLowerE1 = 2131231501;
    public static int drawableLowerE2 = 2131231593;
    public static int drawableLowerE3 = 2131231686;
    public static int drawableLowerE4 = 2131231869;
    public static int drawableLowerE5 = 2131232130;

    public static int drawableLowerF = 2131230890;
    public static int drawableLowerF0 = 2131231398;
    public static int drawableLowerF1 = 2131231502;
    public static int drawableLowerF2 = 2131231594;
    public static int drawableLowerF3 = 2131231687;
    public static int drawableLowerF4 = 2131231870;
    public static int drawableLowerF5 = 2131232131;

    public static int drawableLowerG = 2131230893;
    public static int drawableLowerG0 = 2131231400;
    public static int drawableLowerG1 = 2131231507;
    public static int drawableLowerG2 = 2131231596;
    public static int drawableLowerG3 = 2131231688;
    public static int drawableLowerG4 = 2131231872;
    public static int drawableLowerG5 = 2131232133;

    public static int drawableLowerH = 2131230902;
    public static int drawableLowerH0 = 2131231401;
    public static int drawableLowerH1 = 2131231511;
    public static int drawableLowerH2 = 2131231597;
    public static int drawableLowerH3 = 2131231689;
    public static int drawableLowerH4 = 2131231876;
    public static int drawableLowerH5 = 2131232135;

    public static int drawableLowerI = 2131230903;
    public static int drawableLowerI0 = 2131231402;
    public static int drawableLowerI1 = 2131231513;
    public static int drawableLowerI2 = 2131231598;
    public static int drawableLowerI3 = 2131231690;
    public static int drawableLowerI4 = 2131231877;
    public static int drawableLowerI5 = 2131232137;

    public static int drawableLowerJ = 2131230904;
    public static int drawableLowerJ0 = 2131231403;
    public static int drawableLowerJ1 = 2131231514;
    public static int drawableLowerJ2 = 2131231599;
    public static int drawableLowerJ3 = 2131231691;
    public static int drawableLowerJ4 = 2131231878;
    public static int drawableLowerJ5 = 2131232138;

    public static int drawableLowerK = 2131230905;
    public static int drawableLowerK0 = 2131231405;
    public static int drawableLowerK1 = 2131231517;
    public static int drawableLowerK2 = 2131231600;
    public static int drawableLowerK3 = 2131231692;
    public static int drawableLowerK4 = 2131231879;
    public static int drawableLowerK5 = 2131232140;

    public static int drawableLowerL = 2131230906;
    public static int drawableLowerL0 = 2131231406;
    public static int drawableLowerL1 = 2131231518;
    public static int drawableLowerL2 = 2131231603;
    public static int drawableLowerL3 = 2131231693;
    public static int drawableLowerL4 = 2131231880;
    public static int drawableLowerL5 = 2131232144;

    public static int drawableLowerM = 2131230910;
    public static int drawableLowerM0 = 2131231407;
    public static int drawableLowerM1 = 2131231520;
    public static int drawableLowerM2 = 2131231604;
    public static int drawableLowerM3 = 2131231694;
    public static int drawableLowerM4 = 2131231882;
    public static int drawableLowerM5 = 2131232146;

    public static int drawableLowerN = 2131230911;
    public static int drawableLowerN0 = 2131231408;
    public static int drawableLowerN1 = 2131231522;
    public static int drawableLowerN2 = 2131231605;
    public static int drawableLowerN3 = 2131231695;
    public static int drawableLowerN4 = 2131231886;
    public static int drawableLowerN5 = 2131232148;

    public static int drawableLowerO = 2131230912;
    public static int drawableLowerO0 = 2131231409;
    public static int drawableLowerO1 = 2131231523;
    public static int drawableLowerO2 = 2131231606;
    public static int drawableLowerO3 = 2131231697;
    public static int drawableLowerO4 = 2131231887;
    public static int drawableLowerO5 = 2131232150;

    public static int drawableLowerP = 2131230913;
    public static int drawableLowerP0 = 2131231410;
    public static int drawableLowerP1 = 2131231525;
    public static int drawableLowerP2 = 2131231607;
    public static int drawableLowerP3 = 2131231713;
    public static int drawableLowerP4 = 2131231888;
    public static int drawableLowerP5 = 2131232161;

    public static int drawableLowerQ = 2131230928;
    public static int drawableLowerQ0 = 2131231411;
    public static int drawableLowerQ1 = 2131231527;
    public static int drawableLowerQ2 = 2131231608;
    public static int drawableLowerQ3 = 2131231714;
    public static int drawableLowerQ4 = 2131231890;
    public static int drawableLowerQ5 = 2131232162;

    public static int drawableLowerR = 2131230929;
    public static int drawableLowerR0 = 2131231412;
    public static int drawableLowerR1 = 2131231528;
    public static int drawableLowerR2 = 2131231609;
    public static int drawableLowerR3 = 2131231722;
    public static int drawableLowerR4 = 2131231891;
    public static int drawableLowerR5 = 2131232163;

    public static int drawableLowerS = 2131230932;
    public static int drawableLowerS0 = 2131231414;
    public static int drawableLowerS1 = 2131231531;
    public static int drawableLowerS2 = 2131231612;
    public static int drawableLowerS3 = 2131231724;
    public static int drawableLowerS4 = 2131231894;
    public static int drawableLowerS5 = 2131232164;

    public static int drawableLowerT = 2131230933;
    public static int drawableLowerT0 = 2131231415;
    public static int drawableLowerT1 = 2131231532;
    public static int drawableLowerT2 = 2131231613;
    public static int drawableLowerT3 = 2131231725;
    public static int drawableLowerT4 = 2131231895;
    public static int drawableLowerT5 = 2131232170;

    public static int drawableLowerU = 2131230934;
    public static int drawableLowerU0 = 2131231416;
    public static int drawableLowerU1 = 2131231533;
    public static int drawableLowerU2 = 2131231617;
    public static int drawableLowerU3 = 2131231726;
    public static int drawableLowerU4 = 2131231896;
    public static int drawableLowerU5 = 2131232182;

    public static int drawableLowerV = 2131230936;
    public static int drawableLowerV0 = 2131231417;
    public static int drawableLowerV1 = 2131231534;
    public static int drawableLowerV2 = 2131231619;
    public static int drawableLowerV3 = 2131231727;
    public static int drawableLowerV4 = 2131231900;
    public static int drawableLowerV5 = 2131232183;

    /**
     * drawableLowerW 2131231129 sits 193 above drawableLowerV 2131230936, another case where ids
     * follow no fixed step.
     */
    public static int drawableLowerW = 2131231129;
    public static int drawableLowerW0 = 2131231420;
    public static int drawableLowerW1 = 2131231535;
    public static int drawableLowerW2 = 2131231620;
    public static int drawableLowerW3 = 2131231733;
    public static int drawableLowerW4 = 2131231902;
    public static int drawableLowerW5 = 2131232184;

    public static int drawableLowerX = 2131231133;
    public static int drawableLowerX0 = 2131231421;
    public static int drawableLowerX1 = 2131231536;
    public static int drawableLowerX2 = 2131231622;
    public static int drawableLowerX3 = 2131231734;
    public static int drawableLowerX4 = 2131231903;
    public static int drawableLowerX5 = 2131232187;

    public static int drawableLowerY = 2131231200;
    public static int drawableLowerY0 = 2131231428;
    public static int drawableLowerY1 = 2131231537;
    public static int drawableLowerY2 = 2131231624;
    public static int drawableLowerY3 = 2131231735;
    public static int drawableLowerY4 = 2131231904;
    public static int drawableLowerY5 = 2131232190;

    /**
     * Group Z ends the literal block. drawableLowerZ 2131231201 is the largest lowercase base, yet
     * it is still below every 0-suffixed lowercase id, such as drawableLowerA0 2131231392.
     */
    public static int drawableLowerZ = 2131231201;
    public static int drawableLowerZ0 = 2131231429;
    public static int drawableLowerZ1 = 2131231538;
    public static int drawableLowerZ2 = 2131231626;
    public static int drawableLowerZ3 = 2131231736;
    public static int drawableLowerZ4 = 2131231905;
    public static int drawableLowerZ5 = 2131232191;

    /**
     * Readable names the Compose screens use, resolved through the generated R.
     */
    public static int askEndImage = com.ixverel.beautyplastic.R.drawable.ask_end_image;
    public static int blindIcon = com.ixverel.beautyplastic.R.drawable.blind_icon;
    public static int buttonChipIcon = com.ixverel.beautyplastic.R.drawable.button_chip_icon;
    public static int icMap = com.ixverel.beautyplastic.R.drawable.ic_map;
    public static int ic_add = com.ixverel.beautyplastic.R.drawable.ic_add;
    /**
     * ic_check and ic_check_active are separate entries for the two check states, as ic_like and
     * ic_like_active are further down, so each state's image changes on its own.
     */
    public static int ic_check = com.ixverel.beautyplastic.R.drawable.ic_check;
    public static int ic_check_active = com.ixverel.beautyplastic.R.drawable.ic_check_active;
    public static int ic_close = com.ixverel.beautyplastic.R.drawable.ic_close;
    /**
     * Reads the same R entry as ic_close, so both fields hold one id and compare equal. They are
     * still separate fields, so assigning a new value to one leaves the other as it was.
     */
    public static int closeIcon = com.ixverel.beautyplastic.R.drawable.ic_close;
    /**
     * questionMarkIcon reads ic_question, a name unlike the field's own.
     */
    public static int questionMarkIcon = com.ixverel.beautyplastic.R.drawable.ic_question;
    public static int voucherIcon = com.ixverel.beautyplastic.R.drawable.voucher_icon;
    /**
     * ic_collapse and ic_expand are distinct from iconPanelCollapsed and iconPanelExpanded near
     * the top, which read other R entries.
     */
    public static int ic_collapse = com.ixverel.beautyplastic.R.drawable.ic_collapse;
    public static int ic_expand = com.ixverel.beautyplastic.R.drawable.ic_expand;
    /**
     * Fifteen filter-category icons follow, from ic_filter_beauty_problem to
     * ic_filter_treatment_type, each field named exactly as its R entry.
     */
    public static int ic_filter_beauty_problem = com.ixverel.beautyplastic.R.drawable.ic_filter_beauty_problem;
    public static int ic_filter_body_parts = com.ixverel.beautyplastic.R.drawable.ic_filter_body_parts;
    public static int ic_filter_career = com.ixverel.beautyplastic.R.drawable.ic_filter_career;
    public static int ic_filter_feature = com.ixverel.beautyplastic.R.drawable.ic_filter_feature;
    public static int ic_filter_gender = com.ixverel.beautyplastic.R.drawable.ic_filter_gender;
    public static int ic_filter_location = com.ixverel.beautyplastic.R.drawable.ic_filter_location;
    public static int ic_filter_operating_time = com.ixverel.beautyplastic.R.drawable.ic_filter_operating_time;
    public static int ic_filter_option = com.ixverel.beautyplastic.R.drawable.ic_filter_option;
    public static int ic_filter_price = com.ixverel.beautyplastic.R.drawable.ic_filter_price;
    public static int ic_filter_sort = com.ixverel.beautyplastic.R.drawable.ic_filter_sort;
    public static int ic_filter_special_discount = com.ixverel.beautyplastic.R.drawable.ic_filter_special_discount;
    public static int ic_filter_treatment_materials = com.ixverel.beautyplastic.R.drawable.ic_filter_treatment_materials;
    public static int ic_filter_treatment_method = com.ixverel.beautyplastic.R.drawable.ic_filter_treatment_method;
    public static int ic_filter_treatment_style = com.ixverel.beautyplastic.R.drawable.ic_filter_treatment_style;
    public static int ic_filter_treatment_type = com.ixverel.beautyplastic.R.drawable.ic_filter_treatment_type;
    public static int ic_go_to_detail = com.ixverel.beautyplastic.R.drawable.ic_go_to_detail;
    public static int ic_like = com.ixverel.beautyplastic.R.drawable.ic_like;
    public static int ic_like_active = com.ixverel.beautyplastic.R.drawable.ic_like_active;
    /**
     * ic_like_thumb is its own entry, apart from the ic_like and ic_like_active pair above it.
     */
    public static int ic_like_thumb = com.ixverel.beautyplastic.R.drawable.ic_like_thumb;
    /**
     * ic_tag_remove reads a different entry from ic_close_tag and ic_tag at the top of the class.
     */
    public static int ic_tag_remove = com.ixverel.beautyplastic.R.drawable.ic_tag_remove;
    public static int icon_back = com.ixverel.beautyplastic.R.drawable.icon_back;
    public static int img_recommend_empty = com.ixverel.beautyplastic.R.drawable.img_recommend_empty;
    /**
     * icEmpty reads ic_empty, which is a separate entry from img_recommend_empty just above.
     */
    public static int icEmpty = com.ixverel.beautyplastic.R.drawable.ic_empty;
    public static int infoIcon = com.ixverel.beautyplastic.R.drawable.info_icon;
    public static int leftIcon = com.ixverel.beautyplastic.R.drawable.left_icon;
    public static int previewIcon = com.ixverel.beautyplastic.R.drawable.preview_icon;
    public static int rightIcon = com.ixverel.beautyplastic.R.drawable.right_icon;
    public static int sampleIcon = com.ixverel.beautyplastic.R.drawable.sample_icon;
    /**
     * stepChecked and stepUnchecked are two entries, one for each step state.
     */
    public static int stepChecked = com.ixverel.beautyplastic.R.drawable.step_checked;
    public static int stepUnchecked = com.ixverel.beautyplastic.R.drawable.step_unchecked;
    public static int talk_fab_icon = com.ixverel.beautyplastic.R.drawable.talk_fab_icon;

    /** The trust-item icons ChoiceLists reads (g6); each holds the app's drawable of the same name in snake case. */
    public static int ratingIcon1 = com.ixverel.beautyplastic.R.drawable.rating_icon1;
    public static int ratingIcon2 = com.ixverel.beautyplastic.R.drawable.rating_icon2;
    public static int ratingIcon3 = com.ixverel.beautyplastic.R.drawable.rating_icon3;
    public static int ratingIcon4 = com.ixverel.beautyplastic.R.drawable.rating_icon4;
    public static int ratingIcon5 = com.ixverel.beautyplastic.R.drawable.rating_icon5;
    /**
     * Alternates are declared for ratings 1 and 3 only; ratings 2, 4 and 5 have just their main
     * icon here.
     */
    public static int alternateRatingIcon1 = com.ixverel.beautyplastic.R.drawable.alternate_rating_icon1;
    public static int alternateRatingIcon3 = com.ixverel.beautyplastic.R.drawable.alternate_rating_icon3;
    /**
     * Seven badge icons follow, from ic_badge_app_payment to ic_badge_word_of_mouth, each field
     * named as its R entry.
     */
    public static int ic_badge_app_payment = com.ixverel.beautyplastic.R.drawable.ic_badge_app_payment;
    public static int ic_badge_best = com.ixverel.beautyplastic.R.drawable.ic_badge_best;
    public static int ic_badge_exclusive = com.ixverel.beautyplastic.R.drawable.ic_badge_exclusive;
    public static int ic_badge_hot_deal = com.ixverel.beautyplastic.R.drawable.ic_badge_hot_deal;
    public static int ic_badge_lowest_price = com.ixverel.beautyplastic.R.drawable.ic_badge_lowest_price;
    public static int ic_badge_new = com.ixverel.beautyplastic.R.drawable.ic_badge_new;
    public static int ic_badge_word_of_mouth = com.ixverel.beautyplastic.R.drawable.ic_badge_word_of_mouth;
    public static int priceComparisonIcon = com.ixverel.beautyplastic.R.drawable.price_comparison_icon;
    public static int sampleBannerIcon = com.ixverel.beautyplastic.R.drawable.sample_banner_icon;
    public static int sampleButtonIcon = com.ixverel.beautyplastic.R.drawable.sample_button_icon;
    public static int writeIcon = com.ixverel.beautyplastic.R.drawable.write_icon;
}
