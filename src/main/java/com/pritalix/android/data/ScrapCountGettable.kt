/*
 * Optional scrap count for a model, defaulting to 0.
 */
package com.pritalix.android.data

interface ScrapCountGettable : Gettable {
    fun GetScrapCount(): Int = 0
}
