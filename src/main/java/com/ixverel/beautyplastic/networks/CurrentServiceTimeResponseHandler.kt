/*
 * Reads the body's data object via toDataJsonObject and converts its "date" member with the
 * date-aware Gson into a Date for the optional callback. A null body or a null data object skips
 * the callback.
 */
package com.ixverel.beautyplastic.networks

import com.ixverel.beautyplastic.extension.getOrNull
import com.ixverel.beautyplastic.extension.toDataJsonObject
import com.ixverel.beautyplastic.utils.GsonUtil
import java.util.Date
import retrofit2.Response

internal class CurrentServiceTimeResponseHandler(
    private val callback: ((Date) -> Unit)?,
) : Function1<Response<String>, Unit> {
    override operator fun invoke(response: Response<String>) {
        val body = response.body()
        if (body != null) {
            val jdata = body.toDataJsonObject()
            if (jdata != null) {
                val date = GsonUtil.dateConvertGson.fromJson(
                    jdata.getOrNull("date"),
                    Date::class.java
                )
                callback?.run { this(date) }
            }
        }
    }
}
