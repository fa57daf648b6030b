/*
 * Holds composable lambdas used as preview content for EventCarouselSmallItemComponent: title
 * banners, and small carousel items built from TestDataEvent samples. Each lambda is a mutable
 * @JvmField property paired with a getter that returns the field's current value. Most samples set
 * image to null, show the description and differ only in TestDataEvent.TestType. lambda_9 reads
 * lambda_8 when it runs and passes it to PreviewFlowRow, so reassigning lambda_8 changes what
 * lambda_9 shows.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component._0_test_data.TestDataEvent
import com.ixverel.beautyplastic.compose.component.unit.PreviewFlowRow
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle

@Suppress("ObjectPropertyName")
object ComposableSingletonsEventCarouselItemKt {
    /**
     * Title banner for the first group of samples; lambda_7 repeats the same title for the second
     * group.
     */
    @JvmField
    internal var lambda_1: @Composable () -> Unit = @Composable {
        //타이틀 보여주기 (SHOW TITLE)
        PreviewTitle("EventCarouselSmallItemComponent")
    }

    /**
     * Reads the field on each call, so a reassignment of lambda_1 is seen through this getter.
     */
    internal fun getLambda_1() = lambda_1

    @JvmField
    internal var lambda_2: @Composable () -> Unit = @Composable {
        // With image = null, this sample has no picture; only testType changes among lambda_2
        // through lambda_6 (WONPRICE, ADD, CURRENCYWON, MAX, MIN).
        EventCarouselSmallItemComponent(
            event = TestDataEvent(
                testType = TestDataEvent.TestType.WONPRICE,
                image = null,
                isDescriptionShow = true
            )
        )
    }

    internal fun getLambda_2() = lambda_2

    @JvmField
    internal var lambda_3: @Composable () -> Unit = @Composable {
        EventCarouselSmallItemComponent(
            event = TestDataEvent(
                testType = TestDataEvent.TestType.ADD,
                image = null,
                isDescriptionShow = true
            )
        )
    }

    internal fun getLambda_3() = lambda_3

    @JvmField
    internal var lambda_4: @Composable () -> Unit = @Composable {
        EventCarouselSmallItemComponent(
            event = TestDataEvent(
                testType = TestDataEvent.TestType.CURRENCYWON,
                image = null,
                isDescriptionShow = true
            )
        )
    }

    internal fun getLambda_4() = lambda_4

    @JvmField
    internal var lambda_5: @Composable () -> Unit = @Composable {
        EventCarouselSmallItemComponent(
            event = TestDataEvent(
                testType = TestDataEvent.TestType.MAX,
                image = null,
                isDescriptionShow = true
            )
        )
    }

    internal fun getLambda_5() = lambda_5

    @JvmField
    internal var lambda_6: @Composable () -> Unit = @Composable {
        EventCarouselSmallItemComponent(
            event = TestDataEvent(
                testType = TestDataEvent.TestType.MIN,
                image = null,
                isDescriptionShow = true
            )
        )
    }

    internal fun getLambda_6() = lambda_6


    @JvmField
    internal var lambda_7: @Composable () -> Unit = @Composable {
        //타이틀 보여주기 (SHOW TITLE)
        PreviewTitle("EventCarouselSmallItemComponent")
    }

    internal fun getLambda_7() = lambda_7

    @JvmField
    internal var lambda_8: @Composable () -> Unit = @Composable {
        // Both items here omit image, so they get whatever default TestDataEvent declares rather
        // than the explicit null used by lambda_2 through lambda_6; MIN appears again, next to
        // PREPAYMENT.
        EventCarouselSmallItemComponent(
            event = TestDataEvent(
                testType = TestDataEvent.TestType.MIN,
                isDescriptionShow = true
            )
        )
        EventCarouselSmallItemComponent(
            event = TestDataEvent(
                testType = TestDataEvent.TestType.PREPAYMENT,
                isDescriptionShow = true
            )
        )
    }

    internal fun getLambda_8() = lambda_8

    @JvmField
    internal var lambda_9: @Composable () -> Unit = @Composable {
        // lambda_8 is read from its field when this lambda runs, not when lambda_9 is created, and
        // both of its items reach PreviewFlowRow as one content lambda.
        PreviewFlowRow(lambda_8)
    }

    internal fun getLambda_9() = lambda_9
}
