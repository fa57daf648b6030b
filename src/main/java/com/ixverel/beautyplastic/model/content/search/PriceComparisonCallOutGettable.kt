/*
 * Combines the model, title, description, price display and icon colour contracts that a price
 * comparison callout has to fulfil. It adds no members of its own.
 */
package com.ixverel.beautyplastic.model.content.search

import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable2
import com.ixverel.beautyplastic.compose.component.block.IconColorable
import com.ixverel.beautyplastic.compose.component.block.PriceDisplayProvider
import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.model.ModelGettable

interface PriceComparisonCallOutGettable :
    ModelGettable,
    TitleGettable2,
    DescriptionGettable2,
    PriceDisplayProvider,
    IconColorable
