package writeui;

/**
 * Holds the same name as PresentationWriteReviewViewModelBindsKey: the view model's key in the component's key set. Keep the
 * two in step.
 */
public abstract class PresentationWriteReviewViewModelProvideKey {
    public static String name = "com.pritalix.presentation.viewmodel.review.write.WriteReviewViewModel";
}
