/*
 * Wires comment list items to the user-contents screen. bind marks the comment as a parent and
 * installs a detail handler, plus delete and restore handlers stored under string keys, all of
 * which call back into the fragment.
 */
package com.ixverel.beautyplastic.fragment.user

import android.content.Context
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import viewmodel.UserContentsViewModel
import app.core.ModelBinder

class CommentActions(private val fragment: UserContentsListComposeFragment): ModelBinder<Comment> {
    override fun accepts(model: Model): Boolean {
        return super.accepts(model)
    }

    override fun onBindContext(data: Comment, context: Context, viewModel: ActionViewModel) {
    }

    override fun bind(data: Comment, viewModel: ActionViewModel) {
        super.bind(data, viewModel)

        // Throws ClassCastException if this binder is used with any other view model type.
        val contentsViewModel = viewModel as UserContentsViewModel

        data.isParent = true

        // If the model is a Comment, its report-blind flag is cleared first. Whatever model was
        // passed is then swapped into the list.
        data.detailHandler  = { model ->
            (model as? Comment)?.apply {
                isReportBlind = false
            }

            contentsViewModel.replaceInList(model)
        }
        // Both handlers act on the bound comment and its postScheme, not on the model they are
        // invoked with.
        data.handlers["delete"] = { model -> deleteComment(fragment, data, model) }
        data.handlers["restore"] = { model -> restoreComment(fragment, data, model) }
    }

    private fun deleteComment(fragment: UserContentsListComposeFragment, comment: Comment, model: Model) {
        fragment.removeComment(comment, comment.postScheme)
    }

    private fun restoreComment(fragment: UserContentsListComposeFragment, comment: Comment, model: Model) {
        fragment.restoreComment(comment, comment.postScheme)
    }
}
