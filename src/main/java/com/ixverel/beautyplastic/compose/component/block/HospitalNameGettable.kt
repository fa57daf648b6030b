/*
 * Declares one string getter that returns an empty string unless an implementer overrides it.
 */
package com.ixverel.beautyplastic.compose.component.block

interface HospitalNameGettable {
    fun GetHospitalName(): String {
        return ""
    }
}
