/*
 * Holds nullable text and image fields for one feature entry.
 */
package com.ixverel.beautyplastic.model.content.prepaymentevent

import com.ixverel.beautyplastic.model.Model

data class Feature(
    val feature: String?,
    val featureTitle: String?,
    val featureTitleImage: String?,
    val featureBody: String?,
    val featureImageText: String?,
    val featureImage: String?,
) : Model() {
    /**
     * This is not a constructor parameter, so equals, hashCode and toString ignore it, and copy
     * resets it to true.
     */
    var isHospitalFeatures = true
}
