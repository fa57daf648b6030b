/*
 * Gathers the getter interfaces a display ad model must implement, covering display, description,
 * logo, ad badge, animation images, ad type, background and content image, into one type that
 * declares them all together.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.pritalix.com.core.ui.component.block.AdBadgeGettable
import com.ixverel.beautyplastic.compose.component.block.AnimationImagesGettable
import com.ixverel.beautyplastic.compose.component.block.BackgroundGettable
import com.ixverel.beautyplastic.compose.component.block.ContentImageProvider
import com.ixverel.beautyplastic.compose.component.block.DescriptionGettable2
import com.ixverel.beautyplastic.compose.component.block.DisplayGettable
import com.ixverel.beautyplastic.compose.component.block.LogoGettable
import com.ixverel.beautyplastic.model.ModelGettable

interface DisplayAdModelGettable :
    ModelGettable,
    DisplayGettable,
    DescriptionGettable2,
    LogoGettable,
    AdBadgeGettable,
    AnimationImagesGettable,
    DisplayAdTypeGettable,
    BackgroundGettable,
    ContentImageProvider
