/*
 * Parses the body as a JSON object and, when its "data" member is present and not JSON null,
 * converts it with the date-aware Gson into a CouponBookPoint for the optional callback.
 */
package com.ixverel.beautyplastic.networks

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.model.content.etc.CouponBookPoint
import com.ixverel.beautyplastic.utils.GsonUtil
import retrofit2.Response

internal class CouponBookPointResponseHandler(
    private val callback: ((CouponBookPoint) -> Unit)?,
) : Function1<Response<String>, Unit> {
    override operator fun invoke(response: Response<String>) {
        try {
            // Any failure while parsing or converting, such as a body that is not a JSON object,
            // is swallowed by the empty catch below, so the callback is skipped.
            val jbase = JsonParser.parseString(response.body()).asJsonObject
            if (jbase.has("data") && !jbase["data"].isJsonNull) {
                // 데이터 잘 들어있는 경우
                val point = GsonUtil
                    .dateConvertGson
                    .fromJson(
                        jbase["data"],
                        CouponBookPoint::class.java
                    )
                callback?.run { this(point) }
            }
        } catch (e: Exception) {
        }
    }

}
