/*
 * Wires a Comment's UI callbacks and copies its state into observable fields, so a bound cell can
 * react to clicks. Both bind overloads first copy isDeleted, likeCount and isLiked into their
 * variable holders, then assign the same set of handlers. The Context overload acts directly: it
 * casts the context to an Activity for scheme links and calls the network and redirect helpers
 * itself. The overload without a Context sends every action through the ActionViewModel instead,
 * using push, its verified like and report calls, delete and navigate. Both overloads remove the
 * comment from the list in the same way, and only when the view model is a DataListViewModel.
 */
package com.ixverel.beautyplastic.databinder.comment

import navigation.navigate
import android.app.Activity
import android.content.Context
import com.ixverel.beautyplastic.activity.profile.UserProfileActivity
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.comment.CommentSectionHeader
import com.ixverel.beautyplastic.model.content.comment.deleteCommentBy
import com.ixverel.beautyplastic.model.content.filter.CommentFilter
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

open class CommentCellBinder : DataBinder<Comment> {

    override fun bind(data: Comment, context: Context, viewModel: ActionViewModel) {
        // The values are copied on every bind, so a recycled cell that is bound again shows the
        // current comment's state rather than leftover observable values.
        data.isDeletedVariable.set(data.isDeleted)
        data.likeCountVariable.set(data.likeCount)
        data.isLikedVariable.set(data.isLiked)
        data.wUser?.user?.apply {
            // This cast to Activity is unchecked, unlike the safe cast in postHandler, so this
            // handler expects the bound context to be an Activity.
            detailHandler = {
                SchemeHandler.handleScheme(context as Activity, it.scheme)
            }
        }
        data.likeHandler = {
            NetworkHelper.toggleLike(context, it)
        }
        data.reportHandler = {
            NetworkHelper.reportContent(context, it)
        }
        data.postHandler = {
            (context as? Activity)?.apply {
                SchemeHandler.handleScheme(this, data.postScheme)
            }
        }
        data.deleteHandler = {
            (it as? Comment)?.apply {
                NetworkHelper.deleteComment(context, this)
            }
        }
        data.deleteViewHandler = {
            (viewModel as? DataListViewModel)?.apply {
                // The filtered list is computed before dataList is cleared. The list is then
                // refilled through the view model's addAll, keeping only Model entries.
                dataList.deleteCommentBy(it).let { newList ->
                    dataList.clear()
                    addAll(newList.filterIsInstance<Model>())
                }
                // Drop the section header and filter once no comments are left
                if (dataList.filterIsInstance<Comment>().isEmpty()) {
                    dataList.removeAll {
                        it is CommentSectionHeader || it is CommentFilter
                    }
                }
                // The flag is set only after the list is fully rebuilt and pruned, so observers
                // see the final state.
                dataChanged.set(true)
            }
        }
        data.imageDetailHandler = {
            if (it != null) {
                RedirectHelper.goImageViewer(
                    context, arrayListOf(it.image.orEmpty()), 0
                )
            }
        }
        data.moveToUserCommentHandler = {
            RedirectHelper.goUserProfileTab(context, it.wUser?.user, UserProfileActivity.Tab.COMMENT)
        }
    }

    override fun bind(data: Comment, viewModel: ActionViewModel) {
        data.isDeletedVariable.set(data.isDeleted)
        data.likeCountVariable.set(data.likeCount)
        data.isLikedVariable.set(data.isLiked)
        // Here the user's detail link is pushed through the view model, so no Activity cast is
        // needed.
        data.wUser?.user?.apply {
            detailHandler = {
                viewModel.push(it.scheme)
            }
        }
        data.likeHandler = {
            viewModel.likeAfterVerified(it)
        }
        data.reportHandler = {
            viewModel.reportAfterVerified(it)
        }
        data.postHandler = {
            viewModel.push(data.postScheme)
        }
        data.deleteHandler = {
            (it as? Comment)?.apply {
                viewModel.delete(this)
            }
        }
        data.deleteViewHandler = {
            (viewModel as? DataListViewModel)?.apply {
                dataList.deleteCommentBy(it).let { newList ->
                    dataList.clear()
                    addAll(newList.filterIsInstance<Model>())
                }
                // Drop the section header and filter once no comments are left
                if (dataList.filterIsInstance<Comment>().isEmpty()) {
                    dataList.removeAll {
                        it is CommentSectionHeader || it is CommentFilter
                    }
                }
                dataChanged.set(true)
            }
        }
        data.imageDetailHandler = {
            if (it != null) {
                // The NavHelper call runs inside the view model's navigate block instead of
                // starting a screen from a Context.
                viewModel.navigate {
                    NavHelper.goImageDetail(arrayListOf(it.image.orEmpty()), 0)
                }
            }
        }
        data.moveToUserCommentHandler = {
            viewModel.navigate {
                NavHelper.goProfile(it.wUser?.user, UserProfileActivity.Tab.COMMENT)
            }
        }
    }
}
