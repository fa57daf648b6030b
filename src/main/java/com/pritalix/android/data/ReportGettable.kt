/*
 * Report permission flag for a model, defaulting to false.
 */
package com.pritalix.android.data

interface ReportGettable : Gettable {
    fun GetReportable(): Boolean = false
}
