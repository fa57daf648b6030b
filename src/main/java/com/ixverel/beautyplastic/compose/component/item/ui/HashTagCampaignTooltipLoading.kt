/*
 * Member-less singleton ItemModel, so all references share one instance and equality is identity.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

object HashTagCampaignTooltipLoading :
        ItemModel()
