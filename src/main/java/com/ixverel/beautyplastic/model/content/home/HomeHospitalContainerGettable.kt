/*
 * Read-only view of a hospital card that the hospital item components render from.
 */
package com.ixverel.beautyplastic.model.content.home

import com.ixverel.beautyplastic.model.ModelGettable

interface HomeHospitalContainerGettable : ModelGettable {

    /**
     * Returns "" rather than null when no image is set.
     */
    fun GetImage(): String

    fun getBadgeLabel(): String?

    fun getRegion(): String

    fun getName(): String

    fun getAddress(): String

    fun getStarAvg(): Float
}
