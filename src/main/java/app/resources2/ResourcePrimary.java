/*
 * Maps ResourceIds entries and generated R drawables to the ids that screens draw, through one
 * shared object, instance, whose getters return static fields. A static block copies resourceA
 * through resourceR1 into primaryB through primaryS1, each value landing one name later than its
 * source, and fixes them as final, so later writes to ResourceIds do not reach these getters.
 * Other members return R.drawable ids directly, as public static constants, as static methods (ic,
 * checkIcon) or as instance getters. Static initialization runs in text order: instance first,
 * then the field initializers, then the static block.
 */
package app.resources2;

public final class ResourcePrimary {

    /**
     * This initializer comes first, so instance is created before any other static field is
     * assigned. The constructor reads nothing today, but code added to it that read a primary
     * field would see 0.
     */
    public static final ResourcePrimary instance = new ResourcePrimary();

    /**
     * Icons the activities read by name (the main tabs and the scrap toggle), resolved through the
     * generated R.
     */
    public final int getHomeIcon() {
        // getHomeIcon and getHomeSelectedIcon both return ic_home, so the home tab shows the same
        // drawable whether or not it is selected. The service menu pair (ic_nav_all) and the
        // community pair (ic_community_daily) behave the same way.
        return com.ixverel.beautyplastic.R.drawable.ic_home;
    }

    public final int getHomeSelectedIcon() {
        return com.ixverel.beautyplastic.R.drawable.ic_home;
    }

    public final int getServiceMenuIcon() {
        return com.ixverel.beautyplastic.R.drawable.ic_nav_all;
    }

    public final int getServiceMenuSelectedIcon() {
        return com.ixverel.beautyplastic.R.drawable.ic_nav_all;
    }

    public final int getCommunityIcon() {
        return com.ixverel.beautyplastic.R.drawable.ic_community_daily;
    }

    public final int getCommunitySelectedIcon() {
        return com.ixverel.beautyplastic.R.drawable.ic_community_daily;
    }

    public final int getIntegratedScrapIcon() {
        // The scrap tab is the first pair whose states differ: ic_nav_scrap when unselected and
        // ic_nav_scrap_active when selected.
        return com.ixverel.beautyplastic.R.drawable.ic_nav_scrap;
    }

    public final int getIntegratedScrapSelectedIcon() {
        return com.ixverel.beautyplastic.R.drawable.ic_nav_scrap_active;
    }

    public final int getMyPritalixIcon() {
        // This tab also switches drawables when selected, from ic_nav_my to ic_nav_all_my.
        return com.ixverel.beautyplastic.R.drawable.ic_nav_my;
    }

    public final int getMyPritalixSelectedIcon() {
        return com.ixverel.beautyplastic.R.drawable.ic_nav_all_my;
    }

    public final int getScrapFilledIcon() {
        // getScrapFilledIcon and getScrapOutlinedIcon return the same ids as
        // getIntegratedScrapSelectedIcon and getIntegratedScrapIcon. If a drawable is changed in
        // one place but not the other, the toggle and the tab will show different icons.
        return com.ixverel.beautyplastic.R.drawable.ic_nav_scrap_active;
    }

    public final int getScrapOutlinedIcon() {
        return com.ixverel.beautyplastic.R.drawable.ic_nav_scrap;
    }

    /**
     * Icons that screens read under table names past resourceR1. primaryI2, primaryJ2 and
     * primaryM2 keep the table's offset from their ResourceIds source; the others name the
     * generated R drawable that fits where they are drawn.
     */
    private static final int primaryI2 = ResourceIds.resourceH2;
    /**
     * primaryI2 and primaryJ2 are private and reachable through getPrimaryI2 and getPrimaryJ2,
     * while primaryM2 is public and has no getter. All three read from the consecutive run that
     * ResourceSecondary also copies, outside the range the static block below reads. They are
     * assigned before that block runs.
     */
    private static final int primaryJ2 = ResourceIds.resourceI2;
    public static final int primaryM2 = ResourceIds.resourceL2;
    /**
     * primaryR02 and primaryY_02 follow the table's naming but come straight from R.drawable
     * (ic_more and ic_search). They therefore change with the resource build, not with
     * ResourceIds.
     */
    public static final int primaryR02 = com.ixverel.beautyplastic.R.drawable.ic_more;
    public static final int primaryY_02 = com.ixverel.beautyplastic.R.drawable.ic_search;
    public static final int trailingIcon = com.ixverel.beautyplastic.R.drawable.ic_chevron_right;
    /**
     * These plain-named constants are also read from R.drawable at initialization, with no link to
     * the ResourceIds table.
     */
    public static final int mapLoadFailIcon = com.ixverel.beautyplastic.R.drawable.map_load_fail_icon;
    public static final int myPageIcon = com.ixverel.beautyplastic.R.drawable.my_page_icon;
    public static final int settingsIcon = com.ixverel.beautyplastic.R.drawable.settings_icon;

    /**
     * The location pin drawn before a region name.
     */
    public static int ic() {
        // ic is static, unlike most getters here, so callers read the pin id without going through
        // instance; checkIcon at the end of the class works the same way.
        return com.ixverel.beautyplastic.R.drawable.ic_location;
    }

    public final int kakaoBadgeIcon() {
        // The two badge methods name different chat drawables: ic_chat2 here and ic_box_chat_o in
        // askBadgeIcon.
        return com.ixverel.beautyplastic.R.drawable.ic_chat2;
    }

    public final int askBadgeIcon() {
        return com.ixverel.beautyplastic.R.drawable.ic_box_chat_o;
    }

    public final int getPrimaryI2() {
        // Returns resourceH2, 0x7F08055D, the same value ResourceSecondary holds in
        // secondaryPUpper.
        return ResourcePrimary.primaryI2;
    }

    public final int getPrimaryJ2() {
        // Returns resourceI2, 0x7F08055E, the same value ResourceSecondary holds in
        // secondaryQUpper.
        return ResourcePrimary.primaryJ2;
    }

    public final int getPrimaryE02() {
        // getPrimaryE02 returns ic_empty straight from R, not a copy from the ResourceIds table.
        return com.ixverel.beautyplastic.R.drawable.ic_empty;
    }

    public final int getPrimaryH02() {
        // getPrimaryH02 and getPrimaryI02 both return ic_add_photo, so either name gives the same
        // id.
        return com.ixverel.beautyplastic.R.drawable.ic_add_photo;
    }

    public final int getPrimaryI02() {
        return com.ixverel.beautyplastic.R.drawable.ic_add_photo;
    }

    /**
     * These fields have no initializer and are final, so Java requires the static block to assign
     * each one exactly once. A field added here without a matching assignment there will not
     * compile.
     */
    private static final int primaryB;
    private static final int primaryC;
    private static final int primaryD;
    private static final int primaryE;
    private static final int primaryF;
    private static final int primaryG;
    private static final int primaryH;
    private static final int primaryI;
    private static final int primaryJ;
    private static final int primaryK;
    private static final int primaryL;
    private static final int primaryM;
    private static final int primaryN;
    private static final int primaryO;
    private static final int primaryP;
    private static final int primaryQ;
    private static final int primaryR;
    private static final int primaryS;
    private static final int primaryT;
    private static final int primaryU;
    private static final int primaryV;
    private static final int primaryW;
    private static final int primaryX;
    private static final int primaryY;
    private static final int primaryZ;
    private static final int primaryAUpper;
    private static final int primaryBUpper;
    private static final int primaryCUpper;
    private static final int primaryDUpper;
    private static final int primaryEUpper;
    private static final int primaryFUpper;
    private static final int primaryGUpper;
    private static final int primaryHUpper;
    private static final int primaryIUpper;
    private static final int primaryJUpper;
    private static final int primaryKUpper;
    private static final int primaryLUpper;
    private static final int primaryMUpper;
    private static final int primaryNUpper;
    private static final int primaryOUpper;
    private static final int primaryPUpper;
    private static final int primaryQUpper;
    private static final int primaryRUpper;
    private static final int primarySUpper;
    private static final int primaryTUpper;
    private static final int primaryUUpper;
    private static final int primaryVUpper;
    private static final int primaryWUpper;
    private static final int primaryXUpper;
    private static final int primaryYUpper;
    private static final int primaryZUpper;
    /**
     * Past primaryZUpper, the names continue through primaryA0..primaryZ0,
     * primaryAUpper0..primaryZUpper0 and then primaryA1 onward. This is the same series order
     * ResourceIds uses, which is what makes the one-step shift possible.
     */
    private static final int primaryA0;
    private static final int primaryB0;
    private static final int primaryC0;
    private static final int primaryD0;
    private static final int primaryE0;
    private static final int primaryF0;
    private static final int primaryG0;
    private static final int primaryH0;
    private static final int primaryI0;
    private static final int primaryJ0;
    private static final int primaryK0;
    private static final int primaryL0;
    private static final int primaryM0;
    private static final int primaryN0;
    private static final int primaryO0;
    private static final int primaryP0;
    private static final int primaryQ0;
    private static final int primaryR0;
    private static final int primaryS0;
    private static final int primaryT0;
    private static final int primaryU0;
    private static final int primaryV0;
    private static final int primaryW0;
    private static final int primaryX0;
    private static final int primaryY0;
    private static final int primaryZ0;
    private static final int primaryAUpper0;
    private static final int primaryBUpper0;
    private static final int primaryCUpper0;
    private static final int primaryDUpper0;
    private static final int primaryEUpper0;
    private static final int primaryFUpper0;
    private static final int primaryGUpper0;
    private static final int primaryHUpper0;
    private static final int primaryIUpper0;
    private static final int primaryJUpper0;
    private static final int primaryKUpper0;
    private static final int primaryLUpper0;
    private static final int primaryMUpper0;
    private static final int primaryNUpper0;
    private static final int primaryOUpper0;
    private static final int primaryPUpper0;
    private static final int primaryQUpper0;
    private static final int primaryRUpper0;
    private static final int primarySUpper0;
    private static final int primaryTUpper0;
    private static final int primaryUUpper0;
    private static final int primaryVUpper0;
    private static final int primaryWUpper0;
    private static final int primaryXUpper0;
    private static final int primaryYUpper0;
    private static final int primaryZUpper0;
    /**
     * The numbered-1 series stops at primaryS1, matching the table's end at resourceR1.
     */
    private static final int primaryA1;
    private static final int primaryB1;
    private static final int primaryC1;
    private static final int primaryD1;
    private static final int primaryE1;
    private static final int primaryF1;
    private static final int primaryG1;
    private static final int primaryH1;
    private static final int primaryI1;
    private static final int primaryJ1;
    private static final int primaryK1;
    private static final int primaryL1;
    private static final int primaryM1;
    private static final int primaryN1;
    private static final int primaryO1;
    private static final int primaryP1;
    private static final int primaryQ1;
    private static final int primaryR1;
    private static final int primaryS1;

    static {
        // Each primary field takes the ResourceIds field one step earlier in the shared name
        // order, so primaryB gets resourceA (0x7F0803B3). Reading ResourceIds here first triggers
        // its initialization if it has not run, so the values copied are its declared literals
        // unless some code changed them before this block ran.
        primaryB = ResourceIds.resourceA;
        primaryC = ResourceIds.resourceB;
        primaryD = ResourceIds.resourceC;
        primaryE = ResourceIds.resourceD;
        primaryF = ResourceIds.resourceE;
        primaryG = ResourceIds.resourceF;
        primaryH = ResourceIds.resourceG;
        primaryI = ResourceIds.resourceH;
        primaryJ = ResourceIds.resourceI;
        primaryK = ResourceIds.resourceJ;
        primaryL = ResourceIds.resourceK;
        primaryM = ResourceIds.resourceL;
        primaryN = ResourceIds.resourceM;
        primaryO = ResourceIds.resourceN;
        primaryP = ResourceIds.resourceO;
        primaryQ = ResourceIds.resourceP;
        primaryR = ResourceIds.resourceQ;
        primaryS = ResourceIds.resourceR;
        primaryT = ResourceIds.resourceS;
        primaryU = ResourceIds.resourceT;
        primaryV = ResourceIds.resourceU;
        primaryW = ResourceIds.resourceV;
        primaryX = ResourceIds.resourceW;
        primaryY = ResourceIds.resourceX;
        primaryZ = ResourceIds.resourceY;
        // The shift carries across the series boundary: primaryAUpper receives resourceZ,
        // 0x7F0803DF.
        primaryAUpper = ResourceIds.resourceZ;
        primaryBUpper = ResourceIds.resourceAUpper;
        primaryCUpper = ResourceIds.resourceBUpper;
        primaryDUpper = ResourceIds.resourceCUpper;
        primaryEUpper = ResourceIds.resourceDUpper;
        primaryFUpper = ResourceIds.resourceEUpper;
        primaryGUpper = ResourceIds.resourceFUpper;
        primaryHUpper = ResourceIds.resourceGUpper;
        primaryIUpper = ResourceIds.resourceHUpper;
        primaryJUpper = ResourceIds.resourceIUpper;
        primaryKUpper = ResourceIds.resourceJUpper;
        primaryLUpper = ResourceIds.resourceKUpper;
        primaryMUpper = ResourceIds.resourceLUpper;
        primaryNUpper = ResourceIds.resourceMUpper;
        primaryOUpper = ResourceIds.resourceNUpper;
        primaryPUpper = ResourceIds.resourceOUpper;
        primaryQUpper = ResourceIds.resourcePUpper;
        primaryRUpper = ResourceIds.resourceQUpper;
        primarySUpper = ResourceIds.resourceRUpper;
        primaryTUpper = ResourceIds.resourceSUpper;
        primaryUUpper = ResourceIds.resourceTUpper;
        primaryVUpper = ResourceIds.resourceUUpper;
        primaryWUpper = ResourceIds.resourceVUpper;
        primaryXUpper = ResourceIds.resourceWUpper;
        primaryYUpper = ResourceIds.resourceXUpper;
        primaryZUpper = ResourceIds.resourceYUpper;
        // primaryA0 receives resourceZUpper (0x7F080410), where the upper-case series rolls over
        // into the series suffixed 0.
        primaryA0 = ResourceIds.resourceZUpper;
        primaryB0 = ResourceIds.resourceA0;
        primaryC0 = ResourceIds.resourceB0;
        primaryD0 = ResourceIds.resourceC0;
        primaryE0 = ResourceIds.resourceD0;
        primaryF0 = ResourceIds.resourceE0;
        primaryG0 = ResourceIds.resourceF0;
        primaryH0 = ResourceIds.resourceG0;
        primaryI0 = ResourceIds.resourceH0;
        primaryJ0 = ResourceIds.resourceI0;
        primaryK0 = ResourceIds.resourceJ0;
        primaryL0 = ResourceIds.resourceK0;
        primaryM0 = ResourceIds.resourceL0;
        primaryN0 = ResourceIds.resourceM0;
        primaryO0 = ResourceIds.resourceN0;
        primaryP0 = ResourceIds.resourceO0;
        primaryQ0 = ResourceIds.resourceP0;
        primaryR0 = ResourceIds.resourceQ0;
        primaryS0 = ResourceIds.resourceR0;
        primaryT0 = ResourceIds.resourceS0;
        primaryU0 = ResourceIds.resourceT0;
        primaryV0 = ResourceIds.resourceU0;
        primaryW0 = ResourceIds.resourceV0;
        primaryX0 = ResourceIds.resourceW0;
        primaryY0 = ResourceIds.resourceX0;
        primaryZ0 = ResourceIds.resourceY0;
        // primaryAUpper0 receives resourceZ0, 0x7F080432.
        primaryAUpper0 = ResourceIds.resourceZ0;
        primaryBUpper0 = ResourceIds.resourceAUpper0;
        primaryCUpper0 = ResourceIds.resourceBUpper0;
        primaryDUpper0 = ResourceIds.resourceCUpper0;
        primaryEUpper0 = ResourceIds.resourceDUpper0;
        primaryFUpper0 = ResourceIds.resourceEUpper0;
        primaryGUpper0 = ResourceIds.resourceFUpper0;
        primaryHUpper0 = ResourceIds.resourceGUpper0;
        primaryIUpper0 = ResourceIds.resourceHUpper0;
        primaryJUpper0 = ResourceIds.resourceIUpper0;
        primaryKUpper0 = ResourceIds.resourceJUpper0;
        primaryLUpper0 = ResourceIds.resourceKUpper0;
        primaryMUpper0 = ResourceIds.resourceLUpper0;
        primaryNUpper0 = ResourceIds.resourceMUpper0;
        primaryOUpper0 = ResourceIds.resourceNUpper0;
        primaryPUpper0 = ResourceIds.resourceOUpper0;
        primaryQUpper0 = ResourceIds.resourcePUpper0;
        primaryRUpper0 = ResourceIds.resourceQUpper0;
        primarySUpper0 = ResourceIds.resourceRUpper0;
        primaryTUpper0 = ResourceIds.resourceSUpper0;
        primaryUUpper0 = ResourceIds.resourceTUpper0;
        primaryVUpper0 = ResourceIds.resourceUUpper0;
        primaryWUpper0 = ResourceIds.resourceVUpper0;
        primaryXUpper0 = ResourceIds.resourceWUpper0;
        primaryYUpper0 = ResourceIds.resourceXUpper0;
        primaryZUpper0 = ResourceIds.resourceYUpper0;
        // primaryA1 receives resourceZUpper0, 0x7F080452, the second rollover.
        primaryA1 = ResourceIds.resourceZUpper0;
        primaryB1 = ResourceIds.resourceA1;
        primaryC1 = ResourceIds.resourceB1;
        primaryD1 = ResourceIds.resourceC1;
        primaryE1 = ResourceIds.resourceD1;
        primaryF1 = ResourceIds.resourceE1;
        primaryG1 = ResourceIds.resourceF1;
        primaryH1 = ResourceIds.resourceG1;
        primaryI1 = ResourceIds.resourceH1;
        primaryJ1 = ResourceIds.resourceI1;
        primaryK1 = ResourceIds.resourceJ1;
        primaryL1 = ResourceIds.resourceK1;
        primaryM1 = ResourceIds.resourceL1;
        primaryN1 = ResourceIds.resourceM1;
        primaryO1 = ResourceIds.resourceN1;
        primaryP1 = ResourceIds.resourceO1;
        primaryQ1 = ResourceIds.resourceP1;
        primaryR1 = ResourceIds.resourceQ1;
        // resourceR1 (0x7F080467) is the last entry this block copies; the block reads nothing
        // from resourceS1 onward.
        primaryS1 = ResourceIds.resourceR1;
    }

    private ResourcePrimary() {
        // The private constructor allows only this class to create an object, and it creates just
        // instance. Since every getter reads static fields or R constants, the object carries no
        // state of its own.
        super();
    }

    public final int getPrimaryD0() {
        // getPrimaryD0 returns primaryD0, which holds resourceC0 (0x7F080413).
        return ResourcePrimary.primaryD0;
    }

    public final int getPrimaryD() {
        // getPrimaryD returns resourceC, 0x7F0803B5.
        return ResourcePrimary.primaryD;
    }

    public final int getPrimaryE() {
        return ResourcePrimary.primaryE;
    }

    public final int getPrimaryH1() {
        // getPrimaryH1 returns resourceG1 (0x7F08045C). The getters below are not in table order,
        // so look one up by name rather than by position.
        return ResourcePrimary.primaryH1;
    }

    public final int getPrimaryE0() {
        return ResourcePrimary.primaryE0;
    }

    public final int getPrimaryK1() {
        return ResourcePrimary.primaryK1;
    }

    public final int getPrimaryF0() {
        return ResourcePrimary.primaryF0;
    }

    public final int getPrimaryL1() {
        return ResourcePrimary.primaryL1;
    }

    public final int getPrimaryG0() {
        return ResourcePrimary.primaryG0;
    }

    public final int getPrimaryN1() {
        return ResourcePrimary.primaryN1;
    }

    public final int getPrimaryH0() {
        return ResourcePrimary.primaryH0;
    }

    public final int getPrimaryO1() {
        return ResourcePrimary.primaryO1;
    }

    public final int getPrimaryB() {
        // getPrimaryB returns resourceA, the first table value, 0x7F0803B3.
        return ResourcePrimary.primaryB;
    }

    public final int getPrimaryR1() {
        return ResourcePrimary.primaryR1;
    }

    public final int getPrimaryI() {
        return ResourcePrimary.primaryI;
    }

    public final int getPrimaryS1() {
        // getPrimaryS1 returns resourceR1, 0x7F080467, the highest value the static block copies.
        return ResourcePrimary.primaryS1;
    }

    public final int getPrimaryJ() {
        return ResourcePrimary.primaryJ;
    }

    public final int getPrimaryK() {
        return ResourcePrimary.primaryK;
    }

    public final int getPrimaryL() {
        return ResourcePrimary.primaryL;
    }

    public final int getPrimaryM() {
        return ResourcePrimary.primaryM;
    }

    public final int getPrimaryN() {
        return ResourcePrimary.primaryN;
    }

    public final int getPrimaryO() {
        return ResourcePrimary.primaryO;
    }

    public final int getPrimaryP() {
        return ResourcePrimary.primaryP;
    }

    public final int getPrimaryI0() {
        return ResourcePrimary.primaryI0;
    }

    public final int getPrimaryJ0() {
        return ResourcePrimary.primaryJ0;
    }

    public final int getPrimaryF() {
        return ResourcePrimary.primaryF;
    }

    public final int getPrimaryG() {
        return ResourcePrimary.primaryG;
    }

    public final int getPrimaryK0() {
        return ResourcePrimary.primaryK0;
    }

    public final int getPrimaryL0() {
        return ResourcePrimary.primaryL0;
    }

    public final int getPrimaryM0() {
        return ResourcePrimary.primaryM0;
    }

    public final int getPrimaryN0() {
        return ResourcePrimary.primaryN0;
    }

    public final int getPrimaryO0() {
        return ResourcePrimary.primaryO0;
    }

    public final int getPrimaryP0() {
        return ResourcePrimary.primaryP0;
    }

    public final int getPrimaryR0() {
        return ResourcePrimary.primaryR0;
    }

    public final int getPrimaryS0() {
        return ResourcePrimary.primaryS0;
    }

    public final int getPrimaryW0() {
        return ResourcePrimary.primaryW0;
    }

    public final int getPrimaryX0() {
        return ResourcePrimary.primaryX0;
    }

    public final int getPrimaryS() {
        // getPrimaryS returns resourceR, 0x7F0803D0, the first value after the gap that follows
        // resourceQ.
        return ResourcePrimary.primaryS;
    }

    public final int getPrimaryY0() {
        return ResourcePrimary.primaryY0;
    }

    public final int getPrimaryT() {
        return ResourcePrimary.primaryT;
    }

    public final int getPrimaryZ0() {
        return ResourcePrimary.primaryZ0;
    }

    public final int getPrimaryU() {
        return ResourcePrimary.primaryU;
    }

    public final int getPrimaryAUpper0() {
        // getPrimaryAUpper0 returns resourceZ0, 0x7F080432, one step back across the series
        // boundary.
        return ResourcePrimary.primaryAUpper0;
    }

    public final int getPrimaryV() {
        return ResourcePrimary.primaryV;
    }

    public final int getPrimaryBUpper0() {
        return ResourcePrimary.primaryBUpper0;
    }

    public final int getPrimaryX() {
        return ResourcePrimary.primaryX;
    }

    public final int getPrimaryCUpper0() {
        return ResourcePrimary.primaryCUpper0;
    }

    public final int getPrimaryY() {
        return ResourcePrimary.primaryY;
    }

    public final int getPrimaryDUpper0() {
        return ResourcePrimary.primaryDUpper0;
    }

    public final int getPrimaryZ() {
        return ResourcePrimary.primaryZ;
    }

    public final int getPrimaryEUpper0() {
        return ResourcePrimary.primaryEUpper0;
    }

    public final int getPrimaryAUpper() {
        return ResourcePrimary.primaryAUpper;
    }

    public final int getPrimaryFUpper0() {
        return ResourcePrimary.primaryFUpper0;
    }

    public final int getPrimaryCUpper() {
        return ResourcePrimary.primaryCUpper;
    }

    public final int getPrimaryHUpper0() {
        return ResourcePrimary.primaryHUpper0;
    }

    public final int getPrimaryDUpper() {
        return ResourcePrimary.primaryDUpper;
    }

    public final int getPrimaryIUpper0() {
        return ResourcePrimary.primaryIUpper0;
    }

    public final int getPrimaryEUpper() {
        return ResourcePrimary.primaryEUpper;
    }

    public final int getPrimaryJUpper0() {
        return ResourcePrimary.primaryJUpper0;
    }

    public final int getPrimaryFUpper() {
        return ResourcePrimary.primaryFUpper;
    }

    public final int getPrimaryLUpper0() {
        return ResourcePrimary.primaryLUpper0;
    }

    public final int getPrimaryGUpper() {
        return ResourcePrimary.primaryGUpper;
    }

    public final int getPrimaryMUpper0() {
        return ResourcePrimary.primaryMUpper0;
    }

    public final int getPrimaryIUpper() {
        return ResourcePrimary.primaryIUpper;
    }

    public final int getPrimaryNUpper0() {
        return ResourcePrimary.primaryNUpper0;
    }

    public final int getPrimaryJUpper() {
        return ResourcePrimary.primaryJUpper;
    }

    public final int getPrimaryOUpper0() {
        return ResourcePrimary.primaryOUpper0;
    }

    public final int getPrimaryKUpper() {
        return ResourcePrimary.primaryKUpper;
    }

    public final int getPrimaryPUpper0() {
        return ResourcePrimary.primaryPUpper0;
    }

    public final int getPrimaryMUpper() {
        return ResourcePrimary.primaryMUpper;
    }

    public final int getPrimaryQUpper0() {
        return ResourcePrimary.primaryQUpper0;
    }

    public final int getPrimaryOUpper() {
        return ResourcePrimary.primaryOUpper;
    }

    public final int getPrimaryRUpper0() {
        return ResourcePrimary.primaryRUpper0;
    }

    public final int getPrimaryQUpper() {
        return ResourcePrimary.primaryQUpper;
    }

    public final int getPrimaryTUpper0() {
        return ResourcePrimary.primaryTUpper0;
    }

    public final int getPrimaryTUpper() {
        return ResourcePrimary.primaryTUpper;
    }

    public final int getPrimaryVUpper0() {
        return ResourcePrimary.primaryVUpper0;
    }

    public final int getPrimaryUUpper() {
        return ResourcePrimary.primaryUUpper;
    }

    public final int getPrimaryWUpper0() {
        return ResourcePrimary.primaryWUpper0;
    }

    public final int getPrimaryVUpper() {
        return ResourcePrimary.primaryVUpper;
    }

    public final int getPrimaryYUpper0() {
        return ResourcePrimary.primaryYUpper0;
    }

    public final int getPrimaryWUpper() {
        return ResourcePrimary.primaryWUpper;
    }

    public final int getPrimaryA1() {
        // getPrimaryA1 returns resourceZUpper0, 0x7F080452.
        return ResourcePrimary.primaryA1;
    }

    public final int getPrimaryXUpper() {
        return ResourcePrimary.primaryXUpper;
    }

    public final int getPrimaryB1() {
        return ResourcePrimary.primaryB1;
    }

    public final int getPrimaryYUpper() {
        return ResourcePrimary.primaryYUpper;
    }

    public final int getPrimaryD1() {
        return ResourcePrimary.primaryD1;
    }

    public final int getPrimaryA0() {
        // getPrimaryA0 returns resourceZUpper, 0x7F080410.
        return ResourcePrimary.primaryA0;
    }

    public final int getPrimaryE1() {
        // getPrimaryE1 returns resourceD1 (0x7F080458) and is the last getter backed by the static
        // block; the members after it come straight from R.
        return ResourcePrimary.primaryE1;
    }

    /**
     * Readable names the Compose screens use, resolved through the generated R.
     */
    public static final int emptyPriceIcon = com.ixverel.beautyplastic.R.drawable.empty_price_icon;
    /**
     * Two of these come in on and off forms with distinct ids: checkboxOff and checkboxOn, and
     * dropdownIcon and dropdownActiveIcon. issueIcon and issuedIcon are likewise separate
     * drawables.
     */
    public static final int refundGuideIcon = com.ixverel.beautyplastic.R.drawable.refund_guide_icon;
    public static final int rowIcon = com.ixverel.beautyplastic.R.drawable.row_icon;
    public static final int checkboxOff = com.ixverel.beautyplastic.R.drawable.checkbox_off;
    public static final int checkboxOn = com.ixverel.beautyplastic.R.drawable.checkbox_on;
    public static final int depthIcon = com.ixverel.beautyplastic.R.drawable.depth_icon;
    public static final int datePickerIcon = com.ixverel.beautyplastic.R.drawable.date_picker_icon;
    public static final int dropdownIcon = com.ixverel.beautyplastic.R.drawable.dropdown_icon;
    public static final int dropdownActiveIcon = com.ixverel.beautyplastic.R.drawable.dropdown_active_icon;
    public static final int issueIcon = com.ixverel.beautyplastic.R.drawable.issue_icon;
    public static final int issuedIcon = com.ixverel.beautyplastic.R.drawable.issued_icon;
    public static final int headerActionIcon = com.ixverel.beautyplastic.R.drawable.header_action_icon;

    /**
     * A second group of R constants. badgeIcon and highlightedBadgeIcon are two distinct ids, so
     * picking the wrong one changes how the badge is drawn.
     */
    public static final int tagIcon = com.ixverel.beautyplastic.R.drawable.tag_icon;
    public static final int benefitIcon = com.ixverel.beautyplastic.R.drawable.benefit_icon;
    public static final int reviewIcon = com.ixverel.beautyplastic.R.drawable.review_icon;
    public static final int remarkIcon = com.ixverel.beautyplastic.R.drawable.remark_icon;
    public static final int badgeIcon = com.ixverel.beautyplastic.R.drawable.badge_icon;
    public static final int highlightedBadgeIcon = com.ixverel.beautyplastic.R.drawable.highlighted_badge_icon;

    /**
     * The onboarding step and survey number icons, read through instance.
     */
    public final int getIconNumberOne() {
        // There are four number getters, one through four, each returning its own drawable. A
        // fifth step would need a new getter and a new drawable.
        return com.ixverel.beautyplastic.R.drawable.icon_number_one;
    }

    public final int getIconNumberTwo() {
        return com.ixverel.beautyplastic.R.drawable.icon_number_two;
    }

    public final int getIconNumberThree() {
        return com.ixverel.beautyplastic.R.drawable.icon_number_three;
    }

    public final int getIconNumberFour() {
        return com.ixverel.beautyplastic.R.drawable.icon_number_four;
    }

    public final int getIconStepDivider() {
        return com.ixverel.beautyplastic.R.drawable.icon_step_divider;
    }

    public static int checkIcon() {
        // checkIcon is static like ic, so it is read without instance and needs no ResourceIds
        // value.
        return com.ixverel.beautyplastic.R.drawable.check_icon;
    }
}
