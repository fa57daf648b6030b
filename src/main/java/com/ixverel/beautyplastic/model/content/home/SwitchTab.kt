/*
 * A tab model holding display text and a path, exposed through the title getter and endpoint
 * interfaces; createTab returns one whose id and type are already set.
 */
package com.ixverel.beautyplastic.model.content.home

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ApiEndpointProvider

/**
 * API 경로를 포함하는 SwitchTab 모델
 */
data class SwitchTab(
    val text: String?,
    override val path: String?
) : Model(), SwitchTabGettable, ApiEndpointProvider {

    /**
     * Null text gives an empty title rather than null.
     */
    override fun GetTitle(): String {
        return text ?: ""
    }

    enum class ModelType(val type: String) {
        SWITCH_TAB("switch.tab");

        companion object {
            fun listTypeNames(): List<String> {
                // With the single entry this returns ["switch.tab"].
                return entries.map { it.type }
            }
        }
    }

    companion object {
        /**
         * SwitchTab 생성 헬퍼 메서드
         * @param text 탭에 표시될 텍스트
         * @param path API 경로
         */
        fun createTab(text: String, path: String): SwitchTab {
            return SwitchTab(
                text = text,
                path = path
            ).apply {
                // The id is built from the text, so two tabs created with the same text share an
                // id; for example, text "Best" gives "test_switch_tab_Best".
                this.id = "test_switch_tab_$text"
                this.type = ModelType.SWITCH_TAB.type
            }
        }
    }
}
