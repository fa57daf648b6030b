/*
 * Collects preview cases for the event cell item, each exposed as a public @Composable lambda that
 * forwards to the private composable of the same name. Five cases call eventCellItem with a
 * TicketCellData that sets only the fields the case is about. The other five draw just a
 * PreviewTitle describing the case. The shared tags and areas lists are reused across cases, and
 * no case holds state.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.pritalix.com.core.ui.component.unit.PreviewTitle
import app.talk.cell.EventCellSubject

object EventCellItemComposables {

  val allFieldsPreview: @Composable () -> Unit = {
    allFieldsPreview()
  }

  val visitCountPreview: @Composable () -> Unit = {
    visitCountPreview()
  }

  val hospitalNameTwoLinePreview: @Composable () -> Unit = {
    hospitalNameTwoLinePreview()
  }

  val hospitalNameWrapPreview: @Composable () -> Unit = {
    hospitalNameWrapPreview()
  }

  val originalPricePreview: @Composable () -> Unit = {
    originalPricePreview()
  }

  val defaultEventCellItemPreview: @Composable () -> Unit = {
    defaultEventCellItemPreview()
  }

  val discountZeroPreview: @Composable () -> Unit = {
    discountZeroPreview()
  }

  val emptyStringCellItemPreview: @Composable () -> Unit = {
    emptyStringCellItemPreview()
  }

  val scrollCompletePreview: @Composable () -> Unit = {
    scrollCompletePreview()
  }

  val firstItemPreview: @Composable () -> Unit = {
    firstItemPreview()
  }

  @Composable
  private fun defaultEventCellItemPreview() {
    // The same 41000 goes into both price and normalPrice, so this case renders a cell whose list
    // price equals its sale price.
    val defaultPrice = 41000
    eventCellItem(
      ticketCellData =
        TicketCellData(
          price = defaultPrice,
          normalPrice = defaultPrice,
        )
    )
  }

  @Composable
  private fun allFieldsPreview() {
    // Only the title is drawn here, and no eventCellItem is composed for this case.
    PreviewTitle("전체 필드 — 부위 4개를 넘겨 3행 + `...추가 시술 있음` 으로 잘리는지 확인")
  }

  @Composable
  private fun originalPricePreview() {
    PreviewTitle("정가 == 판매가 → 취소선 정가 미노출")
  }

  @Composable
  private fun hospitalNameWrapPreview() {
    eventCellItem(
      ticketCellData =
        TicketCellData(
          tags = tags,
          region = "서울 신도림",
          hospitalName = "아주아주 긴 병원 이름이 들어가면 두 줄로 줄바꿈이 되는지 확인",
        )
    )
  }

  @Composable
  private fun firstItemPreview() {
    // drop(1) passes every shared tag except the first, and yields an empty list when there is at
    // most one tag.
    eventCellItem(
      ticketCellData =
        TicketCellData(
          tags = tags.drop(1),
          isFirstItem = true,
        )
    )
  }

  @Composable
  private fun discountZeroPreview() {
    PreviewTitle("할인율 0 / VAT·정가·평점 없음 → 판매가만")
  }

  @Composable
  private fun emptyStringCellItemPreview() {
    // Covers the zero and empty inputs together: no discount, an empty purchaseUrl, a null
    // normalPrice and rating, and no reviews.
    eventCellItem(
      ticketCellData =
        TicketCellData(
          discountRate = 0,
          purchaseUrl = "",
          normalPrice = null,
          rating = null,
          reviewCount = 0,
        )
    )
  }

  @Composable
  private fun scrollCompletePreview() {
    PreviewTitle("스크랩 완료")
  }

  @Composable
  private fun hospitalNameTwoLinePreview() {
    PreviewTitle("병원명 2줄 — 구분선까지 통째로 줄바꿈")
  }

  @Composable
  private fun visitCountPreview() {
    // Sets most optional fields at once, and areas + EventCellSubject(...) builds a new list with
    // one extra area after the shared ones.
    eventCellItem(
      ticketCellData =
        TicketCellData(
          visitCount = "1회 체험가",
          tags = tags,
          vat = "(1cc당 9,999,999원)",
          event = "앱결제",
          hasCompleted = true,
          areas = areas + EventCellSubject("볼", "2cc"),
        )
    )
  }
}
