/*
 * Read-only access to a board's list of tab buttons.
 */
package com.ixverel.beautyplastic.model.content.talk

import com.ixverel.beautyplastic.model.content.etc.TabButtonGettable

interface BoardListModelGettable {

    fun getBoardList(): List<TabButtonGettable>
}
