package com.ixverel.beautyplastic.helper

import kotlinx.coroutines.flow.StateFlow
import java.util.Date

/**
 * The main screen's badges: the drawer (My tab) badge times and the scrap badge. The times live
 * in DrawerTimeState; this asks the server for the drawer and point updates.
 */
object BadgeHelper {
    fun load() {
        DrawerTimeState.requestDrawerInfo()
    }

    fun sync() {
        DrawerTimeState.requestDrawerInfo()
    }

    fun refresh() {
        DrawerTimeState.requestDrawerInfo()
        DrawerTimeState.requestDrawerPoint()
    }

    fun latestScrapFlow(): StateFlow<Date?> = DrawerTimeState.scrapedTimeFlow()

    /**
     * The time the scrap tab was last shown.
     */
    fun lastSeenScrapFlow(): StateFlow<Date?> = DrawerTimeState.notificationTime
}
