/*
 * Attaches action handlers to a Comment and seeds its observable state from its plain fields. The
 * two bind overloads set the same handlers. One routes every action through the MemoViewModel
 * (navigation, verified like and report, delete); the other uses the given Context with
 * SchemeHandler, NetworkHelper and RedirectHelper. Both share the same view-removal logic, which
 * acts only when the view model is a DataListViewModel.
 */
package app.ui.comment

import android.app.Activity
import android.content.Context
import app.core.ModelBinder
import app.navigation2.AppNavigator
import navigation.navigate
import app.sideeffect3.navigateScheme
import com.ixverel.beautyplastic.activity.profile.UserProfileActivity
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.comment.CommentSectionHeader
import com.ixverel.beautyplastic.model.content.comment.deleteCommentBy
import com.ixverel.beautyplastic.model.content.filter.CommentFilter
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.MemoViewModel

open class CommentBinder : ModelBinder<Comment> {

    override fun bind(data: Comment, viewModel: MemoViewModel) {
        // Copies the plain values into the observable variables so bound views start from the
        // comment's current state.
        data.isDeletedVariable.set(data.isDeleted)
        data.likeCountVariable.set(data.likeCount)
        data.isLikedVariable.set(data.isLiked)

        // Safe calls mean a comment without a user gets no detail handler.
        data.wUser?.user?.detailHandler = { model: Model ->
            viewModel.navigateScheme(model.scheme)
        }
        data.likeHandler = { item: Comment ->
            viewModel.likeAfterVerified(item)
        }
        data.reportHandler = { item: Comment ->
            viewModel.reportAfterVerified(item)
        }
        // The argument is ignored; navigation uses the scheme of the comment being bound.
        data.postHandler = { _: Comment ->
            viewModel.navigateScheme(data.postScheme)
        }
        // Typed on Model, so a non-Comment item is silently ignored.
        data.deleteHandler = { item: Model ->
            (item as? Comment)?.let { comment -> viewModel.delete(model = comment) }
        }
        data.deleteViewHandler = deleteView@{ comment: Comment ->
            val listViewModel = viewModel as? DataListViewModel ?: return@deleteView
            // The list is rebuilt rather than edited in place: the result of deleteCommentBy
            // replaces the whole content, keeping only Model entries.
            val list = listViewModel.dataList.deleteCommentBy(comment)
            listViewModel.dataList.clear()
            listViewModel.addData(list.filterIsInstance<Model>())
            // With no comments left, the section header and filter rows go as well
            if (listViewModel.dataList.filterIsInstance<Comment>().isEmpty()) {
                listViewModel.dataList.removeAll { it is CommentSectionHeader || it is CommentFilter }
            }
            // Raised last, after all removals, so observers refresh once against the final list.
            listViewModel.dataChanged.set(true)
        }
        data.imageDetailHandler = { image: Image? ->
            if (image != null) {
                // A null image URL becomes an empty string, giving a one-entry list opened at
                // index 0.
                viewModel.navigate { AppNavigator.imageViewer(listOf(image.image ?: ""), 0) }
            }
        }
        data.moveToUserCommentHandler = { comment: Comment ->
            viewModel.navigate {
                AppNavigator.userProfileTab(comment.wUser?.user, UserProfileActivity.Tab.COMMENT)
            }
        }
    }

    /**
     * Sets the same handlers as above, but each action goes directly through the context instead
     * of the view model.
     */
    override fun bind(data: Comment, context: Context, viewModel: MemoViewModel) {
        data.isDeletedVariable.set(data.isDeleted)
        data.likeCountVariable.set(data.likeCount)
        data.isLikedVariable.set(data.isLiked)

        // Requires an Activity: the hard cast throws on any other context when the detail is
        // opened, while postHandler below skips non-Activity contexts.
        data.wUser?.user?.detailHandler = { model: Model ->
            SchemeHandler.handleScheme(context as Activity, model.scheme)
        }
        data.likeHandler = { item: Comment ->
            NetworkHelper.toggleLike(context, item)
        }
        data.reportHandler = { item: Comment ->
            NetworkHelper.reportContent(context, item)
        }
        data.postHandler = { _: Comment ->
            (context as? Activity)?.let { activity -> SchemeHandler.handleScheme(activity, data.postScheme) }
        }
        data.deleteHandler = { item: Model ->
            (item as? Comment)?.let { comment -> NetworkHelper.deleteComment(context, comment) }
        }
        // Identical to the view-model variant; the context plays no part here.
        data.deleteViewHandler = deleteView@{ comment: Comment ->
            val listViewModel = viewModel as? DataListViewModel ?: return@deleteView
            val list = listViewModel.dataList.deleteCommentBy(comment)
            listViewModel.dataList.clear()
            listViewModel.addData(list.filterIsInstance<Model>())
            // With no comments left, the section header and filter rows go as well
            if (listViewModel.dataList.filterIsInstance<Comment>().isEmpty()) {
                listViewModel.dataList.removeAll { it is CommentSectionHeader || it is CommentFilter }
            }
            listViewModel.dataChanged.set(true)
        }
        data.imageDetailHandler = { image: Image? ->
            if (image != null) {
                // The same single-entry list as above, built as an ArrayList for RedirectHelper.
                RedirectHelper.goImageViewer(context, arrayListOf(image.image ?: ""), 0)
            }
        }
        data.moveToUserCommentHandler = { comment: Comment ->
            RedirectHelper.goUserProfileTab(context, comment.wUser?.user, UserProfileActivity.Tab.COMMENT)
        }
    }

}
