/*
 * Holds composable lambdas that each render only a PreviewTitle with a fixed caption for one
 * ticket cell case, such as usable, refunded, event, hospital, usage complete or first review; no
 * cell is drawn here.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.pritalix.com.core.ui.component.unit.PreviewTitle

object TicketCellComposables {
    val usableTicketPreview: @Composable () -> Unit = {
        PreviewTitle("사용가능 / 1회체험가 배지 / 첫후기")
    }
    val refundPreview: @Composable () -> Unit = {
        PreviewTitle("환불 완료 / used_at 없음 → `만료` 대신 `사용완료`")
    }
    val eventPreview: @Composable () -> Unit = {
        PreviewTitle("Event / 후기 (일반만) — 병원명 2줄")
    }
    val hospitalPreview: @Composable () -> Unit = {
        PreviewTitle("Hospital / 리워드 없음 — 타이틀 16sp")
    }
    val usageCompletePreview: @Composable () -> Unit = {
        PreviewTitle("사용 완료 / 후기 작성 완료 → `후기 보기 >` (우측 화살표)")
    }
    val firstReviewPreview: @Composable () -> Unit = {
        PreviewTitle("Event / 첫후기 (일반 + 선착순)")
    }
}
