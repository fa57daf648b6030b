package reviewui;

/**
 * Marks the assisted view model as one the component can build.
 */
public abstract class ReviewAssistedViewModelKeyModule {
    public static boolean provide() {
        return true;
    }
}
