/*
 * Backs a comment filter row whose title doubles as the comment-count text. sortAction builds
 * click actions that go to one of two handlers supplied by the caller. Each handler receives this
 * filter, so it can read or change title and sort.
 */
package com.ixverel.beautyplastic.model.content.filter

import androidx.compose.runtime.Composable
import comment.compose.CommentFilterItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.viewmodel.comment.CommentSort
import common.Action2
import fw.ValueCallback2

data class CommentFilter(
    var title: String = "",
    var sort: CommentSort = CommentSort.ASC,
    val sort1Handler: ValueCallback2<CommentFilter> = { },
    val sort2Handler: ValueCallback2<CommentFilter> = { }
) : Model(),
    ModelComposable,
    CommentFilterGettable {

    init {
        // Tags this model with its own type string when it is built.
        type = "comment.filter"
    }

    /**
     * The best-comments-first check of the view-based filter row; bestFirstHandler gets this
     * filter when the check is tapped.
     */
    var isBestFirst: Boolean = true
    var bestFirstHandler: ValueCallback2<CommentFilter>? = null

    override fun GetCommentCount(): String = title

    override val sortMode: CommentSort
        get() = sort

    @Composable
    override fun composeContent() {
        CommentFilterItemComponent(this)
    }

    // The action captures the sort passed in, not the current sort field, so each action stays
    // tied to the sort it was made for.
    override fun sortAction(sort: CommentSort): Action2 {
        return { invokeSortHandler(sort, this) }
    }

    private fun invokeSortHandler(
        sort: CommentSort,
        comment: CommentFilter
    ) {
        // ASC goes to sort1Handler, and every other CommentSort value goes to sort2Handler.
        if (sort == CommentSort.ASC) {
            comment.sort1Handler(comment)
        } else {
            comment.sort2Handler(comment)
        }
    }
}
