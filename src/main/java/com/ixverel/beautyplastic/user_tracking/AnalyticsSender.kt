/*
 * Fills a Firebase Analytics parameter Bundle through chained setters that each return this same
 * sender. send then logs the event under eventName through the instance for Global.appContext.
 * Every setter writes into the one bundle, so a key written twice keeps the last value.
 */
package com.ixverel.beautyplastic.user_tracking

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.etc.BLog

/**
 * bundle is a nullable var, but every setter dereferences it with !!. It must therefore be
 * non-null when any setter runs, and eventName must be non-null when send runs.
 */
class AnalyticsSender @JvmOverloads constructor(
    var eventName: String?,
    var bundle: Bundle? = Bundle()
) {

    /**
     * This and the String overload share the VALUE key, so whichever runs last replaces the other.
     */
    fun value(value: Double): AnalyticsSender {
        bundle!!.putDouble(FirebaseAnalytics.Param.VALUE, value)
        return this
    }

    fun value(value: String?): AnalyticsSender {
        bundle!!.putString(FirebaseAnalytics.Param.VALUE, value)
        return this
    }

    fun currencyCode(c: String?): AnalyticsSender {
        bundle!!.putString(FirebaseAnalytics.Param.CURRENCY, c)
        return this
    }

    fun contentId(cId: String?): AnalyticsSender {
        // This uses a literal key rather than a FirebaseAnalytics.Param constant, so the spelling
        // is exactly content_Id.
        bundle!!.putString("content_Id", cId)
        return this
    }

    fun contentType(cType: String?): AnalyticsSender {
        bundle!!.putString(FirebaseAnalytics.Param.CONTENT_TYPE, cType)
        return this
    }

    fun itemId(id: String?): AnalyticsSender {
        bundle!!.putString(FirebaseAnalytics.Param.ITEM_ID, id)
        return this
    }

    fun stringParam(key: String?, value: String?): AnalyticsSender {
        bundle!!.putString(key, value)
        return this
    }

    fun itemCategory(category: String?): AnalyticsSender {
        bundle!!.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category)
        return this
    }

    fun quantity(q: Int): AnalyticsSender {
        bundle!!.putInt(FirebaseAnalytics.Param.QUANTITY, q)
        return this
    }

    fun revenue(rev: Double): AnalyticsSender {
        // Revenue is stored under the PRICE parameter, not a separate revenue key.
        bundle!!.putDouble(FirebaseAnalytics.Param.PRICE, rev)
        return this
    }

    fun send() {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(Global.appContext)
        firebaseAnalytics.logEvent(eventName!!, bundle)
        BLog.d("Analytics", "event :: $eventName")
        BLog.d("Analytics", "property :: $bundle")
    }

    fun content(content: String?): AnalyticsSender {
        bundle!!.putString(FirebaseAnalytics.Param.CONTENT, content)
        return this
    }
}
