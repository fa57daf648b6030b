/*
 * Builds preview samples for the talk list item composables. Each public lambda wraps a private
 * composable that either draws a section heading through previewTitle, or takes a fresh
 * Talk.createSample() model, overrides a few flags in an apply block and passes it to
 * talkNoticeItemComponent or talkDefaultItemComponent. The lambdas are grouped by section with the
 * heading first, so drawing them in declared order puts each heading above its samples. No state
 * is shared; each sample builds its own model every time it composes.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.model.content.image.ImageGrid
import com.ixverel.beautyplastic.model.content.image.ImageGridItem
import com.ixverel.beautyplastic.model.content.talk.Talk

/**
 * Sample contents used to preview the talk item components.
 */
object TalkItemSingletonsKt {

    // TalkNoticeItemComponent Content
    val noticeItemLambda: @Composable () -> Unit = { noticeItemContent() }
    val noticeBareLambda: @Composable () -> Unit = { noticeBareContent() }
    val noticeWithImageLambda: @Composable () -> Unit = { noticeWithImageContent() }

    // TalkDefaultItemComponent Content
    val defaultItemLambda: @Composable () -> Unit = { defaultItemContent() }
    val bestWithImageLambda: @Composable () -> Unit = { bestWithImageContent() }
    val noticeCardLambda: @Composable () -> Unit = { noticeCardContent() }
    val bestVoteLambda: @Composable () -> Unit = { bestVoteContent() }
    val bestMineWithImageLambda: @Composable () -> Unit = { bestMineWithImageContent() }
    val blindMineLambda: @Composable () -> Unit = { blindMineContent() }

    // TalkSmallItemComponent Content
    val smallItemLambda: @Composable () -> Unit = { smallItemContent() }
    val bestVoteCardLambda: @Composable () -> Unit = { bestVoteCardContent() }
    val bestMineImageLambda: @Composable () -> Unit = { bestMineImageContent() }

    //region TalkNoticeItemComponent Sample
    @Composable
    private fun noticeItemContent() {
        // Draws only a heading for the notice group and shows no Talk model.
        previewTitle("TalkNoticeItemComponent")
    }

    @Composable
    private fun noticeBareContent() {
        // apply changes the sample in place and returns it, so isNotice is already true when the
        // component first reads the model.
        val model = Talk.createSample().apply { this.isNotice = true }
        talkNoticeItemComponent(model = model)
    }

    @Composable
    private fun noticeWithImageContent() {
        val model = Talk.createSample().apply {
            this.isNotice = true
            // A one-item ImageGrid with only smallImage set gives the notice sample a single
            // image, and every other ImageGridItem field keeps its default.
            this.images = ImageGrid(listOf(ImageGridItem().apply {
                this.smallImage =
                    "https://images.talkhost.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"
            }))
        }
        talkNoticeItemComponent(model = model)
    }
    //endregion

    //region TalkDefaultItemComponent Sample
    @Composable
    private fun defaultItemContent() {
        previewTitle("TalkDefaultItemComponent")
    }

    @Composable
    private fun bestWithImageContent() {
        val model = Talk.createSample().apply {
            // Best flag plus one image, drawn by the default item rather than the notice item.
            this.isBest = true
            this.images = ImageGrid(listOf(ImageGridItem().apply {
                this.smallImage =
                    "https://images.talkhost.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"
            }))
        }
        talkDefaultItemComponent(model = model)
    }

    @Composable
    private fun noticeCardContent() {
        val model = Talk.createSample().apply {
            // The same notice flag as noticeBareContent, passed to the default component instead,
            // so the two renderings of one flag can be compared.
            this.isNotice = true
        }
        talkDefaultItemComponent(model = model)
    }

    @Composable
    private fun bestVoteContent() {
        val model = Talk.createSample().apply {
            this.isBest = true
            // A four-digit comment count shows how the item lays out a large number next to the
            // best and vote flags.
            this.commentCount = 2000
            this.isVote = true
        }
        talkDefaultItemComponent(model = model)
    }

    @Composable
    private fun bestMineWithImageContent() {
        val model = Talk.createSample().apply {
            this.isBest = true
            // Best, blind and mine are all set on one model together with an image, so they are
            // drawn at the same time.
            this.isBlind = true
            this.isMine = true
            this.images = ImageGrid(listOf(ImageGridItem().apply {
                this.smallImage =
                    "https://images.talkhost.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"
            }))
        }
        talkDefaultItemComponent(model = model)
    }

    @Composable
    private fun blindMineContent() {
        val model = Talk.createSample().apply {
            // type takes the type value of the CELL_BLIND entry, not the entry itself.
            this.type = Talk.ModelType.CELL_BLIND.type
            this.isBlind = true
            this.isMine = true
        }
        talkDefaultItemComponent(model = model)
    }
    //endregion

    //region TalkSmallItemComponent Sample
    @Composable
    private fun smallItemContent() {
        // Heading for the small group; the samples after it still call talkDefaultItemComponent,
        // only with isCard = true.
        previewTitle("TalkSmallItemComponent")
    }

    @Composable
    private fun bestMineImageContent() {
        val model = Talk.createSample().apply {
            this.isBest = true
            this.isBlind = true
            this.isMine = true
            this.images = ImageGrid(listOf(ImageGridItem().apply {
                this.smallImage =
                    "https://images.talkhost.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"
            }))
        }
        // Same flags and image as bestMineWithImageContent, differing only in isCard = true.
        talkDefaultItemComponent(model = model, isCard = true)
    }

    @Composable
    private fun bestVoteCardContent() {
        val model = Talk.createSample().apply {
            this.isBest = true
            this.commentCount = 2000
            this.isVote = true
        }
        // Same model as bestVoteContent with isCard = true, so the card and non-card versions can
        // be set side by side.
        talkDefaultItemComponent(model = model, isCard = true)
    }
    //endregion
}
