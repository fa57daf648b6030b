package commentui;

/**
 * Holds the same name as CommentListViewModelBindsKey: the view model's key in the component's key set. Keep the
 * two in step.
 */
public abstract class CommentListViewModelProvideKey {
    public static String name = "com.pritalix.presentation.viewmodel.comment.CommentListViewModel";
}
