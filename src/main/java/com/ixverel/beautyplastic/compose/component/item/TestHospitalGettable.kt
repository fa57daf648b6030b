/*
 * Supplies sample hospital card data through HospitalModelGettable. TestType MAX fills every
 * value: counts of 1234, scraped and ad flags set, a region, and four badges. MIN gives zero,
 * false, an empty string or an empty list instead. The title, thumbnail, rating average and area
 * name stay the same for both types. toHospital copies the same values into a Hospital, so
 * components that take the model show the same data as those that read this object.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.ui.text.AnnotatedString
import app.talk.cell.BadgeParams
import com.pritalix.bds.block.variable.BadgeDefault
import com.google.gson.JsonObject
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.HospitalModelGettable
import com.ixverel.beautyplastic.utils.GsonUtils

data class TestHospitalGettable(
    private val testType: TestType
) : HospitalModelGettable {

    enum class TestType {
        MAX,
        MIN
    }

    /**
     * The getter builds a new no-op lambda on each access, so two reads never return the same
     * instance.
     */
    val onClickAction: () -> Unit
        get() = {}

    val onLikeAction: () -> Unit
        get() = {}

    override fun GetImageThumbnail(): String {
        return "https://images.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"
    }

    override fun GetTitle(): String {
        return "Title Title Title Title Title Title Title Title Title Title Title Title "
    }

    override fun GetModelScraped(): Boolean {
        return when (testType) {
            TestType.MAX -> true
            TestType.MIN -> false
        }
    }

    override fun GetModelScrapable(): Boolean {
        return true
    }

    val likeCount: Int
        get() {
            return when (testType) {
                TestType.MAX -> 1234
                TestType.MIN -> 0
            }
        }

    /**
     * Delegates to the reviewCount property, so MAX gives 1234 and MIN gives 0.
     */
    override fun getReviewCount(): Int = reviewCount

    /**
     * The property's default JVM getter would be named getReviewCount(), which would clash with
     * the overridden function above. Renaming it avoids that signature conflict.
     */
    @get:JvmName("reviewCountValue") val reviewCount: Int
        get() {
            return when (testType) {
                TestType.MAX -> 1234
                TestType.MIN -> 0
            }
        }

    override fun getRegionName(): String {
        return when (testType) {
            TestType.MAX -> "지역 지역구 지역로 814"
            TestType.MIN -> ""
        }
    }

    override fun GetRatingAvg(): Float {
        return 3.5f
    }

    override fun GetRatingCount(): Int {
        return when (testType) {
            TestType.MAX -> 1234
            TestType.MIN -> 0
        }
    }

    fun getAreaName(): String {
        return "지역 지역구"
    }

    override fun GetStyledText(): AnnotatedString {
        return AnnotatedString("")
    }

    fun getBadges(): List<BadgeParams> {
        val badgeParams = BadgeParams(
            type = BadgeDefault.Type.FILL,
            size = BadgeDefault.Size.SMALL,
            color = BadgeDefault.ColorStyle.NEUTRAL_SOFT_LIGHT,
            text = "BADGE"
        )

        // MAX repeats the same BadgeParams instance four times, so a list that fills the badge row
        // needs only one object.
        return when (testType) {
            TestType.MAX -> listOf(
                badgeParams,
                badgeParams,
                badgeParams,
                badgeParams,
            )
            TestType.MIN -> emptyList()
        }
    }

    /**
     * This differs from getBadges only in the darker color and the added icon, with the same MAX
     * and MIN counts.
     */
    fun getAdBadges(): List<BadgeParams> {
        val badgeParams = BadgeParams(
            type = BadgeDefault.Type.FILL,
            size = BadgeDefault.Size.SMALL,
            color = BadgeDefault.ColorStyle.NEUTRAL_SOFT_DARK,
            text = "BADGE",
            iconId = R.drawable.ic_qna
        )

        return when (testType) {
            TestType.MAX -> listOf(
                badgeParams,
                badgeParams,
                badgeParams,
                badgeParams,
            )
            TestType.MIN -> emptyList()
        }
    }

    override fun GetIsAdBadge(): Boolean {
        return when (testType) {
            TestType.MAX -> true
            TestType.MIN -> false
        }
    }

    override fun getValue(): Int {
        return when (testType) {
            TestType.MAX -> 1234
            TestType.MIN -> 0
        }
    }

    /**
     * Mirrors getValue, giving 1234 for MAX and 0 for MIN.
     */
    override fun getValue2(): Int = getValue()

    /**
     * The address info is always the area name, whatever the type, and not the region from
     * getRegionName.
     */
    override fun GetAddressInfo(): String = getAreaName()

    /**
     * A Hospital holding this test object's values, for components that take the model itself.
     * The event and doctor counts both take getValue().
     */
    fun toHospital(): Hospital {
        // Only the image goes through JSON parsing. All other fields are assigned afterwards in
        // apply, so Gson sees only the "image" property.
        val hospital = GsonUtils.gson.fromJson(JsonObject().apply { addProperty("image", GetImageThumbnail()) }, Hospital::class.java)
        return hospital.apply {
            name = GetTitle()
            region = getRegionName()
            address = getAreaName()
            isAd = GetIsAdBadge()
            isLiked = GetModelScraped()
            // The Float average is widened to Double, so 3.5f becomes 3.5.
            starAvg = GetRatingAvg().toDouble()
            // The qualifier is needed because inside apply an unqualified likeCount would resolve
            // to the Hospital's own field and assign that field to itself.
            likeCount = this@TestHospitalGettable.likeCount
            reviewCount = this@TestHospitalGettable.reviewCount
            eventCount = getValue()
            doctorCount = getValue()
        }
    }
}
