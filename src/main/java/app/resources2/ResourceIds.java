/*
 * Holds a table of int identifiers as public static fields, which ResourcePrimary and
 * ResourceSecondary copy into their own private final fields when those classes initialize, plus
 * two icon fields taken from the generated R drawables. The fields are not final, so they are not
 * compile-time constants; a reader gets whatever value a field holds at the moment it reads it.
 * The two reader classes freeze those values at their own initialization, so a later assignment
 * here changes only code that reads ResourceIds directly. The class is abstract and declares only
 * static fields, so it is used through those fields and never as an object.
 */
package app.resources2;

/**
 * Resource identifiers read by {@link ResourcePrimary} and {@link ResourceSecondary}.
 */
public abstract class ResourceIds {

    /**
     * Values rise strictly in declaration order up to resourceMUpper2, so no two table fields
     * share a value. Runs with no gap step by exactly one; for example, resourceA through
     * resourceQ cover 0x7F0803B3 to 0x7F0803C3, which is seventeen names for seventeen values.
     */
    public static int resourceA              = 0x7F0803B3;
    /**
     * ResourcePrimary stores each field from resourceA through resourceR1 in the primary field one
     * name further on. So resourceA lands in primaryB and resourceB in primaryC. Renaming a field
     * here changes which primary getter returns which value.
     */
    public static int resourceB              = 0x7F0803B4;
    public static int resourceC              = 0x7F0803B5;
    public static int resourceD              = 0x7F0803B6;
    public static int resourceE              = 0x7F0803B7;
    public static int resourceF              = 0x7F0803B8;
    public static int resourceG              = 0x7F0803B9;
    public static int resourceH              = 0x7F0803BA;
    public static int resourceI              = 0x7F0803BB;
    public static int resourceJ              = 0x7F0803BC;
    public static int resourceK              = 0x7F0803BD;
    public static int resourceL              = 0x7F0803BE;
    public static int resourceM              = 0x7F0803BF;
    public static int resourceN              = 0x7F0803C0;
    public static int resourceO              = 0x7F0803C1;
    public static int resourceP              = 0x7F0803C2;
    public static int resourceQ              = 0x7F0803C3;
    /**
     * The run breaks here: resourceR is 0x7F0803D0, thirteen past resourceQ at 0x7F0803C3.
     * Differences of up to eight follow until resourceR1, so a value in this stretch cannot be
     * worked out from a field's position and must be read by name.
     */
    public static int resourceR              = 0x7F0803D0;
    public static int resourceS              = 0x7F0803D1;
    public static int resourceT              = 0x7F0803D2;
    public static int resourceU              = 0x7F0803D3;
    public static int resourceV              = 0x7F0803D6;
    public static int resourceW              = 0x7F0803D8;
    public static int resourceX              = 0x7F0803DD;
    public static int resourceY              = 0x7F0803DE;
    public static int resourceZ              = 0x7F0803DF;
    public static int resourceAUpper         = 0x7F0803E0;
    public static int resourceBUpper         = 0x7F0803E3;
    public static int resourceCUpper         = 0x7F0803E4;
    public static int resourceDUpper         = 0x7F0803E6;
    public static int resourceEUpper         = 0x7F0803E7;
    public static int resourceFUpper         = 0x7F0803E8;
    public static int resourceGUpper         = 0x7F0803E9;
    public static int resourceHUpper         = 0x7F0803EB;
    public static int resourceIUpper         = 0x7F0803F0;
    public static int resourceJUpper         = 0x7F0803F1;
    public static int resourceKUpper         = 0x7F0803F2;
    public static int resourceLUpper         = 0x7F0803F3;
    /**
     * resourceMUpper (0x7F0803FB) sits eight past resourceLUpper (0x7F0803F3), the widest step
     * between resourceR and resourceR1.
     */
    public static int resourceMUpper         = 0x7F0803FB;
    public static int resourceNUpper         = 0x7F0803FC;
    public static int resourceOUpper         = 0x7F0803FE;
    public static int resourcePUpper         = 0x7F0803FF;
    public static int resourceQUpper         = 0x7F080400;
    public static int resourceRUpper         = 0x7F080403;
    public static int resourceSUpper         = 0x7F080405;
    public static int resourceTUpper         = 0x7F080406;
    public static int resourceUUpper         = 0x7F080407;
    public static int resourceVUpper         = 0x7F080408;
    public static int resourceWUpper         = 0x7F08040A;
    public static int resourceXUpper         = 0x7F08040B;
    public static int resourceYUpper         = 0x7F08040E;
    /**
     * resourceZUpper (0x7F080410) ends the upper-case series, and ResourcePrimary stores it in
     * primaryA0. There the primary names roll over into the series suffixed 0.
     */
    public static int resourceZUpper         = 0x7F080410;
    public static int resourceA0             = 0x7F080411;
    public static int resourceB0             = 0x7F080412;
    public static int resourceC0             = 0x7F080413;
    public static int resourceD0             = 0x7F080414;
    public static int resourceE0             = 0x7F080415;
    public static int resourceF0             = 0x7F080416;
    public static int resourceG0             = 0x7F080417;
    public static int resourceH0             = 0x7F080418;
    public static int resourceI0             = 0x7F080419;
    public static int resourceJ0             = 0x7F08041B;
    public static int resourceK0             = 0x7F08041D;
    public static int resourceL0             = 0x7F08041E;
    public static int resourceM0             = 0x7F080421;
    public static int resourceN0             = 0x7F080423;
    public static int resourceO0             = 0x7F080425;
    public static int resourceP0             = 0x7F080426;
    public static int resourceQ0             = 0x7F080427;
    public static int resourceR0             = 0x7F080428;
    public static int resourceS0             = 0x7F080429;
    public static int resourceT0             = 0x7F08042A;
    public static int resourceU0             = 0x7F08042B;
    public static int resourceV0             = 0x7F08042C;
    public static int resourceW0             = 0x7F08042F;
    public static int resourceX0             = 0x7F080430;
    public static int resourceY0             = 0x7F080431;
    public static int resourceZ0             = 0x7F080432;
    public static int resourceAUpper0        = 0x7F080433;
    public static int resourceBUpper0        = 0x7F080434;
    public static int resourceCUpper0        = 0x7F080437;
    public static int resourceDUpper0        = 0x7F080438;
    public static int resourceEUpper0        = 0x7F080439;
    public static int resourceFUpper0        = 0x7F08043A;
    public static int resourceGUpper0        = 0x7F08043B;
    public static int resourceHUpper0        = 0x7F08043D;
    public static int resourceIUpper0        = 0x7F08043E;
    public static int resourceJUpper0        = 0x7F08043F;
    public static int resourceKUpper0        = 0x7F080440;
    public static int resourceLUpper0        = 0x7F080441;
    public static int resourceMUpper0        = 0x7F080442;
    public static int resourceNUpper0        = 0x7F080444;
    public static int resourceOUpper0        = 0x7F080445;
    public static int resourcePUpper0        = 0x7F080446;
    public static int resourceQUpper0        = 0x7F080448;
    public static int resourceRUpper0        = 0x7F080449;
    public static int resourceSUpper0        = 0x7F08044A;
    public static int resourceTUpper0        = 0x7F08044B;
    public static int resourceUUpper0        = 0x7F08044D;
    public static int resourceVUpper0        = 0x7F08044E;
    public static int resourceWUpper0        = 0x7F08044F;
    public static int resourceXUpper0        = 0x7F080450;
    public static int resourceYUpper0        = 0x7F080451;
    /**
     * resourceZUpper0 (0x7F080452) ends the upper-case series suffixed 0, and ResourcePrimary
     * stores it in primaryA1.
     */
    public static int resourceZUpper0        = 0x7F080452;
    /**
     * resourceA1 through resourceR1 span 0x7F080453 to 0x7F080467, again with small gaps, such as
     * three from resourceC1 to resourceD1.
     */
    public static int resourceA1             = 0x7F080453;
    public static int resourceB1             = 0x7F080454;
    public static int resourceC1             = 0x7F080455;
    public static int resourceD1             = 0x7F080458;
    public static int resourceE1             = 0x7F080459;
    public static int resourceF1             = 0x7F08045A;
    public static int resourceG1             = 0x7F08045C;
    public static int resourceH1             = 0x7F08045D;
    public static int resourceI1             = 0x7F08045E;
    public static int resourceJ1             = 0x7F08045F;
    public static int resourceK1             = 0x7F080460;
    public static int resourceL1             = 0x7F080461;
    public static int resourceM1             = 0x7F080462;
    public static int resourceN1             = 0x7F080463;
    public static int resourceO1             = 0x7F080464;
    public static int resourceP1             = 0x7F080465;
    public static int resourceQ1             = 0x7F080466;
    /**
     * resourceR1 is the last field ResourcePrimary's static block copies, into primaryS1.
     */
    public static int resourceR1             = 0x7F080467;
    /**
     * resourceS1 (0x7F0804C1) stands between two wide gaps: 0x5A after resourceR1 and 0x74 before
     * resourceT1.
     */
    public static int resourceS1             = 0x7F0804C1;
    /**
     * From resourceT1 to resourceMUpper2 the 72 values are consecutive, 0x7F080535 to 0x7F08057C.
     * ResourceSecondary copies them in order into secondaryB through secondaryU0, so the k-th
     * field of this run, counting from zero, holds 0x7F080535 + k.
     */
    public static int resourceT1             = 0x7F080535;
    public static int resourceU1             = 0x7F080536;
    public static int resourceV1             = 0x7F080537;
    public static int resourceW1             = 0x7F080538;
    public static int resourceX1             = 0x7F080539;
    public static int resourceY1             = 0x7F08053A;
    public static int resourceZ1             = 0x7F08053B;
    public static int resourceAUpper1        = 0x7F08053C;
    public static int resourceBUpper1        = 0x7F08053D;
    public static int resourceCUpper1        = 0x7F08053E;
    public static int resourceDUpper1        = 0x7F08053F;
    public static int resourceEUpper1        = 0x7F080540;
    public static int resourceFUpper1        = 0x7F080541;
    public static int resourceGUpper1        = 0x7F080542;
    public static int resourceHUpper1        = 0x7F080543;
    public static int resourceIUpper1        = 0x7F080544;
    public static int resourceJUpper1        = 0x7F080545;
    public static int resourceKUpper1        = 0x7F080546;
    public static int resourceLUpper1        = 0x7F080547;
    public static int resourceMUpper1        = 0x7F080548;
    public static int resourceNUpper1        = 0x7F080549;
    public static int resourceOUpper1        = 0x7F08054A;
    public static int resourcePUpper1        = 0x7F08054B;
    public static int resourceQUpper1        = 0x7F08054C;
    public static int resourceRUpper1        = 0x7F08054D;
    public static int resourceSUpper1        = 0x7F08054E;
    public static int resourceTUpper1        = 0x7F08054F;
    public static int resourceUUpper1        = 0x7F080550;
    public static int resourceVUpper1        = 0x7F080551;
    public static int resourceWUpper1        = 0x7F080552;
    public static int resourceXUpper1        = 0x7F080553;
    public static int resourceYUpper1        = 0x7F080554;
    public static int resourceZUpper1        = 0x7F080555;
    public static int resourceA2             = 0x7F080556;
    public static int resourceB2             = 0x7F080557;
    public static int resourceC2             = 0x7F080558;
    public static int resourceD2             = 0x7F080559;
    public static int resourceE2             = 0x7F08055A;
    public static int resourceF2             = 0x7F08055B;
    public static int resourceG2             = 0x7F08055C;
    /**
     * resourceH2, resourceI2 and resourceL2 are each read by both reader classes.
     * ResourceSecondary stores them in secondaryPUpper, secondaryQUpper and secondaryTUpper, and
     * ResourcePrimary stores them in primaryI2, primaryJ2 and primaryM2, so each of those pairs
     * holds one value.
     */
    public static int resourceH2             = 0x7F08055D;
    public static int resourceI2             = 0x7F08055E;
    public static int resourceJ2             = 0x7F08055F;
    public static int resourceK2             = 0x7F080560;
    public static int resourceL2             = 0x7F080561;
    public static int resourceM2             = 0x7F080562;
    public static int resourceN2             = 0x7F080563;
    public static int resourceO2             = 0x7F080564;
    public static int resourceP2             = 0x7F080565;
    public static int resourceQ2             = 0x7F080566;
    public static int resourceR2             = 0x7F080567;
    public static int resourceS2             = 0x7F080568;
    public static int resourceT2             = 0x7F080569;
    public static int resourceU2             = 0x7F08056A;
    public static int resourceV2             = 0x7F08056B;
    public static int resourceW2             = 0x7F08056C;
    public static int resourceX2             = 0x7F08056D;
    public static int resourceY2             = 0x7F08056E;
    public static int resourceZ2             = 0x7F08056F;
    /**
     * resourceAUpper2 (0x7F080570) continues the gapless run without a break at the series
     * boundary.
     */
    public static int resourceAUpper2        = 0x7F080570;
    public static int resourceBUpper2        = 0x7F080571;
    public static int resourceCUpper2        = 0x7F080572;
    public static int resourceDUpper2        = 0x7F080573;
    public static int resourceEUpper2        = 0x7F080574;
    public static int resourceFUpper2        = 0x7F080575;
    public static int resourceGUpper2        = 0x7F080576;
    public static int resourceHUpper2        = 0x7F080577;
    public static int resourceIUpper2        = 0x7F080578;
    public static int resourceJUpper2        = 0x7F080579;
    public static int resourceKUpper2        = 0x7F08057A;
    public static int resourceLUpper2        = 0x7F08057B;
    /**
     * resourceMUpper2 (0x7F08057C) is the last table entry and ends up in secondaryU0, the last
     * assignment in ResourceSecondary's static block.
     */
    public static int resourceMUpper2        = 0x7F08057C;

    /**
     * Icons that models read under readable names; they name the generated R drawable.
     */
    public static int icRecommendation = com.ixverel.beautyplastic.R.drawable.ic_recommendation;
    /**
     * Unlike the table above, icRecommendation and icAiTag get their values from R.drawable when
     * this class initializes rather than from literals, so they follow whatever ids the resource
     * build assigns. They are still public and not final, so any code can reassign them, and later
     * readers see the new value.
     */
    public static int icAiTag = com.ixverel.beautyplastic.R.drawable.ic_ai_tag;
}
