package reviewui;

/**
 * Key of the assisted factory in the component's assisted view-model map.
 */
public abstract class ReviewAssistedViewModelFactoryKey {
    public static String name = "reviewui.ReviewAssistedViewModel";
}
