/*
 * Gathers under one type the getters a highlight-banner doctor entry needs: title, thumbnail badge
 * and image, view count, rating, service type and hospital name, so one object can feed each of
 * these blocks.
 */
package com.ixverel.beautyplastic.model.content.etc

import com.ixverel.beautyplastic.compose.component.block.HospitalNameGettable
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailGettable
import com.ixverel.beautyplastic.compose.component.block.ModelServiceTypeGettable
import com.ixverel.beautyplastic.compose.component.block.RatingGettable
import com.ixverel.beautyplastic.compose.component.block.ThumbnailBadgeGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable
import com.ixverel.beautyplastic.compose.component.block.ViewCountGettable
import com.ixverel.beautyplastic.model.ModelGettable

/**
 * Adds no members of its own; it only combines the eight parent interfaces listed here.
 */
interface HighlightBannerDoctorGettable:
    ModelGettable,
    TitleGettable,
    ThumbnailBadgeGettable,
    ImageThumbnailGettable,
    ViewCountGettable,
    RatingGettable,
    ModelServiceTypeGettable,
    HospitalNameGettable
