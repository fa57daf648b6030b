package writeui;

/**
 * Marks WriteReviewViewModel as a view model the component can build.
 */
public abstract class PresentationWriteReviewViewModelKeyModule {
    public static boolean provide() {
        return true;
    }
}
