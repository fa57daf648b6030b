/*
 * The contract for a doctor search result item. It joins the block component interfaces used to
 * render the item with the text and image fields it supplies.
 */
package com.ixverel.beautyplastic.model.content.hospital

import com.pritalix.com.core.ui.component.block.AdBadgeGettable
import com.pritalix.com.core.ui.component.block.SingleBadgeGettable
import com.ixverel.beautyplastic.compose.component.block.AgreementBlock
import com.ixverel.beautyplastic.compose.component.block.BlockComponentGettable
import com.ixverel.beautyplastic.compose.component.block.CountBlock
import com.ixverel.beautyplastic.compose.component.block.CountGettable
import com.ixverel.beautyplastic.compose.component.block.CountSource
import com.ixverel.beautyplastic.compose.component.block.HeightProvider
import com.ixverel.beautyplastic.compose.component.block.HospitalNameGettable
import com.ixverel.beautyplastic.compose.component.block.ProfileImageGettable
import com.ixverel.beautyplastic.compose.component.block.RegionInfoGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.model.ModelGettable

interface SearchDoctorGettable : ModelGettable,TitleGettable2,AdBadgeGettable, CountBlock, ProfileImageGettable, HeightProvider,CountGettable,CountSource, SingleBadgeGettable, AgreementBlock, BlockComponentGettable,
    RegionInfoGettable, HospitalNameGettable {
    /**
     * title is the parent's agreement title, while subtitle is declared here. badges and tags are
     * untyped lists.
     */
    override val title: String
    /**
     * Everything below title is nullable, so an implementer may leave any of it out; because
     * badges and tags are star-projected, their elements can only be read as Any?.
     */
    val subtitle: String?
    val badges: List<*>?
    val tags: List<*>?
    val location: String?
    val description: String?
    val imageUrl: String?
    val profileUrl: String?
}
