package reviewdetailui;

/**
 * Marks ReviewCommentListViewModel as a view model the component can build.
 */
public abstract class ReviewCommentListViewModelKeyModule {
    public static boolean provide() {
        return true;
    }
}
