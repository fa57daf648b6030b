/*
 * Keeps a per-day count of uploaded bytes and persists it so a daily cap survives restarts. The
 * constructor loads an "upload-history" value of the form date|count and keeps the count only when
 * that date is today; addUploadedBytes grows or restarts the count and writes it back; isOverLimit
 * compares it with maxBytesPerDay. Days are compared as yyyy-MM-dd strings.
 */
package com.amplitude

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class DailyUploadTracker(val maxBytesPerDay:Int, private val storage:SessionReplayStorage, private val logger:DelegatingLogger) {
    companion object {
        private val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }

    private var enabled = true
    private var lastUploadDate = ""

    var bytesUploadedToday: Int = 0
        private set

    init {
        val now = DATE_FORMAT.format(Date())
        val uploadHistory = storage.getString("upload-history", null)
        if (uploadHistory != null) {
            // With limit 2, any later bar stays in the count part, so a value like "d|5|9" has the
            // count text "5|9", which fails toInt and yields 0.
            val parts = uploadHistory.split("\\|".toRegex(), limit = 2)
            if (parts.isNotEmpty()) {
                lastUploadDate = parts[0]
            }

            if (lastUploadDate == now && parts.size > 1) {
                bytesUploadedToday = try {
                    parts[1].toInt()
                } catch (e: NumberFormatException) {
                    0
                }
            }
        }
    }

    fun addUploadedBytes(bytes:Int) {
        if (!enabled) return
        if (bytes == 0) return

        val now = DATE_FORMAT.format(Date())
        if (lastUploadDate == now) {
            bytesUploadedToday += bytes
        } else {
            // A new day restarts the count at this upload's size instead of adding to the previous
            // day's total.
            bytesUploadedToday = bytes
            lastUploadDate = now
        }

        storage.putString("upload-history", "$now|$bytesUploadedToday")
    }

    fun isOverLimit(): Boolean {
        if (!enabled) return false
        // Int.MAX_VALUE means no cap, so no date check or log happens.
        if (maxBytesPerDay == Int.MAX_VALUE) return false

        val now = DATE_FORMAT.format(Date())
        if (lastUploadDate == now && bytesUploadedToday >= maxBytesPerDay) {
            logger.debugLazy(BandwidthLimitMessage(this))
            return true
        }

        return false
    }
}
