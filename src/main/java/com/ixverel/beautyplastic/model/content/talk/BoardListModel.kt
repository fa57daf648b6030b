/*
 * Holds a list of tab buttons, draws it with BoardListComponent, and hands the same list out
 * through getBoardList for code that only needs read access.
 */
package com.ixverel.beautyplastic.model.content.talk

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.talk.BoardListComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.content.etc.TabButtonGettable

data class BoardListModel(
    val boards: List<TabButtonGettable> = emptyList()
) : Model(), ModelComposable, BoardListModelGettable {

    @Composable
    override fun composeContent() {
        BoardListComponent(this)
    }

    /**
     * Returns the constructor list itself, which is empty when none was given.
     */
    override fun getBoardList(): List<TabButtonGettable> = boards
}
