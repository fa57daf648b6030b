/*
 * Holds composable lambdas that are created once and shared, one per reservation state. Some draw
 * only a previewTitle label. The others draw ReservationListCell with a summary from buildSummary,
 * varying the type, the button title, and whether they pass the whole visit time list or only its
 * first entry.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

object ReservationListCellItemSingletons {
    val reservationCheckingContent: @Composable () -> Unit = @Composable {
        previewTitle("예약확인중")
    }

    val requestedChangeContent: @Composable () -> Unit = @Composable {
        // Passes the whole sampleVisitTimes list, while the canceled, visited and confirmed cells
        // pass only one visitTime.
        ReservationListCell(
            data = buildSummary(
                type = "requested",
                needButtonTitle = "예약 변경하기",
                timesList = sampleVisitTimes,
            ),
        )
    }

    /**
     * Matches requestedChangeContent except for subject = false, which no other entry here sets.
     */
    val requestedChangeOutlinedContent: @Composable () -> Unit = @Composable {
        ReservationListCell(
            data = buildSummary(
                type = "requested",
                subject = false,
                needButtonTitle = "예약 변경하기",
                timesList = sampleVisitTimes,
            ),
        )
    }

    val reservationConfirmedContent: @Composable () -> Unit = @Composable {
        previewTitle("예약확정")
    }

    val consultReservationCheckingContent: @Composable () -> Unit = @Composable {
        previewTitle("상담예약 — 예약확인중")
    }

    val cancelContent: @Composable () -> Unit = @Composable {
        previewTitle("예약취소")
    }

    val canceledContent: @Composable () -> Unit = @Composable {
        ReservationListCell(
            data = buildSummary(
                type = "canceled",
                visitTime = sampleVisitTimes.firstOrNull(),
            ),
        )
    }

    val visitCompletedContent: @Composable () -> Unit = @Composable {
        previewTitle("방문완료")
    }

    val visitedContent: @Composable () -> Unit = @Composable {
        ReservationListCell(
            data = buildSummary(
                type = "visited",
                needButtonTitle = "후기쓰기",
                visitTime = sampleVisitTimes.firstOrNull(),
            ),
        )
    }

    val confirmedChangeContent: @Composable () -> Unit = @Composable {
        ReservationListCell(
            data = buildSummary(
                type = "confirmed",
                needButtonTitle = "예약 변경하기",
                visitTime = sampleVisitTimes.firstOrNull(),
            ),
        )
    }
}
