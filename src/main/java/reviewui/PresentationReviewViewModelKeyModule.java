package reviewui;

/**
 * Marks ReviewViewModel as a view model the component can build.
 */
public abstract class PresentationReviewViewModelKeyModule {
    public static boolean provide() {
        return true;
    }
}
