/*
 * Holds the display fields of one hospital and, through AgreementBlock, supplies its consent
 * section: a title, two agreement rows, one description and confirm text.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.block.AgreementBlock
import com.ixverel.beautyplastic.view.custom.TagListView
import com.ixverel.beautyplastic.R

data class HospitalUiState(
    val id: String? = null,
    val hospitalEventId: String? = null,
    val name: String? = null,
    val askUserCount: Int? = null,
    val region: String? = null,
    val majorCategories: String? = null,
    val categories: String? = null,
    val categoryList: List<TagListView.TagViewItem>? = null,
    val privacy3rdUrl: String? = null,
    val privacyCommission: String? = null,
    val scheme: String? = null
) : AgreementBlock {

    override val title: String
        get() = "이용자 동의"

    /**
     * Null privacy values become empty strings, so the list always has exactly two rows.
     */
    override val agreementList: List<Pair<String, String>>
        get() = listOf(
            "개인정보 수집\u2219이용" to (privacy3rdUrl ?: ""),
            "개인정보 처리위탁" to (privacyCommission ?: "")
        )

    override val descriptions: List<String>
        get() = listOf("\u2022 상담 서비스 이용을 위한 개인정보 수집\u00b7이용 및 처리위탁 규정을 확인하였으며 이에 동의합니다.")

    /**
     * Resolved from the app context on every read.
     */
    override val alterText: String
        get() = Global.appContext.getString(R.string.confirmText)
}
