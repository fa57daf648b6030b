/*
 * Supplies a profile thumbnail string, empty unless an implementer overrides it.
 */
package com.pritalix.com.core.ui.component.block

interface ProfileImageThumbnailGettable {
    fun GetProfileImageThumbnail(): String {
        return ""
    }
}
