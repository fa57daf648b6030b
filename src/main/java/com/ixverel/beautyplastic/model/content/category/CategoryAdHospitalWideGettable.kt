/*
 * Bundles the getters and the action needed by the wide single-hospital ad item.
 * CategoryAdHospital implements it and passes itself to HospitalAdWideItemComponent when it holds
 * exactly one cell.
 */
package com.ixverel.beautyplastic.model.content.category

import com.ixverel.beautyplastic.compose.component.block.ButtonIconColorGettable
import com.ixverel.beautyplastic.compose.component.block.CategoryAdAction
import com.ixverel.beautyplastic.compose.component.block.HeaderSubTitleGettable
import com.ixverel.beautyplastic.compose.component.block.HeaderTitleGettable
import com.ixverel.beautyplastic.compose.component.block.HospitalNameGettable
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailGettable
import com.ixverel.beautyplastic.compose.component.block.LogoGettable
import com.ixverel.beautyplastic.compose.component.block.RegionGettable
import com.ixverel.beautyplastic.compose.component.block.SubTitleGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2

/**
 * In CategoryAdHospital the header getters read the block's Title, while the cell getters read its
 * first cell and return empty strings when there is none.
 */
interface CategoryAdHospitalWideGettable :
    TitleGettable2,
    SubTitleGettable,
    LogoGettable,
    ImageThumbnailGettable,
    RegionGettable,
    HospitalNameGettable,
    HeaderTitleGettable,
    HeaderSubTitleGettable,
    ButtonIconColorGettable,
    CategoryAdAction
