/*
 * Builds a preview column of talk items, each drawn from a Talk sample that emot derives from
 * Talk.testData() by sample kind. The Constants values only pick a branch in emot; the component
 * chosen for each row decides whether it uses the notice, default or small layout. Kinds that
 * share a branch receive the same flag changes.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.model.content.image.ImageGrid
import com.ixverel.beautyplastic.model.content.image.ImageGridItem
import com.ixverel.beautyplastic.model.content.talk.Talk

@Preview(showBackground = true)
@Composable
fun TalkItemPreview() {
    // Each lambda calls emot anew, so every row gets its own Talk and no row's flag changes reach
    // another.
    val arrayTalk = arrayOf<@Composable () -> Unit>(
        { TalkNoticeItemComponent(Talk.emot(Constants.TYPE_NOTICE_DEFAULT)) },
        { TalkNoticeItemComponent(Talk.emot(Constants.TYPE_NOTICE_BARE)) },
        { TalkNoticeItemComponent(Talk.emot(Constants.TYPE_NOTICE_WITH_IMAGE)) },
        { TalkDefaultItemComponent(Talk.emot(Constants.TYPE_DEFAULT)) },
        { TalkDefaultItemComponent(Talk.emot(Constants.TYPE_BEST_WITH_IMAGE)) },
        { TalkNoticeItemComponent(Talk.emot(Constants.TYPE_NOTICE_CARD)) },
        { TalkDefaultItemComponent(Talk.emot(Constants.TYPE_BEST_VOTE)) },
        { TalkDefaultItemComponent(Talk.emot(Constants.TYPE_BEST_MINE_WITH_IMAGE)) },
        { TalkDefaultItemComponent(Talk.emot(Constants.TYPE_BLIND_MINE)) },
        { TalkSmallItemComponent(Talk.emot(Constants.TYPE_SMALL)) },
        { TalkDefaultItemComponent(Talk.emot(Constants.TYPE_BEST_VOTE_CARD)) },
        { TalkDefaultItemComponent(Talk.emot(Constants.TYPE_BEST_MINE_IMAGE)) },
    )

    previewColumnArray(arrayTalk)
}

/**
 * Sample kinds for the talk item preview, one per row it draws.
 */
private object Constants {
    /**
     * The values are only compared in emot's when, so any distinct numbers would serve.
     */
    const val TYPE_NOTICE_DEFAULT = 0
    const val TYPE_NOTICE_BARE = 1
    const val TYPE_NOTICE_WITH_IMAGE = 2
    const val TYPE_DEFAULT = 3
    const val TYPE_BEST_WITH_IMAGE = 4
    const val TYPE_NOTICE_CARD = 5
    const val TYPE_BEST_VOTE = 6
    const val TYPE_BEST_MINE_WITH_IMAGE = 7
    const val TYPE_BLIND_MINE = 8
    const val TYPE_SMALL = 9
    const val TYPE_BEST_VOTE_CARD = 10
    const val TYPE_BEST_MINE_IMAGE = 11
}

/**
 * One fixed remote image address, used as the small image of every sample grid.
 */
private const val SAMPLE_IMAGE =
    "https://images.talkhost.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"

/**
 * Talk.testData() with the flags, image and counts of the given sample kind set.
 */
private fun Talk.Companion.emot(type: Int): Talk = testData().apply {
    // There is no else branch: TYPE_DEFAULT, TYPE_SMALL or any unknown number returns testData()
    // with nothing changed.
    when (type) {
        Constants.TYPE_NOTICE_DEFAULT, Constants.TYPE_NOTICE_BARE, Constants.TYPE_NOTICE_CARD -> isNotice = true
        Constants.TYPE_NOTICE_WITH_IMAGE -> {
            isNotice = true
            images = sampleImages()
        }
        Constants.TYPE_BEST_WITH_IMAGE -> {
            isBest = true
            images = sampleImages()
        }
        Constants.TYPE_BEST_VOTE, Constants.TYPE_BEST_VOTE_CARD -> {
            isBest = true
            // A four-digit comment count is set only on the two vote kinds.
            commentCount = 2000
            isVote = true
        }
        // Both mine-with-image kinds get identical changes and differ only in their position in
        // the preview.
        Constants.TYPE_BEST_MINE_WITH_IMAGE, Constants.TYPE_BEST_MINE_IMAGE -> {
            isBest = true
            isMine = true
            images = sampleImages()
        }
        Constants.TYPE_BLIND_MINE -> {
            isBlind = true
            isMine = true
        }
    }
}

/**
 * Builds a new one-item grid on each call with only smallImage set, so samples never share an
 * ImageGrid instance.
 */
private fun sampleImages(): ImageGrid = ImageGrid(listOf(ImageGridItem().apply { smallImage = SAMPLE_IMAGE }))
