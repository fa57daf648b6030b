/*
 * Wraps the carousel data read from the bottom_carousel JSON key.
 */
package com.ixverel.beautyplastic.viewmodel.face_scanner

import com.google.gson.annotations.SerializedName

data class FaceAnalysisUi(
    @SerializedName("bottom_carousel") val bottomCarousel: FaceAnalysisBottomCarousel
)
