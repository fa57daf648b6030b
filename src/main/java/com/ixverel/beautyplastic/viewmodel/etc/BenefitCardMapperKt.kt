/*
 * Turns a claimable review point response into a PointBadge for the benefit area, or null when no
 * review can be written. Both badge variants get the same icon, badge text and a click handler
 * bound to the scheme.
 */
package com.ixverel.beautyplastic.viewmodel.etc

import icons.IconResources
import com.ixverel.beautyplastic.compose.etc.PointBadge
import com.ixverel.beautyplastic.utils.formatKoreanCount

internal fun ClaimableReviewPointResponse.toBenefitCard(onClick: (String) -> Unit): PointBadge? {
  return buildBenefitCard(onClick)
}

private fun ClaimableReviewPointResponse.buildBenefitCard(onClick: (String) -> Unit): PointBadge? {
  // No writable reviews means no badge at all, even when the point totals are positive.
  if (this.writableReviewCount <= 0) return null

  val target = this.scheme.orEmpty()
  val summaryPoint =
    this.totalReviewMissionPoint + this.totalEventFcfsReviewPoint

  // The reward icon appears only for FCFS targets whose event point is not 0; a null event point
  // also passes this check.
  val fcfsPoint = if (this.fcfsReviewTarget) {
    if (this.eventFcfsReviewPoint != 0) {
      IconResources.rewardIcon
    } else {
      null
    }
  } else {
    null
  }

  val highlightDescription = if (this.fcfsReviewTarget) {
    if (this.eventFcfsReviewPoint == 0) {
      "이벤트 첫후기 작성 가능"
    } else {
      // A null event point gives no badge text, while 0 gives the fixed text above.
      this.eventFcfsReviewPoint?.let { "이벤트 첫후기 ${formatKoreanCount(it)}원" }
    }
  } else {
    null
  }

  // Example: mission 0 plus event 0 sums to 0, so the count badge is shown; any positive sum
  // switches to the point badge.
  return if (summaryPoint <= 0) {
    PointBadge.WritableCount(
      count = this.writableReviewCount,
      scheme = target,
      icon = fcfsPoint,
      badgeText = highlightDescription,
      onClick = { onClick(target) }
    )
  } else {
    PointBadge.Accruable(
      point = summaryPoint,
      scheme = target,
      icon = fcfsPoint,
      badgeText = highlightDescription,
      onClick = { onClick(target) }
    )
  }
}
