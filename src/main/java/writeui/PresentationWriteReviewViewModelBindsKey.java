package writeui;

/**
 * Fully qualified name of WriteReviewViewModel: its key in the component's view-model provider map.
 */
public abstract class PresentationWriteReviewViewModelBindsKey {
    public static String name = "com.pritalix.presentation.viewmodel.review.write.WriteReviewViewModel";
}
