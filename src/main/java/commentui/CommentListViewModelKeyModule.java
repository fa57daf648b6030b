package commentui;

/**
 * Marks CommentListViewModel as a view model the component can build.
 */
public abstract class CommentListViewModelKeyModule {
    public static boolean provide() {
        return true;
    }
}
