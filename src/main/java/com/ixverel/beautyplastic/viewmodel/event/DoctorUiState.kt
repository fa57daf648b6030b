/*
 * Carries nullable display fields for a doctor entry and presents them as a user-consent block,
 * with a fixed title and description, two consent items linked to the privacy URL fields, and an
 * alternate text read from a string resource.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.block.AgreementBlock
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import app.resources3.ResourceIds2

data class DoctorUiState(
    val id: String? = null,
    val doctorEventId: String? = null,
    val name: String? = null,
    val position: String? = null,
    val askUserCount: Int? = null,
    val subject: List<String>? = null,
    val hospital: Hospital? = null,
    val privacy3rdUrl: String? = null,
    val privacyCommission: String? = null,
    val scheme: String? = null,
    val reviewCount: Int? = null
) : AgreementBlock {
    override val title: String get() = "이용자 동의"

    /**
     * A null URL becomes an empty string, so both consent items are always listed even when a link
     * is missing.
     */
    override val agreementList: List<Pair<String, String>>
        get() = listOf(
            "개인정보 수집\u2219이용" to (privacy3rdUrl.orEmpty()),
            "개인정보 처리위탁" to (privacyCommission.orEmpty())
        )

    override val descriptions: List<String>
        get() = listOf("• 상담 서비스 이용을 위한 개인정보 수집·이용 및 처리위탁 규정을 확인하였으며 이에 동의합니다.")

    override val alterText: String
        get() = Global.imageLoader.getString(ResourceIds2.consentAgree)
}
