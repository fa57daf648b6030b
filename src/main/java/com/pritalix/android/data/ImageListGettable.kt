/*
 * Optional list of images for a model, empty by default.
 */
package com.pritalix.android.data

interface ImageListGettable : Gettable {
    fun GetImages(): List<ImageGettable> = emptyList()
}
