/*
 * Holds preview content for the talk list items as (Composer, Int) function values, each wrapped
 * once by composableLambdaInstance so the same instance is reused instead of rebuilt. Most blocks
 * build a Talk from Talk.testData(), set flags such as isNotice, isBest, isVote or isBlind, and
 * render TalkNoticeItemComponent or TalkDefaultItemComponent. The rest only show a PreviewTitle or
 * call invoke() on a separate singleton object. No state is shared between the values, so they can
 * be called in any order.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.image.ImageGrid
import com.ixverel.beautyplastic.model.content.image.ImageGridItem
import com.ixverel.beautyplastic.model.content.talk.Talk

/**
 * The suppression covers the casts below, where the result of composableLambdaInstance is narrowed
 * to a Unit-returning function without a runtime check of its generic types.
 */
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsTalkItem {

    /**
     * Forwards to ComposableSingletonsTalkItemLambda1, so what this preview shows is defined in
     * that object.
     */
    internal val lambda_1: (Composer, Int) -> Unit = composableLambdaInstance(
        key = -1902601354, tracked = false, block = @Composable {
            ComposableSingletonsTalkItemLambda1.invoke()
        }
    ) as (Composer, Int) -> Unit

    /**
     * TalkNoticeItem preview
     */
    internal val lambda_2: (Composer, Int) -> Unit = composableLambdaInstance(
        key = 27629495, tracked = false, block = @Composable {
            // The Talk is created and flagged inside the block, so each composition of this
            // preview builds and flags it again.
            TalkNoticeItemComponent(
                data = Talk.testData().apply { isNotice = true }
            )
        }
    ) as (Composer, Int) -> Unit

    /**
     * TalkNoticeItem preview 이미지 있는 경우
     */
    internal val lambda_3: (Composer, Int) -> Unit = composableLambdaInstance(
        key = 1957860344, tracked = false, block = @Composable {
            TalkNoticeItemComponent(
                data = Talk.testData().apply {
                    isNotice = true
                    // The grid holds one ImageGridItem with only smallImage assigned; its other
                    // fields keep whatever defaults ImageGridItem gives them.
                    images = ImageGrid(listOf<Image>(ImageGridItem().apply {
                        smallImage =
                            "https://images.sample.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"
                    }))
                }
            )
        }
    ) as (Composer, Int) -> Unit

    /**
     * TalkDefaultItemComponent preview title
     */
    internal val lambda_4: (Composer, Int) -> Unit = composableLambdaInstance(
        key = -406876103, tracked = false, block = @Composable {
            PreviewTitle("TalkDefaultItemComponent")
        }
    ) as (Composer, Int) -> Unit

    /**
     * TalkDefaultItemComponent preview best
     */
    internal val lambda_5: (Composer, Int) -> Unit = composableLambdaInstance(
        key = 1523354746, tracked = false, block = @Composable {
            TalkDefaultItemComponent(data = Talk.testData().apply {
                isBest = true
                images = ImageGrid(listOf<Image>(ImageGridItem().apply {
                    smallImage =
                        "https://images.sample.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"
                }))
            })
        }
    ) as (Composer, Int) -> Unit

    /**
     * TalkDefaultItemComponent preview notice
     */
    internal val lambda_6: (Composer, Int) -> Unit = composableLambdaInstance(
        key = -841381701, tracked = false, block = @Composable {
            TalkDefaultItemComponent(data = Talk.testData().apply { isNotice = true })
        }
    ) as (Composer, Int) -> Unit

    /**
     * TalkDefaultItemComponent preview vote
     */
    internal val lambda_7: (Composer, Int) -> Unit = composableLambdaInstance(
        key = 1088849148, tracked = false, block = @Composable {
            // Sets commentCount to 2000 together with isBest and isVote, so the component receives
            // a four-digit count and both flags at once.
            TalkDefaultItemComponent(data = Talk.testData().apply {
                isBest = true
                commentCount = 2000
                isVote = true
            })
        }
    ) as (Composer, Int) -> Unit

    /**
     * lambda_8, lambda_9 and lambda_10 only call invoke() on ComposableSingletonsTalkItemLambda10,
     * Lambda11 and Lambda2 respectively, so changes to those previews are made in those objects.
     */
    internal val lambda_8: (Composer, Int) -> Unit = composableLambdaInstance(
        key = -1275887299, tracked = false, block = @Composable {
            ComposableSingletonsTalkItemLambda10.invoke()
        }
    ) as (Composer, Int) -> Unit

    internal val lambda_9: (Composer, Int) -> Unit = composableLambdaInstance(
        key = 654343550, tracked = false, block = @Composable {
            ComposableSingletonsTalkItemLambda11.invoke()
        }
    ) as (Composer, Int) -> Unit

    internal val lambda_10: (Composer, Int) -> Unit = composableLambdaInstance(
        key = -1710392897, tracked = false, block = @Composable {
            ComposableSingletonsTalkItemLambda2.invoke()
        }
    ) as (Composer, Int) -> Unit

    /**
     * TalkDefaultItemComponent preview best, blind and mine
     */
    internal val lambda_11: (Composer, Int) -> Unit = composableLambdaInstance(
        key = 597353087, tracked = false, block = @Composable {
            // Combines isBest, isBlind and isMine with one image, and passes true positionally as
            // the second argument of TalkDefaultItemComponent, whose meaning is set by that
            // function's signature.
            TalkDefaultItemComponent(data = Talk.testData().apply {
                isBest = true
                isBlind = true
                isMine = true
                images = ImageGrid(listOf<Image>(ImageGridItem().apply {
                    smallImage =
                        "https://images.sample.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"
                }))
            }, true)
        }
    ) as (Composer, Int) -> Unit
}
