package app.resources3;

/**
 * Non-final statics, so every read sees the current value and any code may reassign it.
 */
public abstract class LayoutIds {
    public static int layoutA = 2130903044;
    public static int layoutB = 2130903045;
    public static int layoutC = 2130903046;
    public static int layoutD = 2130903047;
    public static int layoutE = 2130903050;
    public static int layoutF = 2130903051;
}
