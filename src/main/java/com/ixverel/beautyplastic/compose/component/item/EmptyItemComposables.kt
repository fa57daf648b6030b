/*
 * Holds preview lambdas for the empty-list item. Three of them build an Empty model from a
 * different factory, set a bright neutral background and a fixed height, and pass it to
 * EmptyListSmallItemComponent; the first shows only a title label.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.model.content.etc.Empty

object EmptyItemComposables {

    /**
     * Draws only a title label for the preview and never builds an Empty model.
     */
    val emptyListSmallItemComposable: @Composable () -> Unit = {
        previewTitle("EmptyListSmallItemComponent")
    }

    val emptyItem180Composable: @Composable () -> Unit = {
        val likeItem = Empty.createDefault().apply {
            composeBackgroundColor = SemanticColorToken.Container.Neutral.bright
            composeViewHeight = 180.dp
        }

        EmptyListSmallItemComponent(likeItem)
    }

    val emptyItem240Composable: @Composable () -> Unit = {
        val likeItem = Empty.createTitleOnly().apply {
            composeBackgroundColor = SemanticColorToken.Container.Neutral.bright
            composeViewHeight = 240.dp
        }

        EmptyListSmallItemComponent(likeItem)
    }

    /**
     * Uses the same height as the 240 variant; only the factory method differs.
     */
    val emptyItemAltComposable: @Composable () -> Unit = {
        val likeItem = Empty.createWithButton().apply {
            composeBackgroundColor = SemanticColorToken.Container.Neutral.bright
            composeViewHeight = 240.dp
        }

        EmptyListSmallItemComponent(likeItem)
    }
}
