/*
 * Declares fixed sample values for the component package: image and animation URLs, English and
 * Korean texts, prices, a rating, a count, a badge and a list of concerns.
 */
package com.ixverel.beautyplastic.compose.component

import com.ixverel.beautyplastic.compose.component.block.BadgeData
import com.ixverel.beautyplastic.compose.component.unit.BadgeColor
import com.ixverel.beautyplastic.compose.component.unit.BadgeSize
import com.ixverel.beautyplastic.model.content.etc.Concern

const val TEST_IMAGE_URL = "https://images.beautyapp.example/talks/e5948af2d2c4a89e71823443cdb29b01/small/c20f596d71a792421381351583071caf/0.jpg"
const val TEST_LOTTIE_IMAGE_URL = "https://images.beautyapp.example/missions/sprint/CASE13/popup_lottie.json"
const val TEST_TITLE_TEXT = "Title Title Title Title Title Title Title Title Title Title Title Title "
const val TEST_BADGE_TEXT = "BADGE"
/**
 * This is a val rather than const because BadgeData is a class instance; it is created once, when
 * this file's top-level values initialize.
 */
val TEST_BADGE_DATA = BadgeData(TEST_BADGE_TEXT, BadgeSize.SMALL, BadgeColor.PRIMARY_600)
const val TEST_DESCRIPTION_TEXT = "DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION DESCRIPTION "
const val TEST_HOSPITAL_NAME = "성형외과병원이름"
const val TEST_HOSPITAL_REGION = "지역 지역구"
const val TEST_HOSPITAL_REGION_DETAIL = "지역 지역구 지역로 814"
const val TEST_EXHIBITION_NAME = "기획전여섯자"
const val TEST_BUTTON_NAME = "버튼명"
const val TEST_AGREEMENT_TITLE = "동의 제목"
const val TEST_AGREEMENT_INFO = "이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명 이용자 동의 설명"
const val TEST_AGREEMENT_TEXT = "동의 항목 동의 항목"
/**
 * Matches the percent below: (1000000 - 650000) / 1000000 = 0.35, which gives 35.
 */
const val TEST_DISCOUNT_PRICE = 650000
const val TEST_ORIGINAL_PRICE = 1000000
const val TEST_DISCOUNT_PERCENT = 35
/**
 * Mixes a line break with a brace-wrapped segment in one string.
 */
const val TEST_POINTED_TEXT = "TEXT TEXT\n{POINTED} TEXT"
const val TEST_IDENTITY = "시술완료"
const val TEST_NICKNAME = "뷰티앱이용자"
const val TEST_RATING_AVG = 3.5f
const val TEST_COUNT_NUM = 1234
/**
 * Only the third Concern argument carries text; each of the other three is an empty string.
 */
val TEST_CONCERNS = listOf(
    Concern("", "", "사각턱", ""),
    Concern("", "", "주름", ""),
    Concern("", "", "작은 눈", "")
)
