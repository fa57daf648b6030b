package com.pritalix.android.gallerypicker.ui.gallery.screen

// Maps a grid index to the content type of the item at that index.
class GalleryItemContentTypeProvider(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * A null content type is allowed, but an index outside items throws.
     */
    override fun invoke(p1: Int): Any? {
        return contentType(items[p1])
    }
}
