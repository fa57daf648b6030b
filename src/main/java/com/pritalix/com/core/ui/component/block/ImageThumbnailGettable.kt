/*
 * Supplies a thumbnail image string, defaulting to empty when not overridden.
 */
package com.pritalix.com.core.ui.component.block

interface ImageThumbnailGettable {
    fun GetImageThumbnail(): String = ""
}
