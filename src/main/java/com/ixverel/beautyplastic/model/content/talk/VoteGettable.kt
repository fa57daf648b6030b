/*
 * An optional hook that returns a vote state item; it returns null unless overridden.
 */
package com.ixverel.beautyplastic.model.content.talk

import com.ixverel.beautyplastic.compose.component.item.VoteStateItem

interface VoteGettable {
    fun getVoteComponent(): VoteStateItem? = null
}
