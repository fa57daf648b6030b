/*
 * Key function that ignores its argument and always returns null.
 */
package com.pritalix.android.gallerypicker.ui.gallery.screen

object GalleryNullItemKey : (Any?) -> Any? {
    override fun invoke(nothing: Any?): Any? {
        return null
    }

}
