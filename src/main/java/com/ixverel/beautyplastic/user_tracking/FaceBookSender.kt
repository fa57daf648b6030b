/*
 * Builds and logs a Facebook app event. Each setter puts one standard parameter into a shared
 * Bundle and returns the same sender, so calls can be chained. send or purchase then adds the
 * session user id when enabled and logs the bundle through a new AppEventsLogger. The bundle
 * belongs to the instance, so values put before one send stay in it for any later send on the same
 * object.
 */
package com.ixverel.beautyplastic.user_tracking

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.SessionHelper
import java.math.BigDecimal
import java.util.Currency

@StabilityInferred(parameters = 0)
class FaceBookSender @JvmOverloads constructor(
    var eventName : String = "", var hasUserId : Boolean = true) {
    val bundle = Bundle()

    fun content(c: String?): FaceBookSender {
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT, c)
        return this
    }

    fun contentId(cId: String?): FaceBookSender {
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, cId)
        return this
    }

    fun contentType(cType: String?): FaceBookSender {
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, cType)
        return this
    }

    fun currencyCode(c: String?): FaceBookSender {
        bundle.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, c)
        return this
    }

    /**
     * Stored as an Int, unlike the other parameters, which are strings.
     */
    fun numItem(num: Int): FaceBookSender {
        bundle.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, num)
        return this
    }

    fun send() {
        // The id is added only when hasUserId is true and the uid is neither null nor empty, so
        // signed-out events go without it.
        if (hasUserId) {
            val uid = SessionHelper.getUid()
            if (!uid.isNullOrEmpty()) {
                bundle.putString("user_id", uid)
            }
        }
        AppEventsLogger.newLogger(Global.appContext).logEvent(eventName, bundle)
    }

    /**
     * eventName is not used here, and the currency is fixed to KRW; for example, 1500.0 becomes
     * BigDecimal 1500.0 in KRW.
     */
    fun purchase(price: Double) {
        if (hasUserId) {
            val uid = SessionHelper.getUid()
            if (!uid.isNullOrEmpty()) {
                bundle.putString("user_id", uid)
            }
        }
        AppEventsLogger.newLogger(Global.appContext).logPurchase(
            BigDecimal.valueOf(price),
            Currency.getInstance("KRW"),
            bundle
        )
    }
}
