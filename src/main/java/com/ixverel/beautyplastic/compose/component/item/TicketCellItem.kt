/*
 * Renders one ticket-style cell for any AskedItemComponent, such as the Asked and CouponBook
 * samples, and provides two previews built from embedded JSON. TicketCellItemComponent reads the
 * item's review action and reward points, turns the points into styled text with rewardBadge, and
 * maps everything onto TicketCellComponent's parameters. Each preview parses its sample with
 * parseList, returns early if parsing fails, and shows three items by fixed index, so each sample
 * must hold at least three entries.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.badge.TicketCellComponent
import com.pritalix.bds.block.variable.TicketCell
import com.pritalix.com.core.ui.component.unit.PreviewColumn
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.component.block.RegionGettable
import com.ixverel.beautyplastic.extension.parseDataArray
import com.ixverel.beautyplastic.model.content.prepaymentevent.CouponBook
import com.ixverel.beautyplastic.model.content.user.Asked
import com.ixverel.beautyplastic.model.content.user.SelectType
import com.ixverel.beautyplastic.utils.GsonUtils

/**
 * Only an exact match with this string yields COMPLETED in writeButtonFor; any other chip text,
 * including null when there is no review action, gives AVAILABLE.
 */
private const val WRITE_REVIEW_LABEL = "후기 보기"

/**
 * Coupon-book sample whose three entries differ in status, used_at, review_scheme and has_review,
 * and in whether event_fcfs_review_point is present.
 */
private const val COUPON_BOOK_JSON = """{
  "data": [
    {
      "id": "3076",
      "type": "prepayment_coupon_book.cell",
      "timg": "https://images.sample.example/images/1974109f4c364a5f7e9457c024d06d8e/prepayment_event_thumbnail_img_1744004934.jpg",
      "status": 1,
      "hospital_name": "sprint_client_01",
      "name": "눈썹 반영구 [1회] + 튼살 치료 [1회]",
      "remained_coupon_count": 1,
      "expired_at": "2026-06-07",
      "scheme": "babi://prepayment_events/coupon/book/3076",
      "status_str": "사용가능 (잔여:1회)",
      "review_button_text": "후기 쓰기",
      "option_type": 0,
      "review_mission_point": 5000,
      "event_fcfs_review_point": 10000
    },
    {
      "id": "2",
      "type": "event_coupon_book.cell",
      "timg": "https://images.sample.example/random_banner/Event_Detail_Sample.png",
      "status": 2,
      "hospital_name": "파트너테스트",
      "name": "리쥬란 100샷",
      "remained_coupon_count": 0,
      "used_at": "2025-06-17",
      "expired_at": "2026-05-30",
      "scheme": "babi://events/coupon/book/2",
      "review_scheme": "babi://v6/detail/reviews/write?ask_id=1608349&coupon_book_id=2",
      "status_str": "사용 완료",
      "has_review": true,
      "option_type": 1,
      "review_mission_point": 5000
    },
    {
      "id": "3",
      "type": "ticket.cell",
      "timg": "https://images.sample.example/random_banner/Event_Detail_Sample.png",
      "status": 3,
      "hospital_name": "파트너테스트",
      "name": "리쥬란 100샷",
      "remained_coupon_count": 0,
      "expired_at": "2026-05-30",
      "scheme": "babi://events/coupon/book/3",
      "status_str": "환불 완료",
      "option_type": 0
    }
  ]
}"""

/**
 * Asked sample whose entries differ in which point fields are present: the first has both, the
 * second has only review_mission_point, and the third has neither; the second also has a long
 * hospital name.
 */
private const val ASKED_JSON = """{
  "data": [
    {
      "type": "ticket.cell",
      "ask_id": 1619338,
      "ask_type": 1,
      "event_id": "22804",
      "hospital_id": "3662",
      "name": "[이벤트등록용]클리닉케어_마늘주사",
      "hospital_name": "[QA]병원_이벤트등록용",
      "asked_at": "2026-06-12",
      "region": "서울 신도림",
      "image": "https://images.sample.example/images/7dd07841245e08153d87702ab609f3cf/banner_img_1778050468.jpg",
      "price": 1100,
      "is_dimmed": false,
      "category_name": "마늘주사",
      "review_mission_point": 5000,
      "event_fcfs_review_point": 10000
    },
    {
      "type": "ticket.cell",
      "ask_id": 1619339,
      "ask_type": 1,
      "event_id": "22805",
      "hospital_id": "3662",
      "name": "[이벤트등록용]클리닉케어_백옥주사",
      "hospital_name": "아주아주 긴 병원 이름이 들어가면 두 줄로 줄바꿈이 되는지 확인하기 위한 병원명",
      "asked_at": "2026-06-10",
      "region": "서울 신도림",
      "image": "https://images.sample.example/images/7dd07841245e08153d87702ab609f3cf/banner_img_1778050468.jpg",
      "is_dimmed": false,
      "review_mission_point": 5000
    },
    {
      "type": "ticket.cell",
      "ask_id": 1618195,
      "ask_type": 9,
      "event_id": "57",
      "hospital_id": "3248",
      "name": "K병원-울산",
      "hospital_name": "K병원-울산",
      "asked_at": "2026-05-11",
      "region": "울산 남구",
      "image": "https://images.sample.example/images/d76e1129f7a8a99b9e1a6cd5c8436dd9/logo_1741448136.jpg",
      "is_dimmed": false
    }
  ]
}"""

/**
 * Returns null when the payload has no data array; otherwise each element is deserialized with
 * Gson. The reified type parameter is what makes T::class.java available at runtime.
 */
private inline fun <reified T> parseList(json: String): List<T>? {
    val dataArray = json.parseDataArray() ?: return null
    return dataArray.map { GsonUtils.gson.fromJson(it, T::class.java) }
}

// A "view review" chip means the review has already been written.
private fun writeButtonFor(chipText: String?): TicketCell.WriteButton =
    if (chipText == WRITE_REVIEW_LABEL) TicketCell.WriteButton.COMPLETED else TicketCell.WriteButton.AVAILABLE

/**
 * Uses the default locale's grouping separator, so 5000 becomes "5,000원" under a comma-grouping
 * locale.
 */
private fun formatWon(value: Int): String = String.format("%,d원", value)

/**
 * The branch depends only on which of the two points are non-null, and the first-review amount is
 * always the accented part.
 */
private fun rewardBadge(rewardPoint: Int?, firstRewardPoint: Int?): BadgeTextData {
    val accent = SemanticColorToken.Content.Primary.default
    return when {
        // With both points 5000 and 10000 the text reads "5,000원 + 10,000원 받아요", and only the
        // second amount is accented.
        rewardPoint != null && firstRewardPoint != null -> BadgeTextData(
            text = buildAnnotatedString {
                append("${formatWon(rewardPoint)} + ")
                withStyle(SpanStyle(color = accent)) { append(formatWon(firstRewardPoint)) }
                append(" 받아요")
            },
            badgeText = "첫후기"
        )

        // With only a first-review point, the accented amount stands alone and keeps the same
        // badge.
        firstRewardPoint != null -> BadgeTextData(
            text = buildAnnotatedString {
                withStyle(SpanStyle(color = accent)) { append(formatWon(firstRewardPoint)) }
                append(" 받아요")
            },
            badgeText = "첫후기"
        )

        // With only a mission point the text is plain, with no accent, and the badge label
        // differs.
        rewardPoint != null -> BadgeTextData(
            text = AnnotatedString("${formatWon(rewardPoint)} 받아요"),
            badgeText = "후기"
        )

        else -> BadgeTextData(badgeText = "", text = AnnotatedString(""))
    }
}

@Composable
fun TicketCellAskedPreview() {
    // Gives up silently if the sample has no data array; list[2] is read below, so fewer than
    // three parsed items would throw.
    val list = parseList<Asked>(ASKED_JSON) ?: return
    // Set on every item before TicketCellItemComponent reads it.
    list.forEach { it.selectType = SelectType.WRITE }

    PreviewColumn(
        TicketCellComposables.firstReviewPreview,
        { TicketCellItemComponent(list[0]) },
        TicketCellComposables.eventPreview,
        { TicketCellItemComponent(list[1]) },
        TicketCellComposables.hospitalPreview,
        { TicketCellItemComponent(list[2]) },
    )
}

@Composable
fun TicketCellCouponBookPreview() {
    // Unlike the asked preview, no selectType is set before rendering these items.
    val list = parseList<CouponBook>(COUPON_BOOK_JSON) ?: return

    PreviewColumn(
        TicketCellComposables.usableTicketPreview,
        { TicketCellItemComponent(list[0]) },
        TicketCellComposables.usageCompletePreview,
        { TicketCellItemComponent(list[1]) },
        TicketCellComposables.refundPreview,
        { TicketCellItemComponent(list[2]) },
    )
}

@Composable
fun TicketCellItemComponent(
    gettable: AskedItemComponent
) {
    // When there is no review action, the review badge, reward text and button text are all
    // blanked, and tapping write does nothing.
    val chip = gettable.getReviewAction()
    // Built for every item but shown only when a review action exists.
    val rewardBadge = rewardBadge(
        rewardPoint = gettable.getReviewMissionPoint(),
        firstRewardPoint = gettable.getEventFcfsReviewPoint()
    )

    Box(
        modifier = Modifier
            .padding(horizontal = 18.dp)
            .padding(
                bottom = 12.dp
            )
    ) {
        // Every non-usable item, whether used or refunded, shows as USED.
        TicketCellComponent(
            type = gettable.getTicketType(),
            status = if (gettable.isUsable()) TicketCell.Status.AVAILABLE else TicketCell.Status.USED,
            showBadge = gettable.getEventFcfsReviewPoint() != null,
            button = writeButtonFor(chip?.first),
            code = gettable.getStatusLabel(),
            location = (gettable as? RegionGettable)?.getRegion().orEmpty(),
            tag = gettable.getRemainedCouponText(),
            name = gettable.getHospitalDisplayName(),
            title = gettable.GetTitle(),
            date = gettable.getDateText(),
            extra = if (chip != null) rewardBadge.badgeText else "",
            annotatedText = if (chip != null) rewardBadge.text else AnnotatedString(""),
            notice = chip?.first ?: "",
            onClick = { gettable.GetModelDetailHandler().invoke() },
            onSecondaryClick = { chip?.second?.invoke() }
        )
    }
}
