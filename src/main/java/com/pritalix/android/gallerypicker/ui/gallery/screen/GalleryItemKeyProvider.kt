package com.pritalix.android.gallerypicker.ui.gallery.screen

// Maps a grid index to the key of the item at that index.
class GalleryItemKeyProvider(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * Throws when p1 is outside items, and the key must not be null.
     */
    override fun invoke(p1: Int): Any {
        return key(items[p1])
    }
}
