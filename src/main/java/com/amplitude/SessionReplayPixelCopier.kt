/*
 * Supplies bitmaps for pixel copying and decides, per view, whether its pixels are masked.
 * obtainBitmap reuses a pooled bitmap of the requested size, or else allocates a new ARGB_8888
 * one, while holding the pool's lock. resolveMask returns a cached ViewMask for an int key unless
 * that mask is stale. Staleness depends on the view type and on the Boolean from
 * bitmapStore.trackView. Otherwise it decides from the tag or the mask level of privacyConfig.
 * Because privacyConfig can be reassigned, new masks follow the latest config, while cached ones
 * keep their decision until they go stale.
 */
package com.amplitude

import android.graphics.Bitmap
import android.os.HandlerThread
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.collection.LruCache
import com.amplitude.android.sessionreplay.config.MaskLevel
import com.amplitude.android.sessionreplay.config.PrivacyConfig

internal class SessionReplayPixelCopier(
    /** Dynamically update privacy config */
    var privacyConfig: PrivacyConfig,
    val logger: DelegatingLogger,
) {
    /**
     * Holds up to 1000 ViewMask entries by caller-supplied key; past that, the least recently used
     * entry is evicted.
     */
    val maskCache = LruCache<Int, ViewMask>(1000)
    val pool: Lazy<BitmapPool> = lazy(MemoryCacheProvider)
    val bitmapStore = PreDrawTracker()

    /**
     * Started as soon as the copier is built; shutdown is the only place that stops it.
     */
    val copyThread = HandlerThread("PixelCopyThread").apply { start() }

    val copyHandler = lazy(EmptyMapProvider)

    fun obtainBitmap(
        width: Int,
        height: Int,
    ): Bitmap {
        val pool = pool.value
        // Locking the pool serializes concurrent callers, so one pooled bitmap cannot be handed to
        // two of them.
        return synchronized(pool) {
            val key = BitmapPool.sizeKey(width, height)
            var set = pool.bitmapsBySize[key]
            if (set == null) {
                set = LinkedHashSet()
                pool.bitmapsBySize[key] = set
            }

            // Takes the first bitmap in the set's insertion order, or null if the set is empty;
            // removing it leaves the caller as its sole holder.
            val reusableBitmap = set.iterator().let { if (it.hasNext()) it.next() else null }
            reusableBitmap?.let { set.remove(it) }

            // If found, reuse; else allocate new
            reusableBitmap ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        }
    }

    /**
     * Returns the mask state cached for this view, or computes and caches a new one.
     * Uses per-view caching to avoid redundant computation.
     */
    fun resolveMask(
        view: View,
        key: Int,
        maskTag: String?,
    ): ViewMask {
        // 1) Try cache first
        val viewMask = maskCache.get(key)
        // trackView runs on every lookup, before the cache check, so the view is tracked even when
        // a cached mask is returned.
        val currentBitmapInMemory = bitmapStore.trackView(view)
        if (viewMask != null) {
            val isStale =
                when (viewMask.viewType) {
                    ViewType.IMAGE -> {
                        if (currentBitmapInMemory) {
                            // Image masks expire once older than their own renderDurationMs, e.g.
                            // created at 1000 ms with a duration of 200 ms, the mask is stale from
                            // 1201 ms.
                            System.currentTimeMillis() - viewMask.createdAtMillis > viewMask.renderDurationMs
                        } else {
                            // Bitmap is not in memory, so we can reuse the cache
                            false
                        }
                    }

                    // Vector masks are reused only while trackView returns false.
                    ViewType.VECTOR -> currentBitmapInMemory

                    ViewType.WEBVIEW, ViewType.COMPOSE -> {
                        // WebView and Compose masks are recomputed after more than 1000 ms,
                        // whatever trackView returned.
                        System.currentTimeMillis() - viewMask.createdAtMillis > 1000
                    }

                    else -> false
                }

            // Any other view type never goes stale, so its first decision stays until eviction.
            if (!isStale) {
                return viewMask
            }
        }

        // 2) Decide from the tag, then from the privacy config
        val masked = when {
            // An explicit tag overrides the privacy config in either direction; any other tag
            // value falls through to the mask level.
            maskTag == "amp-unmask" -> false
            maskTag == "amp-mask" -> true
            else -> {
                // Levels nest: LIGHT masks autofill fields only, MEDIUM adds EditText,
                // CONSERVATIVE adds any TextView, and a null level masks nothing.
                when (privacyConfig.maskLevel) {
                    MaskLevel.CONSERVATIVE ->
                        AutofillUtils.isAutofillField(view) || view is EditText || view is TextView

                    MaskLevel.MEDIUM ->
                        AutofillUtils.isAutofillField(view) || view is EditText
                    MaskLevel.LIGHT ->
                        AutofillUtils.isAutofillField(view)
                    null -> false
                }
            }
        }

        // 3) Save new mask state in cache
        val newMask = ViewMask(
            view = view,
            logger = logger,
            isMasked = masked,
            copier = this,
        )
        // Overwrites any stale entry stored under the same key.
        this.maskCache.put(key, newMask)
        return newMask
    }

    /** Stops the pixel copy thread. */
    fun shutdown() {
        // quitSafely lets messages already due run before the thread ends.
        copyThread.quitSafely()
    }
}
