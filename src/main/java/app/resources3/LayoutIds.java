package app.resources3;

/**
 * Non-final statics, so every read sees the current value and any code may reassign it.
 */
public abstract class LayoutIds {
    /**
     * Readable names the activities use, resolved through the generated R.
     */
    public static int item_filter_category = com.ixverel.beautyplastic.R.layout.item_filter_category;

    public static int layoutA = 2130903044;
    public static int layoutB = 2130903045;
    public static int layoutC = 2130903046;
    public static int layoutD = 2130903047;
    public static int layoutE = 2130903050;
    public static int layoutF = 2130903051;
}
