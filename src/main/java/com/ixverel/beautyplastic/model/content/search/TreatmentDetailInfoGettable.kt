/*
 * Joins the description and badge getters that the treatment item component reads.
 */
package com.ixverel.beautyplastic.model.content.search

import com.pritalix.com.core.ui.component.block.BadgeListGettable
import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable2

interface TreatmentDetailInfoGettable : DescriptionGettable2, BadgeListGettable {
}
