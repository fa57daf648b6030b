package com.ixverel.beautyplastic.compose.event

import app.model.calrator.CalraTor
import com.ixverel.beautyplastic.utils.GsonUtils
import java.util.Locale

/**
 * JSON payload for a social-proof impression: the signal type in lower case and the count as is.
 */
fun buildImpressionJson(calraTor: CalraTor): String {
  val payload = mapOf(
    "impression" to listOf(
      mapOf(
        "component" to "social_proof",
        "signal_type" to calraTor.type.typeName().lowercase(Locale.ROOT),
        "count" to calraTor.count,
      ),
    ),
  )
  return GsonUtils.plainGson.toJson(payload)
}
