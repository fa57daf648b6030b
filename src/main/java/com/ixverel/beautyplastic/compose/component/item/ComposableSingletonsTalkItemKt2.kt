/*
 * Draws a default talk item over Talk test data, marked best and voted, with 2000 comments and
 * default padding turned on.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.model.content.talk.Talk

internal object ComposableSingletonsTalkItemKt2 {
    @Composable
    fun invoke() {
        val params = Talk.testData()
        params.isBest = true
        params.commentCount = 2000
        params.isVote = true
        TalkDefaultItemComponent(talk = params, useDefaultPadding = true)
    }
}
