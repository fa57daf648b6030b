package reviewdetailui;

/**
 * Holds the same name as ReviewViewModelBindsKey: the view model's key in the component's key set. Keep the
 * two in step.
 */
public abstract class ReviewViewModelProvideKey {
    public static String name = "com.pritalix.android.review.detail.ReviewViewModel";
}
