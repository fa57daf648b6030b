package reviewdetailui;

/**
 * Fully qualified name of ReviewViewModel: its key in the component's view-model provider map.
 */
public abstract class ReviewViewModelBindsKey {
    public static String name = "com.pritalix.android.review.detail.ReviewViewModel";
}
