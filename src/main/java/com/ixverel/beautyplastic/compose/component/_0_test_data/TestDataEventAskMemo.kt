/*
 * Serves fixed sample values through the EventAskMemoModelGettable getters so components can be
 * given an event ask-memo entry. The optional TestType chosen at construction switches the title,
 * description and image between a long variant (MAX) and a short one (MIN). All other getters
 * return constants. The nested event, hospital and doctor-search objects are built once per
 * instance and handed back unchanged on every call.
 */
package com.ixverel.beautyplastic.compose.component._0_test_data

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.pritalix.com.core.ui.component.block.BadgeData
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.RatingStarSize
import com.ixverel.beautyplastic.model.BackgroundColor
import com.ixverel.beautyplastic.model.content.event.EventAskMemoModelGettable
import com.ixverel.beautyplastic.model.content.event.EventModelGettable
import com.ixverel.beautyplastic.model.content.hospital.HospitalModelGettable
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctorGettable
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import app.resources3.DrawableRes

/**
 * test data event ask memo
 */
internal class TestDataEventAskMemo : TestDataModel, EventAskMemoModelGettable {

    /**
     * The nested event is always built as MIN with LARGE size, whatever this object's own testType
     * is.
     */
    override val event: EventModelGettable = TestDataEvent(
        testType = TestDataEvent.TestType.MIN,
        testSize = TestDataEvent.TestSize.LARGE
    )

    /**
     * Created once with the instance; getHospital returns this same object on every call, as
     * getDoctorSearch does for searchDoctor.
     */
    private val hospital: HospitalModelGettable = Hospital()

    override fun getHospital(): HospitalModelGettable {
        return hospital
    }

    private val searchDoctor: SearchDoctorGettable = SearchDoctor()

    override fun getDoctorSearch(): SearchDoctorGettable {
        return searchDoctor
    }

    enum class TestType {
        MAX, MIN
    }

    /**
     * Stays null when the no-arg constructor is used. Every when below then gives the same output
     * as MIN, except GetDescription, which returns an empty string.
     */
    private var testType: TestType? = null

    constructor() {}
    constructor(testType: TestType) {
        this.testType = testType
    }

    @Composable
    override fun GetDesignBackgroundColor(): Color {
        return BackgroundColor.DEFAULT.getBackgroundColorValue()
    }

    /**
     * The lower-case getter forwards to GetTitle, so both names give the same text.
     */
    override fun getTitle(): String = GetTitle()

    override fun getItems(): List<*> = emptyList<Any?>()

    override fun GetTitle(): String {
        return when (testType) {
            TestType.MAX -> {
                "Title Title Title Title Title Title Title Title Title Title Title Title "
            }

            TestType.MIN -> {
                "자연유착 쌍꺼풀"
            }

            else -> "자연유착 쌍꺼풀"
        }
    }

    override fun GetDescription(): String {
        // This when lists MAX, MIN and null explicitly, so it is exhaustive without an else
        // branch.
        return when (testType) {
            TestType.MAX -> {
                "두줄 후기 문구가 노출됩니다 한줄을 써도 두줄을 고정영역으로 비우고 들어갑니다 한줄을 써도 두줄을 고정영역으로 비우고 들어갑니다"
            }

            TestType.MIN -> {
                "내용없음"
            }

            null -> {
                ""
            }
        }
    }

    override fun GetDateTime(): String {
        return "2분전"
    }

    override fun GetNickname(): String {
        return "테스트맨"
    }

    override fun GetIdentityText(): String {
        return "시술완료"
    }

    override fun GetSingleBadge(): BadgeData {
        return BadgeData("동일한 이벤트", badgeColor = BadgeColor.PRIMARY_100)
    }

    fun getTags(): List<String> {
        return listOf("1", "2", "3")
    }

    fun getType(): String {
        return "event"
    }

    // -1 when no image is shown
    fun getImageResId(): Int {
        // This matches isImageVisible: both check for MAX only, so a real id is returned exactly
        // when the image is visible.
        return if (testType == TestType.MAX) DrawableRes.sampleIcon else -1
    }

    fun isImageVisible(): Boolean {
        return testType == TestType.MAX
    }

    override fun getHospitalNameText(): String {
        return "성형외과병원이름"
    }

    override fun getRegionName(): String {
        return "지역 지역구"
    }

    override fun getSalePrice(): Int {
        return 12345000
    }

    override fun GetRatingStarSize(): RatingStarSize {
        return RatingStarSize.SMALL
    }

    override fun GetRatingScore(): Float {
        return 3.5f
    }
}
