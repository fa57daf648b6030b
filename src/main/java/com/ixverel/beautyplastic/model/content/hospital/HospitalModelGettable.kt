/*
 * Merges many display-block getter interfaces into one contract, so a single hospital model can
 * feed every block component those interfaces serve. It adds one default, an empty logo image, and
 * one abstract styled-text getter that concrete implementers must supply.
 */
package com.ixverel.beautyplastic.model.content.hospital

import com.ixverel.beautyplastic.compose.component.block.LogoImageGettable
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailGettable
import com.pritalix.com.core.ui.component.block.AdBadgeGettable
import com.pritalix.com.core.ui.component.block.TagBadgeListGettable
import com.ixverel.beautyplastic.compose.component.block.AddressGettable
import com.ixverel.beautyplastic.compose.component.block.AgreementBlock
import com.ixverel.beautyplastic.compose.component.block.CategoryAdAction
import com.ixverel.beautyplastic.compose.component.block.CountBlock
import com.ixverel.beautyplastic.compose.component.block.DetailBlockGettable
import com.ixverel.beautyplastic.compose.component.block.InfoBlockGettable
import com.ixverel.beautyplastic.compose.component.block.IntValueProvider
import com.ixverel.beautyplastic.compose.component.block.RatingGettable
import com.ixverel.beautyplastic.compose.component.block.SummaryBlockGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.compose.component.block.ValueHolder

interface HospitalModelGettable : ImageThumbnailGettable, LogoImageGettable, TitleGettable2, InfoBlockGettable, RatingGettable, DetailBlockGettable, CategoryAdAction,
    CountBlock, SummaryBlockGettable, IntValueProvider, ValueHolder, AddressGettable, AdBadgeGettable,
    TagBadgeListGettable, AgreementBlock {

    /**
     * Implementers with no logo can skip overriding this, and the value is then an empty string.
     */
    override fun GetLogoImage(): String = ""

    /**
     * Unlike the logo getter, this has no default, and it returns a Compose AnnotatedString, so
     * callers receive text that can carry span styles.
     */
    fun GetStyledText(): androidx.compose.ui.text.AnnotatedString
}
