/*
 * Builds one Firebase Analytics event. A caller creates it with a name, chains setters that write
 * into a single Bundle, and then calls send, which logs the name and bundle through
 * FirebaseAnalytics and writes both to the debug log.
 */
package app.tracking

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixverel.beautyplastic.Global
import log.AppLog

/**
 * Every setter dereferences properties with !!, so constructing with null properties makes any
 * setter throw. Passing no value uses the default Bundle.
 */
class AnalyticsEvent(private var eventName: String?, private var properties: Bundle? = Bundle()) {
    /**
     * Uses the literal key "content_Id" rather than a FirebaseAnalytics.Param constant.
     */
    fun setContentId(contentId: String?): AnalyticsEvent {
        properties!!.putString("content_Id", contentId)
        return this
    }

    fun setContentType(contentType: String?): AnalyticsEvent {
        properties!!.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
        return this
    }

    fun setCurrency(currency: String?): AnalyticsEvent {
        properties!!.putString(FirebaseAnalytics.Param.CURRENCY, currency)
        return this
    }

    fun setItemCategory(itemCategory: String?): AnalyticsEvent {
        properties!!.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, itemCategory)
        return this
    }

    fun setItemId(itemId: String?): AnalyticsEvent {
        properties!!.putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
        return this
    }

    /**
     * Each call puts a new one-element ITEMS array, so a second addItem replaces the first item.
     * Null arguments leave their key out. Example: price 15000 is stored as 15000.0.
     */
    fun addItem(itemId: String?, itemName: String?, itemCategory: String?, price: Int?, discount: Int?): AnalyticsEvent {
        val bundle = Bundle()
        itemId?.let { bundle.putString(FirebaseAnalytics.Param.ITEM_ID, it) }
        itemName?.let { bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, it) }
        itemCategory?.let { bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, it) }
        price?.let { bundle.putDouble(FirebaseAnalytics.Param.PRICE, it.toDouble()) }
        discount?.let { bundle.putDouble("discount", it.toDouble()) }
        properties!!.putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf(bundle))
        return this
    }

    fun setPrice(price: Double): AnalyticsEvent {
        properties!!.putDouble(FirebaseAnalytics.Param.PRICE, price)
        return this
    }

    /**
     * Any key is accepted; a later put with the same key replaces the earlier value.
     */
    fun putProperty(key: String?, value: String?): AnalyticsEvent {
        properties!!.putString(key, value)
        return this
    }

    fun setTransactionId(transactionId: String?): AnalyticsEvent {
        properties!!.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId)
        return this
    }

    fun setValue(value: Double): AnalyticsEvent {
        properties!!.putDouble(FirebaseAnalytics.Param.VALUE, value)
        return this
    }

    /**
     * Writes the same VALUE key as setValue, so whichever of the two is called last wins.
     */
    fun setValueText(value: String?): AnalyticsEvent {
        properties!!.putString(FirebaseAnalytics.Param.VALUE, value)
        return this
    }

    /**
     * eventName!! throws if the event was built with a null name. The Bundle is sent as it is at
     * this moment.
     */
    fun send() {
        FirebaseAnalytics.getInstance(Global.requireAppContext()).logEvent(eventName!!, properties)
        AppLog.debug("Analytics", "event :: $eventName")
        AppLog.debug("Analytics", "property :: $properties")
    }
}
