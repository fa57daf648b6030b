package com.ixverel.beautyplastic.model.content.home

/**
 * One tab of the home screen's top menu (v2/home/tabs): its id, its type (for_you,
 * recommendations or a category cluster) and the name it shows.
 */
data class HomeLnb(
    val id: String? = null,
    val type: String? = null,
    val name: String? = null,
) {
    /** The tab's shown name, "" when it has none. */
    val tabName: String
        get() = name.orEmpty()
}
