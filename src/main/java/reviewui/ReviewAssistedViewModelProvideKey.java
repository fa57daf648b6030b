package reviewui;

/**
 * Holds the same name as ReviewAssistedViewModelFactoryKey: the key in the component's key set. Keep the two in
 * step.
 */
public abstract class ReviewAssistedViewModelProvideKey {
    public static String name = "reviewui.ReviewAssistedViewModel";
}
