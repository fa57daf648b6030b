/*
 * Plain record of a mission id and version, plus two checked flags.
 */
package com.ixverel.beautyplastic.model.content.mission

data class AvailableMission(
    val id: String,
    val version: String,
    val checked: Boolean = false,
    val drawerNewBadgeChecked: Boolean = false
)
