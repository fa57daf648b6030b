/*
 * Scrap capability and current scrap state, both false by default.
 */
package com.pritalix.android.data

interface ScrapGettable : Gettable {
    fun GetModelScrapable(): Boolean = false
    fun GetModelScraped(): Boolean = false
}
