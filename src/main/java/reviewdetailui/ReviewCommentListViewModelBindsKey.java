package reviewdetailui;

/**
 * Fully qualified name of ReviewCommentListViewModel: its key in the component's view-model provider map.
 */
public abstract class ReviewCommentListViewModelBindsKey {
    public static String name = "com.pritalix.android.review.detail.ReviewCommentListViewModel";
}
