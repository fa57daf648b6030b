/*
 * Supplies fixed sample values for every getter and property of AllGettable, so a single object
 * can feed any component that reads that interface. The only state is the testType passed to the
 * constructor, and most members branch on it: MAX returns filled lists, true flags, large counts
 * and non-empty text, while MIN returns empty lists, false flags, zero and empty strings. Many
 * members ignore testType and return the same constant for both variants. The color getters marked
 * @Composable read theme tokens and must be called during composition; all other members are plain
 * and can be called anywhere.
 */
package com.ixverel.beautyplastic.compose.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.resources3.DrawableRes
import com.pritalix.com.core.ui.component.block.BadgeData
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component._0_test_data.TestDataEvent
import com.ixverel.beautyplastic.compose.component.block.AllGettable
import com.ixverel.beautyplastic.compose.component.block.AnimationImagesGettable
import com.ixverel.beautyplastic.compose.component.block.TalkTitleBadge
import com.ixverel.beautyplastic.compose.component.block.ThumbnailBadgeVariant
import com.ixverel.beautyplastic.compose.component.block.ThumbnailFrameGettable
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.component.unit.ThumbnailBadgeColor
import com.ixverel.beautyplastic.model.BackgroundColor
import com.ixverel.beautyplastic.model.content.etc.Concern
import com.ixverel.beautyplastic.model.content.event.EventModelGettable
import com.ixverel.beautyplastic.model.content.user.AskType
import ui.util.SampleData

/**
 * Used by every image member below (background, content, thumbnail, logo, profile, imageUrl and
 * imageUrls), so all image slots show the same picture.
 */
private const val CURRENT_TALK_IMAGE = "https://images.sample.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"

/**
 * testType is the only constructor value. Because this is a data class, two instances with the
 * same TestType are equal and have the same hashCode.
 */
data class TestALLGettable(
    private val testType: TestType
) : AllGettable {

    @Composable
    override fun GetBackgroundColor(): Color = SemanticColorToken.Container.Neutral.inverse
    override fun GetBackgroundImage(): String = CURRENT_TALK_IMAGE
    /**
     * A new copy of the sample badge with a three-stop horizontal gradient is built on each call.
     * For MAX the list holds that one instance four times, so its size is 4; for MIN the list is
     * empty.
     */
    override fun GetBadgeList(): List<BadgeData> {
        val badge = SampleData.defaultBadge.copy(
            gradient = Brush.horizontalGradient(
                listOf(
                    AtomicColorPalette.Pink.c500,
                    Color(0xFFFF2F76),
                    Color(0xFFF25EFF),
                )
            )
        )
        return when (testType) {
            TestType.MAX -> listOf(badge, badge, badge, badge)
            TestType.MIN -> listOf()
            else -> listOf()
        }
    }
    override fun GetBlindText(): String = ""
    @Composable
    override fun GetButtonIconColor(): Color = SemanticColorToken.Content.Primary.default
    /**
     * MAX returns the sample drawable id. MIN returns -1 rather than a resource id.
     */
    override fun GetButtonIconId(): Int = when (testType) {
        TestType.MAX -> DrawableRes.sampleIcon
        TestType.MIN -> -1
        else -> -1
    }

    /**
     * Both side-icon getters return -1 for every testType, even though their type would allow
     * null.
     */
    override fun GetButtonLeftIcon(): Int? = -1
    override fun GetButtonListener(): () -> Unit = {}
    override fun GetButtonRightIcon(): Int? = -1
    /**
     * Only MIN returns an empty string here. MAX returns the label text.
     */
    override fun GetButtonText(): String = when (testType) {
        TestType.MAX -> "버튼명"
        TestType.MIN -> ""
        else -> "버튼명"
    }
    /**
     * Uses the same four-copies pattern as GetBadgeList, but the badge is recolored with GREY_100
     * instead of a gradient.
     */
    override fun GetCategoryBadgeList(): List<BadgeData> {
        val badge = SampleData.defaultBadge.copy(
            color = BadgeColor.GREY_100
        )
        return when (testType) {
            TestType.MAX -> listOf(badge, badge, badge, badge)
            TestType.MIN -> listOf()
            else -> listOf()
        }
    }
    override fun GetContentImage(): String = CURRENT_TALK_IMAGE
    /**
     * MAX returns a fixed date written as two-digit, dot-separated parts. MIN returns a short text
     * instead of a date.
     */
    override fun GetDateTime(): String = when (testType) {
        TestType.MAX -> "23.12.25"
        TestType.MIN -> "방금전"
        else -> "방금전"
    }
    /**
     * One word is repeated many times, each followed by a space, which gives a long string with no
     * line breaks.
     */
    override fun GetDescription(): String = "DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION "
    @Composable
    override fun GetDesignBackgroundColor(): Color = BackgroundColor.DEFAULT.backgroundColorValue
    @Composable
    override fun GetIconColor(): Color = SemanticColorToken.Content.Primary.default
    /**
     * The return type is nullable, but neither branch returns null. MIN returns -1.
     */
    override fun GetIconId(): Int? = when (testType) {
        TestType.MAX -> DrawableRes.sampleIcon
        TestType.MIN -> -1
        else -> -1
    }

    override fun GetIdentityText(): String = when (testType) {
        TestType.MAX -> "시술완료"
        TestType.MIN -> ""
        else -> ""
    }
    override fun GetImageThumbnail(): String = CURRENT_TALK_IMAGE
    override fun GetIsAdBadge(): Boolean = when (testType) {
        TestType.MAX -> true
        TestType.MIN -> false
        else -> false
    }
    override fun GetIsBlindMine(): Boolean = when (testType) {
        TestType.MAX -> true
        TestType.MIN -> false
        else -> false
    }
    override fun GetLogoImage(): String = CURRENT_TALK_IMAGE
    override fun GetModelLikable(): Boolean = when (testType) {
        TestType.MAX -> true
        TestType.MIN -> false
        else -> false
    }
    override fun GetModelScrapable(): Boolean = when (testType) {
        TestType.MAX -> true
        TestType.MIN -> false
        else -> false
    }
    override fun GetModelScraped(): Boolean = when (testType) {
        TestType.MAX -> true
        TestType.MIN -> false
        else -> false
    }
    /**
     * MAX returns 1234 and MIN returns 0. GetMoreTextSchemeable below follows the same MAX-true,
     * MIN-false split.
     */
    override fun GetMoreTextCount(): Int = when (testType) {
        TestType.MAX -> 1234
        TestType.MIN -> 0
        else -> 0
    }
    override fun GetMoreTextSchemeable(): Boolean = when (testType) {
        TestType.MAX -> true
        TestType.MIN -> false
        else -> false
    }
    override fun GetNickname(): String = "샘플앱이용자"
    override fun GetPaddingValues(): PaddingValues = PaddingValues(0.dp)
    /**
     * The value holds a newline and a literal {POINTED} token. Both are passed through as-is, for
     * whatever renders the pointed text together with GetPointedTextColor.
     */
    override fun GetPointedText(): String = "TEXT TEXT\n{POINTED} TEXT"
    @Composable
    override fun GetPointedTextColor(): Color = SemanticColorToken.Content.Primary.default
    override fun GetProfileImageThumbnail(): String = CURRENT_TALK_IMAGE
    /**
     * MAX returns the shared sample badge unchanged. MIN builds a new BadgeData with empty text,
     * SMALL size and PRIMARY_600.
     */
    override fun GetSingleBadge(): BadgeData = when (testType) {
        TestType.MAX -> SampleData.defaultBadge
        TestType.MIN -> BadgeData("", BadgeSize.SMALL, BadgeColor.PRIMARY_600)
        else -> BadgeData("", BadgeSize.SMALL, BadgeColor.PRIMARY_600)
    }
    /**
     * Same pattern as the other badge lists, with PRIMARY_100 as the color. MAX returns four
     * references to one copy.
     */
    override fun GetSubBadgeList(): List<BadgeData> {
        val badge = SampleData.defaultBadge.copy(
            color = BadgeColor.PRIMARY_100
        )
        return when (testType) {
            TestType.MAX -> listOf(badge, badge, badge, badge)
            TestType.MIN -> listOf()
            else -> listOf()
        }
    }
    override fun GetSubDescription(): String = "DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION "
    /**
     * MAX returns a Label variant with text and PURPLE color. MIN returns a newly built Default
     * variant on each call.
     */
    override fun GetThumbnailBadgeType(): ThumbnailBadgeVariant = when (testType) {
        TestType.MAX -> ThumbnailBadgeVariant.Label("BADGE", ThumbnailBadgeColor.PURPLE)
        TestType.MIN -> ThumbnailBadgeVariant.Default()
        else -> ThumbnailBadgeVariant.Default()
    }
    /**
     * Both branches pass Color.White and Color.c() in the same positions. Only the text differs:
     * it is empty for MIN.
     */
    override fun GetThumbnailFrameData(): ThumbnailFrameGettable.ThumbnailFrameData = when (testType) {
        TestType.MAX -> ThumbnailFrameGettable.ThumbnailFrameData("기획전여섯자", Color.White, Color.c())
        TestType.MIN -> ThumbnailFrameGettable.ThumbnailFrameData("", Color.White, Color.c())
        else -> ThumbnailFrameGettable.ThumbnailFrameData("", Color.White, Color.c())
    }
    override fun GetTitle(): String = "Title Title Title Title Title Title Title Title Title Title Title Title "
    @Composable
    override fun GetTitleColor(): Color = SemanticColorToken.Content.Neutral.soft
    override fun GetButtonColorType(): ButtonColorType = ButtonColorType.PLASTIC_SURGERY
    override fun GetCommentCount(): Int = 1234
    override fun GetModelLiked(): Boolean = false
    override fun GetViewCount(): Int = 1234
    /**
     * The only member here with a lowercase get prefix. It is non-empty for MAX and empty for MIN.
     */
    override fun getVatLabel(): String = when (testType) {
        TestType.MAX -> "VAT 포함"
        TestType.MIN -> ""
        else -> ""
    }
    /**
     * This flag is the reverse of the others: only MAX returns false, and every other testType
     * returns true.
     */
    override val isSimpleMode: Boolean
        get() = when (testType) {
            TestType.MAX -> false
            else -> true
        }
    override val address: String
        get() = "지역 지역구 지역로 814"
    override val regionName: String
        get() = "지역 지역구"
    override val badgeCount: Int
        get() = 1234
    override val totalCount: Int
        get() = 1234
    override val displayCount: Int
        get() = 1234
    override val animationType: AnimationImagesGettable.AnimationType
        get() = AnimationImagesGettable.AnimationType.SLIDE
    override val imageUrl: String
        get() = CURRENT_TALK_IMAGE
    /**
     * MAX returns BEST and MIN returns NONE.
     */
    override val titleBadge: TalkTitleBadge
        get() = when (testType) {
            TestType.MAX -> TalkTitleBadge.BEST
            TestType.MIN -> TalkTitleBadge.NONE
            else -> TalkTitleBadge.NONE
        }
    override val maxLines: Int
        get() = 1234
    override val userName: String
        get() = "샘플앱이용자"
    override val isHighlighted: Boolean
        get() = when (testType) {
            TestType.MAX -> true
            TestType.MIN -> false
            else -> false
        }
    override val hospitalName: String
        get() = "성형외과병원이름"
    override val agreementTitle: String
        get() = "동의 제목"
    /**
     * Two identical entries, each pairing the same text with an empty second value.
     */
    override val agreementItems: List<Pair<String, String>>
        get() = listOf(
            Pair("동의 항목 동의 항목", ""),
            Pair("동의 항목 동의 항목", "")
        )
    /**
     * Two identical long strings, each made of one phrase repeated.
     */
    override val userAgreementDescriptions: List<String>
        get() = listOf("이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명", "이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명")
    override val isPlaceholder: Boolean
        get() = false
    override val pageCount: Int
        get() = 1234
    /**
     * Fixed at 35 for both test types. orderIndex below is fixed at 0.
     */
    override val extraSpacing: Int
        get() = 35
    override val orderIndex: Int
        get() = 0
    override val fixedCount: Int
        get() = 1234
    override val concerns: List<Concern>
        get() = SampleData.sampleConcerns
    override val imageUrls: List<String>
        get() = listOf(CURRENT_TALK_IMAGE, CURRENT_TALK_IMAGE, CURRENT_TALK_IMAGE, CURRENT_TALK_IMAGE)
    /**
     * MAX returns 3.5f, which exercises a fractional score. MIN returns 0.0f.
     */
    override val scoreValue: Float
        get() = when (testType) {
            TestType.MAX -> 3.5f
            TestType.MIN -> 0.0f
            else -> 0.0f
        }
    /**
     * Both amounts are constants and do not depend on testType.
     */
    override val priceAmount: Int
        get() = 650000
    override val discountAmount: Int
        get() = 1000000
    /**
     * Follows the usual split: 1234 for MAX and 0 for MIN.
     */
    override val selectedCount: Int
        get() = when (testType) {
            TestType.MAX -> 1234
            TestType.MIN -> 0
            else -> 0
        }
    /**
     * All four click callbacks return lambdas that do nothing, so clicks in a component fed by
     * this object have no effect.
     */
    override val onClickAction: () -> Unit
        get() = {}
    override val onIconClick: () -> Unit
        get() = {}
    override val onMoreClick: () -> Unit
        get() = {}
    override val onProfileClick: () -> Unit
        get() = {}
    override val count: Int
        get() = 1234
    /**
     * Each read builds a new TestDataEvent instead of returning a stored instance.
     */
    override val eventModel: EventModelGettable
        get() = TestDataEvent()
    override val askType: AskType
        get() = AskType.NORMAL

    /**
     * Only two values exist, and every branching member above chooses its output from them.
     */
    enum class TestType {
        MAX,MIN
    }
}
