/*
 * Combines the section header getters with the item-total and badge-list getters that
 * RankingSectionHeader fills in.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.pritalix.com.core.ui.component.block.BadgeListGettable
import com.ixverel.beautyplastic.compose.component.block.ItemTotalGettable

interface RankingSectionHeaderModelGettable: SectionHeaderModelGettable, ItemTotalGettable, BadgeListGettable
