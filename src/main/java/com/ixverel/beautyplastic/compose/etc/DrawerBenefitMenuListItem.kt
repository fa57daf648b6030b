/*
 * A drawer menu entry that carries a list of mission summaries beside its text.
 */
package com.ixverel.beautyplastic.compose.etc

import com.ixverel.beautyplastic.model.content.mission.MissionSummary

data class DrawerBenefitMenuListItem(
    override val content: String,
    val benefitList: List<MissionSummary>,
) : DrawerMenuListItem(content)
