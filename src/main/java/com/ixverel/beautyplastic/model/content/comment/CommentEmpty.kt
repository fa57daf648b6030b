/*
 * A composable list model for the empty-comment state: it tags itself with its own type string and
 * renders CommentEmptyView, passing its click callback straight through.
 */
package com.ixverel.beautyplastic.model.content.comment

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import comment.compose.CommentEmptyView

data class CommentEmpty(private val onClick: (() -> Unit)) : Model(), ModelComposable {

    init {
        this.type = "comment.empty"
    }

    @Composable
    override fun ComposeModel() {
        CommentEmptyView(onClick)
    }
}
