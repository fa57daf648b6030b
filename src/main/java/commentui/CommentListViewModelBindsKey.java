package commentui;

/**
 * Fully qualified name of CommentListViewModel: its key in the component's view-model provider map.
 */
public abstract class CommentListViewModelBindsKey {
    public static String name = "com.pritalix.presentation.viewmodel.comment.CommentListViewModel";
}
