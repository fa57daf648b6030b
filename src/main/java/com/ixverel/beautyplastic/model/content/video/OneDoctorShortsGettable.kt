/*
 * Combines five getter interfaces into one type that adds no members, so one implementing object
 * can be passed wherever any of the five is expected.
 */
package com.ixverel.beautyplastic.model.content.video

import com.ixverel.beautyplastic.compose.component.block.DoctorInfoGettable
import com.ixverel.beautyplastic.compose.component.block.ImageThumbnailGettable
import com.ixverel.beautyplastic.compose.component.block.ModelDetailGettable
import com.ixverel.beautyplastic.compose.component.block.ProfileImageThumbnailGettable
import com.ixverel.beautyplastic.compose.component.block.TitleGettable

interface OneDoctorShortsGettable : ImageThumbnailGettable, ProfileImageThumbnailGettable, TitleGettable, DoctorInfoGettable, ModelDetailGettable
