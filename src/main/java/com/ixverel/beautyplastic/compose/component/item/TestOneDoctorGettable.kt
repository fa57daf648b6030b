/*
 * Supplies fixed, hard-coded values for every OneDoctorGettable member, so a doctor item can be
 * built without real data. The constructor's testType is stored, but no getter reads it, so every
 * instance returns the same values. Because NORMAL is the only constant, all instances are also
 * equal under data-class equality.
 */
package com.ixverel.beautyplastic.compose.component.item

import com.ixverel.beautyplastic.model.content.video.OneDoctorGettable
import com.ixverel.beautyplastic.model.content.video.Tag

data class TestOneDoctorGettable(
    private val testType: TestType,
) : OneDoctorGettable {
    enum class TestType {
        NORMAL,
    }

    override val authorName: String
        get() = "테스트러버님"
    /**
     * Returns the same image address as GetImageThumbnail, so the profile picture and the
     * thumbnail show one image.
     */
    override fun GetProfileImageThumbnail(): String = "https://images.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"

    override fun GetTitle(): String = "실리프팅 ㅋㅋㅋ"
    override fun GetDateTime(): String = "19.06.20"
    override fun GetImageThumbnail(): String = "https://images.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"
    override val hospitalName: String
        get() = "홍길동 대표원장"
    /**
     * Builds 15 Tag objects by repeating a three-word list five times, and keeps the duplicates.
     * Because this is a getter, each access makes a new list.
     */
    override val tags: List<Tag>
        get() = listOf(
            "피부과", "이유", "박피",
            "피부과", "이유", "박피",
            "피부과", "이유", "박피",
            "피부과", "이유", "박피",
            "피부과", "이유", "박피",
        ).map { Tag(it) }
    override val position: Int
        get() = 1

    override fun GetViewCount(): Int = 100
    override fun GetDateTimeName(): String = "게시일"
    override fun GetCategoryName(): String = "필러/보톡스/쁘띠"
    override fun getRating(): Float = 3.4f
}
