/*
 * Holds preview lambdas: two PreviewTitle headings and a DoctorQnaItemComponent sample fed a
 * TestSearchDoctor instance.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle
import com.ixverel.beautyplastic.model.content.hospital.TestSearchDoctor

object SearchDoctorItemSingletons {
    val searchDoctorItemText = @Composable { PreviewTitle("SearchDoctorItemComponent") }
    val doctorQnaItemText = @Composable { PreviewTitle("DoctorQnaItemComponent") }
    /**
     * Being a val in an object, this lambda instance is created once and reused on every access.
     */
    val doctorQnaItemSample = @Composable { DoctorQnaItemComponent(doctor = TestSearchDoctor()) }
}
