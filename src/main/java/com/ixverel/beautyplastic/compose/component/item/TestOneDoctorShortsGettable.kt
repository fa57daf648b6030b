/*
 * Returns fixed values for one doctor shorts item, so any component that takes a
 * OneDoctorShortsGettable can be shown without loaded data. The thumbnail and the profile image
 * use the same URL, and none of the getters reads testType.
 */
package com.ixverel.beautyplastic.compose.component.item

import com.ixverel.beautyplastic.model.content.video.OneDoctorShortsGettable

// 테스트용 닥터 쇼츠
data class TestOneDoctorShortsGettable(
    private val testType: TestType,
): OneDoctorShortsGettable {
    enum class TestType { NORMAL, }
    override fun GetImageThumbnail(): String = "https://images.sample-clinic.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"
    override fun GetTitle(): String = "실리프팅 ㅋㅋㅋ"
    // 닥터 이름
    override fun GetDoctorName(): String = "홍길동 대표원장"
    override fun GetProfileImageThumbnail(): String = "https://images.sample-clinic.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"
}
