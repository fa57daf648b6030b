/*
 * Previews DoctorQnaAnswerCellComponent with one answer whose doctor, given a name, a position and
 * a hospital, is wrapped in Wrapper.WSearchDoctor.
 */
package com.ixverel.beautyplastic.compose.talk

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.ixverel.beautyplastic.model.Wrapper
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.model.content.talk.QnaDoctorAnswer

@Composable
@Preview
fun DoctorQnaAnswerCellComponentPreview() {
    val searchDoctor = SearchDoctor().apply {
        setName("홍길동")
        setPosition("원장")
        val hospital = Hospital().apply {
            region = "한국"
            name = "샘플 의원"
        }
        setHospital(hospital)
    }
    val wsearchDoctor = Wrapper.WSearchDoctor(searchDoctor)
    val cellModel = QnaDoctorAnswer(
        title = "Title",
        description = "상담내용",
        created_at = "1일전",
        doctor = wsearchDoctor,
    )
    // askScheme is assigned on the built model rather than passed in, which gives the previewed
    // cell a non-null scheme.
    cellModel.askScheme = "scheme"
    DoctorQnaAnswerCellComponent(cellModel)
}
