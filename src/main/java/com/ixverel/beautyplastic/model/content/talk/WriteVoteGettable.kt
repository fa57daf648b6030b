/*
 * An optional hook that returns a write-vote state item; null by default.
 */
package com.ixverel.beautyplastic.model.content.talk

import com.ixverel.beautyplastic.compose.component.item.WriteVoteStateItem

interface WriteVoteGettable {
    fun getWriteVoteComponent(): WriteVoteStateItem? = null
}
