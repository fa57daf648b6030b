/*
 * Combines eleven getter and action contracts, covering background and title colors, pointed text,
 * icons, button, descriptions and category ad action, into one interface that declares no members
 * of its own, so one model such as InfoBanner supplies the whole set.
 */
package com.ixverel.beautyplastic.model.content.banner

import com.ixverel.beautyplastic.compose.component.block.BackgroundColorGettable
import com.ixverel.beautyplastic.compose.component.block.PointedTextGettable
import com.pritalix.com.core.ui.component.block.ButtonGettable
import com.ixverel.beautyplastic.compose.component.block.ButtonIconColorGettable
import com.ixverel.beautyplastic.compose.component.block.ButtonIconProvider
import com.ixverel.beautyplastic.compose.component.block.CategoryAdAction
import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable2
import com.ixverel.beautyplastic.compose.component.block.IconColorable
import com.ixverel.beautyplastic.compose.component.block.ItemDescription
import com.ixverel.beautyplastic.compose.component.block.TitleColorProvider
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2

/**
 * A new abstract member in any supertype must be met by every implementer, InfoBanner included.
 */
interface InfoBannerGettable: BackgroundColorGettable, PointedTextGettable, IconColorable, ButtonIconProvider, TitleGettable2,
    DescriptionGettable2, ItemDescription, ButtonIconColorGettable, TitleColorProvider,
    ButtonGettable, CategoryAdAction
