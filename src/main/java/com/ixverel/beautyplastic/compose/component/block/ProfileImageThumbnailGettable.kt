/*
 * Supplies a profile thumbnail string, which stays empty when an implementer does not override it.
 */
package com.ixverel.beautyplastic.compose.component.block

interface ProfileImageThumbnailGettable {
    fun GetProfileImageThumbnail(): String = ""
}
