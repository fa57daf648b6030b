/*
 * Fixed attribute ids held as non-final static ints, read from this class at each use instead of
 * from the generated R.
 */
package app.resources3;

public abstract class AttrIds {
    public static int attrA = 2130772005;
    public static int attrB = 2130772006;
    public static int attrC = 2130772007;
    public static int attrD = 2130772008;
    public static int attrE = 2130772009;
    public static int attrF = 2130772010;
    public static int attrG = 2130772028;
    public static int attrH = 2130772029;
    public static int attrI = 2130772030;
}
