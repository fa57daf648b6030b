/*
 * Returns one fixed title and one fixed thumbnail string for a video item. Both are the same for
 * every test type.
 */
package com.ixverel.beautyplastic.compose.component.item

import com.ixverel.beautyplastic.model.content.hospital.YoutubeVideoGettable

data class TestYoutubeVideoGettable(private val testType: TestType) : YoutubeVideoGettable {
    enum class TestType {
        NORMAL
    }

    override fun GetTitle() = "강남언니, 샘플앱 눈재수술 질문 답변해 드립니다. 성형외과 전문의가 직접 알려드리는 눈 재수술 QnA"

    override fun GetImageThumbnail() = "https://images.sample.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"
}
