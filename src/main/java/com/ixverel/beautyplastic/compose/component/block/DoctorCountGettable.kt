/*
 * Declares one integer getter with no default body, so every implementer must supply it.
 */
package com.ixverel.beautyplastic.compose.component.block

interface DoctorCountGettable {
    fun GetDoctorCount(): Int
}
