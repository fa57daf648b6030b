/*
 * Fakes a QnaTalkModelGettable answer card whose comment count, doctor name and reply-box flag
 * vary across BEST, VOTE and NONE. NONE gets a 10000 comment count and a doctor name lengthened by
 * ten repeats of a suffix. The badge list and all remaining text ignore testType, so every variant
 * carries the same two badges.
 */
package com.ixverel.beautyplastic.compose.component.item

import com.pritalix.com.core.ui.component.block.BadgeData
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.model.content.talk.QnaTalkModelGettable

data class TestQnaTalkModelGettableQnaAnswer(
    private val testType: TestType,
) : QnaTalkModelGettable {
    enum class TestType {
        BEST,
        VOTE,
        NONE,
    }

    override fun GetDoctorPostTime(): String = "1분전"
    /**
     * The nickname string also embeds a view count and the same "1분전" as GetDoctorPostTime.
     */
    override fun GetNickname(): String = "사슴눈망울 ・ 조회 1,234 ・ 1분전"
    override fun GetProfileImageThumbnail(): String = "https://images.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"
    /**
     * Title and description repeat one phrase several times to produce long text.
     */
    override fun GetTitle(): String = "질문 제목이 들어갑니다 질문 제목이 들어갑니다 질문 제목이 들어갑니다 질문 제목이 들어갑니다 질문 제목이 들어갑니다 질문 제목이 들어갑니다"
    override fun GetDescription(): String = "질문 내용이 들어갑니다 질문 내용이 들어갑니다 질문 내용이 들어갑니다 질문 내용이 들어갑니다"
    override fun GetDoctorReplyText(): String =
        "아랫입술 시작점이 땡겨져 아래로가서 쳐져보일 수 있습니다. 아랫입술 시작점이 땡겨져 아래로가서 쳐져보일 수 있습니다. 아랫입술 시작점이 땡겨져 아래로가서 쳐져보일 수 있습니다."
    override fun GetImageThumbnail(): String = "https://images.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"
    /**
     * BEST gives 111, while VOTE and NONE fall to else and give 10000, so a VOTE card also shows
     * the large count.
     */
    override fun GetCommentCount(): Int = when(testType) {
        TestType.BEST -> 111
        else -> 10000
    }

    override fun GetDoctorSpeciality(): String = "13년차 전문의"
    /**
     * Only NONE reaches else: the base name, then the suffix repeated 10 times, then the title.
     * BEST and VOTE share the short form.
     */
    override fun GetDoctorName(): String =
        when(testType) {
            TestType.BEST, TestType.VOTE -> "홍길동 대표원장"
            else -> "홍길동"+"길동".repeat(10)+" 대표원장"
        }
    /**
     * Only VOTE reports false; BEST and NONE both show the doctor reply box.
     */
    override fun HasDoctorReplyBox(): Boolean =
        when(testType) {
            TestType.BEST -> true
            TestType.VOTE -> false
            else -> true
        }
    /**
     * Builds a new mutable list on each call with two SMALL badges that differ in text and in
     * COMMUNITY_600 versus COMMUNITY_100 color. The List return type exposes no add methods.
     */
    override fun GetBadgeList(): List<BadgeData> = mutableListOf(
        BadgeData(
            text = "BEST",
            badgeSize = BadgeSize.SMALL,
            badgeColor = BadgeColor.COMMUNITY_600
        ),
        BadgeData(
            text = "투표",
            badgeSize = BadgeSize.SMALL,
            badgeColor = BadgeColor.COMMUNITY_100
        )
    )
}
