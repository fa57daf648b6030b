/*
 * Exposes a background image as a string, defaulting to an empty string unless overridden.
 */
package com.ixverel.beautyplastic.compose.component.block

interface BackgroundImageGettable {
    fun GetBackgroundImage() : String  = ""
}
