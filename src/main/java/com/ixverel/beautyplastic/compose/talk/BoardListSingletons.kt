/*
 * Supplies Compose preview content for the board-list tab strip through three public composable
 * lambdas, each wrapping a private preview function so the functions stay hidden while the lambdas
 * can be passed around and invoked elsewhere. Two previews build a BoardListModel from a fixed
 * list of TabButtonModel entries and hand it to BoardListComponent; the third only calls
 * previewTitle with the component name.
 */
package com.ixverel.beautyplastic.compose.talk

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.model.content.etc.TabButtonModel
import com.ixverel.beautyplastic.model.content.talk.BoardListModel

object BoardListSingletons {
    /**
     * Each lambda calls its preview function on every invocation, so no composition state is held
     * by the object itself.
     */
    val boardListComponentPreview: @Composable () -> Unit = { previewBoardListComponent() }
    val fullTabsPreview: @Composable () -> Unit = { previewFullTabs() }
    val partialTabsPreview: @Composable () -> Unit = { previewPartialTabs() }

    @Composable
    private fun previewBoardListComponent() {
        previewTitle("BoardListComponent")
    }

    /**
     * Suppresses the IDE inspection that flags parameters always given the same value, which the
     * fixed preview data would otherwise trigger.
     */
    @Suppress("SameParameterValue")
    @Composable
    private fun previewFullTabs() {
        // Nine tabs; the three given a fourth argument carry a badge ("NEW" twice, "HOT" once),
        // while the rest use the three-argument form and have no badge.
        BoardListComponent(
            model =
                BoardListModel(
                    listOf(
                        TabButtonModel("성형", "성형 설명", "https://example.com/icon1.png"),
                        TabButtonModel("피부", "피부 설명", "https://example.com/icon2.png", "NEW"),
                        TabButtonModel("헤어", "헤어 설명", "https://example.com/icon3.png"),
                        TabButtonModel("네일", "네일 설명", "https://example.com/icon4.png"),
                        TabButtonModel("메이크업", "메이크업 설명", "https://example.com/icon5.png", "HOT"),
                        TabButtonModel("마사지", "마사지 설명", "https://example.com/icon6.png"),
                        TabButtonModel("다이어트", "다이어트 설명", "https://example.com/icon7.png"),
                        TabButtonModel("헬스", "헬스 설명", "https://example.com/icon8.png", "NEW"),
                        TabButtonModel("요가", "요가 설명", "https://example.com/icon9.png"),
                    ),
                ),
        )
    }

    @Suppress("SameParameterValue")
    @Composable
    private fun previewPartialTabs() {
        // The first seven tabs of the full preview, so the two previews together show the strip
        // with more and fewer entries.
        BoardListComponent(
            model =
                BoardListModel(
                    listOf(
                        TabButtonModel("성형", "성형 설명", "https://example.com/icon1.png"),
                        TabButtonModel("피부", "피부 설명", "https://example.com/icon2.png", "NEW"),
                        TabButtonModel("헤어", "헤어 설명", "https://example.com/icon3.png"),
                        TabButtonModel("네일", "네일 설명", "https://example.com/icon4.png"),
                        TabButtonModel("메이크업", "메이크업 설명", "https://example.com/icon5.png", "HOT"),
                        TabButtonModel("마사지", "마사지 설명", "https://example.com/icon6.png"),
                        TabButtonModel("다이어트", "다이어트 설명", "https://example.com/icon7.png"),
                    ),
                ),
        )
    }
}
