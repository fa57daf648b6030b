/*
 * Collects event properties into one JSON object through chained updateParam calls. send then adds
 * attribution fields from SessionHelper and logs the event to the default Amplitude instance. A
 * sender keeps its properties between calls, so a repeated key overwrites the earlier value, and a
 * second send reuses everything gathered so far.
 */
package com.ixverel.beautyplastic.user_tracking

import com.amplitude.api.Amplitude
import com.ixverel.beautyplastic.etc.BLog
import com.ixverel.beautyplastic.helper.SessionHelper

import org.json.JSONArray
import org.json.JSONObject

class AmplitudeSender @JvmOverloads constructor(
    private var eventName: String
) {
    private var params: JSONObject = JSONObject()

    private fun putParam(key: String, value: Any?) {
        // Lists are wrapped in a JSONArray so they serialize as JSON arrays. Every other value is
        // stored as is, and org.json removes the key when the value is null.
        if(value is List<*>) {
            params.put(key, JSONArray(value))
        } else {
            params.put(key, value)
        }
    }

    fun updateParam(value: Any, key: String): AmplitudeSender {
        putParam(key, value)
        return this
    }

    fun updateParam(params: Map<String, Any?>): AmplitudeSender {
        for((k, v) in params) {
            putParam(k, v)
        }
        return this
    }

    fun send() {
        // Attribution fields are added only when SessionHelper returns a non-empty value, and they
        // override any property with the same name set earlier.
        if(SessionHelper.getAmplitudeNetworkName().isNullOrEmpty().not()) {
            params.put("network_name", SessionHelper.getAmplitudeNetworkName())
        }
        if(SessionHelper.getAmplitudeCampaignName().isNullOrEmpty().not()) {
            params.put("campaign_name", SessionHelper.getAmplitudeCampaignName())
        }
        Amplitude.getInstance().logEvent(eventName, params)
        BLog.d("Amplitude", "event :: $eventName")
        BLog.d("Amplitude", "property :: $params")
    }

}
