package reviewdetailui;

/**
 * Marks ReviewViewModel as a view model the component can build.
 */
public abstract class ReviewViewModelKeyModule {
    public static boolean provide() {
        return true;
    }
}
