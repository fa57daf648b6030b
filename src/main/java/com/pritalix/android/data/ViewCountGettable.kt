/*
 * Optional view count for a model, defaulting to 0.
 */
package com.pritalix.android.data

interface ViewCountGettable : Gettable {
    fun GetViewCount(): Int = 0
}
