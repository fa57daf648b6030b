/*
 * Wires post list items to the user-contents screen. bind sets a detail handler that follows the
 * item's scheme, a delete handler, and a handler under the "restore" key. The last two remove or
 * restore the bound post through the fragment.
 */
package com.ixverel.beautyplastic.fragment.user

import android.content.Context
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Post
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.core.ModelBinder

class PostActions(private val fragment: UserContentsListComposeFragment): ModelBinder<Post> {
    override fun accepts(model: Model): Boolean {
        return super.accepts(model)
    }

    override fun onBindContext(data: Post, context: Context, viewModel: ActionViewModel) {
    }

    override fun bind(data: Post, viewModel: ActionViewModel) {
        super.bind(data, viewModel)

        // Opens the scheme of the model passed in at click time, not necessarily that of the bound
        // post.
        data.detailHandler = ::openDetail
        // Delete uses the dedicated deleteHandler field while restore goes through the handlers
        // map. Both ignore their model argument.
        data.deleteHandler = { model -> deletePost(fragment, data, model) }
        data.handlers["restore"] = { model -> restorePost(fragment, data, model) }
    }

    private fun openDetail(model: Model) {
        SchemeHandler.handleScheme(scheme = model.scheme)
    }

    private fun deletePost(fragment: UserContentsListComposeFragment, post: Post, model: Model) {
        fragment.removeItem(post)
    }

    private fun restorePost(fragment: UserContentsListComposeFragment, post: Post, model: Model) {
        fragment.restoreItem(post)
    }
}
