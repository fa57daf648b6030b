package reviewui;

/**
 * Fully qualified name of ReviewViewModel: its key in the component's view-model provider map.
 */
public abstract class PresentationReviewViewModelBindsKey {
    public static String name = "com.pritalix.presentation.viewmodel.review.ReviewViewModel";
}
