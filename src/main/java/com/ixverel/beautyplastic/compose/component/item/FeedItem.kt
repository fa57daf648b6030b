/*
 * Preview-only composables that lay out the app's feed item components side by side with sample or
 * test data so they can be compared in the IDE preview pane. Each of the three previews is a Row
 * of three Columns. Each Column shows a previewTitle label naming the component, then the
 * component itself. Nothing here keeps state, and the previews are private, so they only feed the
 * tooling.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.pritalix.bds.block.variable.BadgeDefault
import com.ixverel.beautyplastic.compose.component._0_test_data.TestDataEventAskMemo
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.model.content.etc.CallOutGatewayGettable
import com.ixverel.beautyplastic.model.content.etc.Concern
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.home.RegionGateway
import com.ixverel.beautyplastic.model.content.hospital.TestSearchDoctor
import com.ixverel.beautyplastic.model.content.review.ReviewGettable
import sampledata.sampleConcerns

/**
 * Each Column gets weight 1F and so takes an equal third of the Row's width. The Row carries no
 * modifier of its own, so its total width comes from the preview surface.
 */
@Preview
@Composable
private fun gatewayAndExhibitionPreview() {
    Row (
        modifier = Modifier
    ) {
        /* event ask memo */
        Column (
            modifier = Modifier.weight(1F)
        ) {
            previewTitle("EventAskMemoFeedItemComponent")
            eventAskMemoFeedItem(TestDataEventAskMemo(TestDataEventAskMemo.TestType.MAX))
        }

        /* region */
        Column (
            modifier = Modifier.weight(1F)
        ) {
            previewTitle("RegionFeedItemComponent")
            regionFeedItem(RegionGateway.createSample())
        }

        /* exhibition */
        Column (
            modifier = Modifier.weight(1F)
        ) {
            previewTitle("ExhibitionFeedItemComponent")
            exhibitionFeedItem(ExhibitionItemSample())
        }
    }
}

/**
 * Both event columns pass a fresh Event.createSample() to two different components, so the feed
 * and payment layouts can be compared on the same kind of data.
 */
@Preview
@Composable
private fun eventAndReviewPreview() {
    Row (
        modifier = Modifier
    ) {
        /* event feed */
        Column (
            modifier = Modifier.weight(1F)
        ) {
            previewTitle("EventFeedItemComponent")
            eventFeedItemComponent(Event.createSample())
        }

        /* event payment */
        Column (
            modifier = Modifier.weight(1F)
        ) {
            previewTitle("EventPaymentFeedItemComponent")
            eventPaymentFeedItem(Event.createSample())
        }

        /* review */
        Column (
            modifier = Modifier.weight(1F)
        ) {
            previewTitle("ReviewFeedItemComponent")
            // An anonymous ReviewGettable fixes every value the review item reads right here. It
            // has a 3.2 score against a 5-star maximum, concerns from sampleConcerns(), and
            // hasEndBadge set to true.
            reviewFeedItem(object : ReviewGettable {
                override fun GetDescription(): String
                    = "\u201c\uc5ec\uae30 \uc790\ub824\ub77c\uc778 \ucc10 \ub9db\uc9d1\uc774\uc57c \u314b\u314b\u314b\u314b \ud55c \ubc88 \uc218\uc220 \ubc1b\uc544...\u201d"

                override val concerns: List<Concern>
                    get() = sampleConcerns()

                override fun GetRatingMaxStars(): Int
                    = 5

                override fun GetRatingScore(): Float
                    = 3.2F

                override fun hasEndBadge(): Boolean
                    = true
            })
        }
    }
}

/**
 * Third preview: the hospital and doctor items are shown next to the growth-loop gateway item.
 */
@Preview
@Composable
private fun hospitalAndDoctorPreview() {
    Row (
        modifier = Modifier
    ) {
        /* hospital */
        Column (
            modifier = Modifier.weight(1F)
        ) {
            previewTitle("HospitalFeedItemComponent")
            hospitalFeedItem(TestHospitalGettable(TestHospitalGettable.TestType.MAX))
        }

        /* doctor */
        Column (
            modifier = Modifier.weight(1F)
        ) {
            previewTitle("DoctorFeedItemComponent")
            val doctor = TestSearchDoctor()
            // Each of the test doctor's category badges is copied with only its size changed to
            // X_SMALL. The resized list is passed to doctorFeedItem separately from the doctor
            // object, which keeps its own badges unchanged.
            val badge = doctor.categoryBadges.map { it.copy(size = BadgeDefault.Size.X_SMALL) }
            doctorFeedItem(doctor, badge)
        }

        /* gateway growth loop */
        Column (
            modifier = Modifier.weight(1F)
        ) {
            previewTitle("GrowthLoopGatewayFeedItemComponent")
            // The title literal is 15 characters long and the subtitle literal is 12. Those are
            // the maximums the strings themselves state, so the gateway item is previewed at its
            // longest text.
            growthLoopGatewayFeedItem(object : CallOutGatewayGettable {
                override fun GetTitle(): String
                    = "최대열다섯자까지들어갑니다최대"

                override fun GetSubTitle(): String
                    = "최대열두자까지들어갑니다"
            })
        }
    }
}
