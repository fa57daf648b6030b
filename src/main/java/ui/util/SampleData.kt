/*
 * Supplies fixed placeholder values for UI code: image and Lottie URLs, long repeated text,
 * counts, prices and Korean sample labels. It also exposes one shared default badge and three
 * sample concerns through getter functions.
 */
package ui.util

import com.pritalix.com.core.ui.component.block.BadgeData
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.model.content.etc.Concern

const val SAMPLE_IMAGE_URL =
  "https://images.app.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"
const val SAMPLE_LOTTIE_URL =
  "https://images.app.example/missions/sprint/CASE13/popup_lottie.json"
/**
 * Repeats the word twelve times and keeps a trailing space.
 */
const val SAMPLE_TITLE = "Title Title Title Title Title Title Title Title Title Title Title Title "
const val SAMPLE_DESCRIPTION =
  "DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION "
/**
 * Holds a line break and a {POINTED} token inside one string.
 */
const val SAMPLE_TEXT_WITH_PLACEHOLDER = "TEXT TEXT\n{POINTED} TEXT"
const val SAMPLE_RATING = 3.5f
const val SAMPLE_SMALL_COUNT = 1234
const val SAMPLE_PRICE = 650000
const val SAMPLE_AGE = 35
const val SAMPLE_LARGE_COUNT = 1000000
const val SAMPLE_REGION = "지역 지역구"
const val SAMPLE_ADDRESS = "지역 지역구 지역로 814"
const val SAMPLE_HOSPITAL_NAME = "성형외과병원이름"
const val SAMPLE_CONSENT_TITLE = "동의 제목"
const val SAMPLE_CONSENT_ITEM = "동의 항목 동의 항목"
const val SAMPLE_CONSENT_DESCRIPTION = "이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명"
const val SAMPLE_BUTTON_TEXT = "버튼명"
const val SAMPLE_USER_NICKNAME = "테스트이용자"
const val SAMPLE_PROCEDURE_STATUS = "시술완료"
const val SAMPLE_BADGE_TEXT = "BADGE"

const val SAMPLE_EXHIBITION_TITLE = "기획전여섯자"

/**
 * Created once when the file's values are initialised; getDefaultBadge returns this same instance
 * on every call.
 */
private val DEFAULT_BADGE = BadgeData(
  text = SAMPLE_BADGE_TEXT,
  badgeSize = BadgeSize.SMALL,
  badgeColor = BadgeColor.PRIMARY_600
)

/**
 * Each Concern fills only its third argument and leaves the other three as empty strings.
 */
private val SAMPLE_CONCERNS = listOf(
  Concern("", "", "사각턱", ""),
  Concern("", "", "주름", ""),
  Concern("", "", "작은 눈", "")
)

fun getDefaultBadge() = DEFAULT_BADGE

/**
 * Returns the same read-only list on every call instead of building a new one.
 */
fun getSampleConcerns() = SAMPLE_CONCERNS
