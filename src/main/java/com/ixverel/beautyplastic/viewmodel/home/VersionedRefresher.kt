package com.ixverel.beautyplastic.viewmodel.home

/**
 * A home tab's view model that reloads only when the screen hands it a refresh version newer than
 * the one it last loaded; the screen sets the version it built the view model with.
 */
interface VersionedRefresher {
    fun setVersion(version: Int)

    fun refreshIfNewer(version: Int, doRefresh: () -> Unit)
}

/**
 * Keeps the last version; doRefresh runs only for a greater version, which then becomes the last.
 */
class RefreshVersionTracker : VersionedRefresher {
    private var version: Int = 0

    override fun setVersion(version: Int) {
        this.version = version
    }

    override fun refreshIfNewer(version: Int, doRefresh: () -> Unit) {
        if (version <= this.version) return
        this.version = version
        doRefresh()
    }
}
