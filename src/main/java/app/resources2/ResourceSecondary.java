/*
 * Holds a second block of ResourceIds values, resourceT1 through resourceMUpper2, copied into
 * private final fields when the class initializes and returned through getters on the shared
 * instance, plus two advantage-row icons taken from R. The copy keeps declaration order:
 * secondaryB takes resourceT1, and each following field takes the next entry. Because the values
 * are frozen at initialization, a later assignment to a ResourceIds field does not change what
 * these getters return. instance is created before the static block runs, which causes no problem
 * because the constructor reads nothing.
 */
package app.resources2;

public final class ResourceSecondary {

    public static final ResourceSecondary instance = new ResourceSecondary();

    /**
     * All 72 fields are blank finals that the static block must assign exactly once. They follow
     * the same name order as ResourcePrimary's fields, starting at B.
     */
    private static final int secondaryB;
    private static final int secondaryC;
    private static final int secondaryD;
    private static final int secondaryE;
    private static final int secondaryF;
    private static final int secondaryG;
    private static final int secondaryH;
    private static final int secondaryI;
    private static final int secondaryJ;
    private static final int secondaryK;
    private static final int secondaryL;
    private static final int secondaryM;
    private static final int secondaryN;
    private static final int secondaryO;
    private static final int secondaryP;
    private static final int secondaryQ;
    private static final int secondaryR;
    private static final int secondaryS;
    private static final int secondaryT;
    private static final int secondaryU;
    private static final int secondaryV;
    private static final int secondaryW;
    private static final int secondaryX;
    private static final int secondaryY;
    private static final int secondaryZ;
    private static final int secondaryAUpper;
    private static final int secondaryBUpper;
    private static final int secondaryCUpper;
    private static final int secondaryDUpper;
    private static final int secondaryEUpper;
    private static final int secondaryFUpper;
    private static final int secondaryGUpper;
    private static final int secondaryHUpper;
    private static final int secondaryIUpper;
    private static final int secondaryJUpper;
    private static final int secondaryKUpper;
    private static final int secondaryLUpper;
    private static final int secondaryMUpper;
    private static final int secondaryNUpper;
    private static final int secondaryOUpper;
    private static final int secondaryPUpper;
    private static final int secondaryQUpper;
    private static final int secondaryRUpper;
    private static final int secondarySUpper;
    private static final int secondaryTUpper;
    private static final int secondaryUUpper;
    private static final int secondaryVUpper;
    private static final int secondaryWUpper;
    private static final int secondaryXUpper;
    private static final int secondaryYUpper;
    private static final int secondaryZUpper;
    private static final int secondaryA0;
    private static final int secondaryB0;
    private static final int secondaryC0;
    private static final int secondaryD0;
    private static final int secondaryE0;
    private static final int secondaryF0;
    private static final int secondaryG0;
    private static final int secondaryH0;
    private static final int secondaryI0;
    private static final int secondaryJ0;
    private static final int secondaryK0;
    private static final int secondaryL0;
    private static final int secondaryM0;
    private static final int secondaryN0;
    private static final int secondaryO0;
    private static final int secondaryP0;
    private static final int secondaryQ0;
    private static final int secondaryR0;
    private static final int secondaryS0;
    private static final int secondaryT0;
    private static final int secondaryU0;

    static {
        // Because resourceT1 through resourceMUpper2 are consecutive, field k of this block,
        // counting secondaryB as 0, holds 0x7F080535 + k. For example, secondaryN has k = 12 and
        // receives resourceFUpper1 = 0x7F080541.
        secondaryB = ResourceIds.resourceT1;
        secondaryC = ResourceIds.resourceU1;
        secondaryD = ResourceIds.resourceV1;
        secondaryE = ResourceIds.resourceW1;
        secondaryF = ResourceIds.resourceX1;
        secondaryG = ResourceIds.resourceY1;
        secondaryH = ResourceIds.resourceZ1;
        secondaryI = ResourceIds.resourceAUpper1;
        secondaryJ = ResourceIds.resourceBUpper1;
        secondaryK = ResourceIds.resourceCUpper1;
        secondaryL = ResourceIds.resourceDUpper1;
        secondaryM = ResourceIds.resourceEUpper1;
        secondaryN = ResourceIds.resourceFUpper1;
        secondaryO = ResourceIds.resourceGUpper1;
        secondaryP = ResourceIds.resourceHUpper1;
        secondaryQ = ResourceIds.resourceIUpper1;
        secondaryR = ResourceIds.resourceJUpper1;
        secondaryS = ResourceIds.resourceKUpper1;
        secondaryT = ResourceIds.resourceLUpper1;
        secondaryU = ResourceIds.resourceMUpper1;
        secondaryV = ResourceIds.resourceNUpper1;
        secondaryW = ResourceIds.resourceOUpper1;
        secondaryX = ResourceIds.resourcePUpper1;
        secondaryY = ResourceIds.resourceQUpper1;
        secondaryZ = ResourceIds.resourceRUpper1;
        // secondaryAUpper, k = 25, receives resourceSUpper1 = 0x7F08054E.
        secondaryAUpper = ResourceIds.resourceSUpper1;
        secondaryBUpper = ResourceIds.resourceTUpper1;
        secondaryCUpper = ResourceIds.resourceUUpper1;
        secondaryDUpper = ResourceIds.resourceVUpper1;
        secondaryEUpper = ResourceIds.resourceWUpper1;
        secondaryFUpper = ResourceIds.resourceXUpper1;
        secondaryGUpper = ResourceIds.resourceYUpper1;
        secondaryHUpper = ResourceIds.resourceZUpper1;
        secondaryIUpper = ResourceIds.resourceA2;
        secondaryJUpper = ResourceIds.resourceB2;
        secondaryKUpper = ResourceIds.resourceC2;
        secondaryLUpper = ResourceIds.resourceD2;
        secondaryMUpper = ResourceIds.resourceE2;
        secondaryNUpper = ResourceIds.resourceF2;
        secondaryOUpper = ResourceIds.resourceG2;
        // secondaryPUpper, secondaryQUpper and secondaryTUpper receive resourceH2, resourceI2 and
        // resourceL2. These are the same values ResourcePrimary stores in primaryI2, primaryJ2 and
        // primaryM2.
        secondaryPUpper = ResourceIds.resourceH2;
        secondaryQUpper = ResourceIds.resourceI2;
        secondaryRUpper = ResourceIds.resourceJ2;
        secondarySUpper = ResourceIds.resourceK2;
        secondaryTUpper = ResourceIds.resourceL2;
        secondaryUUpper = ResourceIds.resourceM2;
        secondaryVUpper = ResourceIds.resourceN2;
        secondaryWUpper = ResourceIds.resourceO2;
        secondaryXUpper = ResourceIds.resourceP2;
        secondaryYUpper = ResourceIds.resourceQ2;
        secondaryZUpper = ResourceIds.resourceR2;
        secondaryA0 = ResourceIds.resourceS2;
        secondaryB0 = ResourceIds.resourceT2;
        secondaryC0 = ResourceIds.resourceU2;
        secondaryD0 = ResourceIds.resourceV2;
        secondaryE0 = ResourceIds.resourceW2;
        secondaryF0 = ResourceIds.resourceX2;
        secondaryG0 = ResourceIds.resourceY2;
        secondaryH0 = ResourceIds.resourceZ2;
        secondaryI0 = ResourceIds.resourceAUpper2;
        secondaryJ0 = ResourceIds.resourceBUpper2;
        secondaryK0 = ResourceIds.resourceCUpper2;
        secondaryL0 = ResourceIds.resourceDUpper2;
        secondaryM0 = ResourceIds.resourceEUpper2;
        secondaryN0 = ResourceIds.resourceFUpper2;
        secondaryO0 = ResourceIds.resourceGUpper2;
        secondaryP0 = ResourceIds.resourceHUpper2;
        secondaryQ0 = ResourceIds.resourceIUpper2;
        secondaryR0 = ResourceIds.resourceJUpper2;
        secondaryS0 = ResourceIds.resourceKUpper2;
        secondaryT0 = ResourceIds.resourceLUpper2;
        // secondaryU0, k = 71, receives resourceMUpper2 = 0x7F08057C, the end of the run.
        secondaryU0 = ResourceIds.resourceMUpper2;
    }

    private ResourceSecondary() {
        // The constructor is private, so instance is the only object; it holds no state, because
        // every getter reads static fields.
        super();
    }

    public final int getSecondaryN() {
        // Returns 0x7F080541, taken from resourceFUpper1.
        return ResourceSecondary.secondaryN;
    }

    public final int getSecondaryR() {
        // secondaryR, k = 16, holds resourceJUpper1 = 0x7F080545.
        return ResourceSecondary.secondaryR;
    }

    public final int getSecondaryAUpper() {
        return ResourceSecondary.secondaryAUpper;
    }

    public final int getSecondarySUpper() {
        // secondarySUpper, k = 43, holds resourceK2 = 0x7F080560.
        return ResourceSecondary.secondarySUpper;
    }

    public final int getSecondaryVUpper() {
        // secondaryVUpper, k = 46, holds resourceN2 = 0x7F080563.
        return ResourceSecondary.secondaryVUpper;
    }

    public final int getSecondaryD0() {
        // secondaryD0, k = 54, holds resourceV2 = 0x7F08056B.
        return ResourceSecondary.secondaryD0;
    }

    public final int getSecondaryQ0() {
        // secondaryQ0, k = 67, holds resourceIUpper2 = 0x7F080578.
        return ResourceSecondary.secondaryQ0;
    }


    // Icons of the prepayment event advantage rows (PrepaymentEventAdvantageItem)
    public static int firstAdvantageIcon = com.ixverel.beautyplastic.R.drawable.ic_benefit_default;
    /**
     * Unlike the table fields, both advantage icons are public, static and not final. They take
     * their R ids at class initialization but can still be reassigned by any code. The two fields
     * name different drawables, ic_benefit_default and ic_reward_point.
     */
    public static int secondAdvantageIcon = com.ixverel.beautyplastic.R.drawable.ic_reward_point;
}
