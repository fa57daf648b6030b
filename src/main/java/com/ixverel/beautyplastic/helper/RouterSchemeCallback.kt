/*
 * Success handler that reads a "redirect_scheme" string from the JSON response body and hands it
 * to SchemeHandler.push for the activity.
 */
package com.ixverel.beautyplastic.helper

import android.app.Activity
import com.google.gson.JsonParser
import retrofit2.Response

class RouterSchemeCallback(activity: Activity) : (Response<String>) -> Unit {
    private val activity = activity
    override fun invoke(it: Response<String>) {
        try {
            // A null body, a body that is not an object, or a missing field throws, so the catch
            // skips navigation.
            val jsonObject = JsonParser.parseString(it.body()).asJsonObject
            SchemeHandler.push(
                activity, jsonObject.get("redirect_scheme").asString
            )
        } catch (e: Exception) {
            // Responses without a usable redirect scheme are ignored.
        }
    }
}
