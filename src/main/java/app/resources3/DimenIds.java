/*
 * Five dimension ids held as literal, non-final static ints for any caller to read.
 */
package app.resources3;

public abstract class DimenIds {
    public static int dimenA = 2131166165;

    public static int dimenB = 2131166166;

    public static int dimenC = 2131166167;

    public static int dimenD = 2131166168;

    public static int dimenE = 2131166169;
}
