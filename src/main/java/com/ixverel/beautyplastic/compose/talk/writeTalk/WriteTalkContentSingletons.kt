/*
 * Holds fixed composable lambdas that render WriteTalkContent in three states: defaults only, a
 * title with one image, and a title with two vote texts.
 */
package com.ixverel.beautyplastic.compose.talk.writeTalk

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.extension.parseUri

object WriteTalkContentSingletons {
    val blankContent: @Composable () -> Unit = {
        WriteTalkContent()
    }

    /**
     * The string goes through parseUri first, so images receives a one-element list of parsed
     * values.
     */
    val contentWithImage: @Composable () -> Unit = {
        WriteTalkContent(
            title = "제목",
            images = listOf(
                "https://images.app.example/talks/sample/small/sample/0.jpg".parseUri()
            )
        )
    }

    val contentWithVotes: @Composable () -> Unit = {
        WriteTalkContent(
            title = "제목",
            voteTexts = listOf(
                "투표1",
                "투표2",
            )
        )
    }
}
