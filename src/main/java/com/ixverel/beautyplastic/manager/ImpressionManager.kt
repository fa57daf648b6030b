/*
 * Records impressions given as URI strings and drops a repeat of the same string within 3 seconds.
 * Strings whose second path segment is "events" are queued and sent ten at a time, while every
 * other string is sent alone. The pending list and the map of last-seen times live in this object,
 * and flush sends whatever is still queued.
 */
package com.ixverel.beautyplastic.manager

import android.net.Uri
import com.ixverel.beautyplastic.networks.NetworkHelper
import java.util.concurrent.ConcurrentHashMap

object ImpressionManager {
    enum class ImpressionContentType(val value: String) {
        EVENT("events"),
        PREPAYMENT_EVENT("prepayment_events"),
        DISPLAY_ADVERTISING("display_advertising");

        companion object {
            fun fromValue(contentType: String): ImpressionContentType? = when (contentType) {
                EVENT.value -> EVENT
                PREPAYMENT_EVENT.value -> PREPAYMENT_EVENT
                DISPLAY_ADVERTISING.value -> DISPLAY_ADVERTISING
                else -> null
            }
        }
    }
    data class ImpressionData(
        val contentType: ImpressionContentType? = null,
        val contentId: String? = null,
        val impressionType: String? = null,
        val serviceType: String? = null,
        val timeStamp: Long? = null,
    )

    private const val batchSize = 10
    private val pendingImpressions = mutableListOf<ImpressionData>()

    private const val DEBOUNCE_MS = 3000L
    private val lastImpressionTimes = ConcurrentHashMap<String, Long>()

    /**
     * Keeps the map to strings seen in the last 3 s: with now 10000, an entry from 7000 is
     * removed, since 3000 is not below the window.
     */
    private fun evictStale(now: Long) {
        val iterator = lastImpressionTimes.entries.iterator()
        while (iterator.hasNext()) {
            if (now - iterator.next().value >= DEBOUNCE_MS) {
                iterator.remove()
            }
        }
    }

    fun trackImpression(scheme: String) {
        try {
            val now = System.currentTimeMillis()
            val lastImpressionTime = lastImpressionTimes[scheme]
            // With a string seen at 1000, a repeat at 2500 is 1500 ms later and is dropped; a
            // repeat at 4000 goes through.
            if (lastImpressionTime != null && now - lastImpressionTime < DEBOUNCE_MS) {
                return
            }
            // The time is stored before parsing, so a malformed string is also debounced.
            lastImpressionTimes[scheme] = now
            evictStale(now)

            val uri = Uri.parse(scheme)

            // For a path /v/events/42?impression_type=view the segments are v, events, 42, giving
            // EVENT with id "42". Too few segments throw, and the catch below ignores the string.
            val contentType = ImpressionContentType.fromValue(uri.pathSegments[1])
            if (contentType == ImpressionContentType.EVENT) {
                val impressionData = ImpressionData(
                    contentType = contentType,
                    contentId = uri.pathSegments[2],
                    impressionType = uri.getQueryParameter("impression_type"),
                    timeStamp = now
                )
                pendingImpressions.add(impressionData)

                if (pendingImpressions.size >= batchSize) {
                    flushBatch()
                }
            } else {
                // Unknown content types, where fromValue gives null, are also sent here.
                NetworkHelper.sendImpression(scheme)
            }
        } catch (e: Exception) {
            // malformed schemes are ignored
        }
    }

    private fun flushBatch() {
        if (pendingImpressions.size >= batchSize) {
            // head is a view of the first ten; copying it before clear sends those ten and leaves
            // later ones queued.
            val head = pendingImpressions.subList(0, batchSize)
            val batch = head.toList()
            head.clear()
            NetworkHelper.sendImpressionBatch(batch)
        }
    }

    /**
     * Sends all pending impressions, even when the list is empty.
     */
    fun flush() {
        val batch = pendingImpressions.toList()
        pendingImpressions.clear()
        NetworkHelper.sendImpressionBatch(batch)
    }
}
