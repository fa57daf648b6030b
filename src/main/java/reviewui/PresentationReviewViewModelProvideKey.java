package reviewui;

/**
 * Holds the same name as PresentationReviewViewModelBindsKey: the view model's key in the component's key set. Keep the
 * two in step.
 */
public abstract class PresentationReviewViewModelProvideKey {
    public static String name = "com.pritalix.presentation.viewmodel.review.ReviewViewModel";
}
