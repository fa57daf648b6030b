package mvi

/**
 * Holds the server's links to the pages after and before the loaded ones. A null link means
 * there is no such page.
 */
class PagingCursorManager {

    data class Cursor(
        val nextUrl: String? = null,
        val prevUrl: String? = null,
    )

    var cursor: Cursor = Cursor()
        private set

    /** Takes the links of the page just loaded. */
    fun setUrls(nextUrl: String?, prevUrl: String?) {
        cursor = Cursor(nextUrl, prevUrl)
    }

    /** Forgets both links, so the next load starts from the first page. */
    fun reset() {
        cursor = Cursor()
    }
}
