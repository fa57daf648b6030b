/*
 * Pairs a PreviewTitle heading with a rendered sample for both SearchDoctorItemComponent and
 * DoctorQnaItemComponent. Each sample is given a TestSearchDoctor.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle
import com.ixverel.beautyplastic.model.content.hospital.TestSearchDoctor

// Shared composable lambdas used by the SearchDoctorItem previews
internal object ComposableSingletonsSearchDoctorItem {

    val searchDoctorItemTitle: @Composable () -> Unit = {
        PreviewTitle("SearchDoctorItemComponent")
    }

    /**
     * A new TestSearchDoctor is built each time this lambda runs, so the two previews share no
     * instance.
     */
    val searchDoctorItemPreview: @Composable () -> Unit = {
        SearchDoctorItemComponent(TestSearchDoctor())
    }

    val doctorQnaItemTitle: @Composable () -> Unit = {
        PreviewTitle("DoctorQnaItemComponent")
    }

    val doctorQnaItemPreview: @Composable () -> Unit = {
        DoctorQnaItemComponent(TestSearchDoctor())
    }
}
