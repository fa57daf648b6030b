// Stand-in for the Kakao SDK's JSON helper extensions (com.kakao.sdk:v2-common), which no registry here serves.
package com.kakao.sdk.common.util

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

fun JsonElement.asStringOrNull(): String? =
    if (isJsonPrimitive) runCatching { asString }.getOrNull() else null

fun JsonElement.asIntOrNull(): Int? =
    if (isJsonPrimitive) runCatching { asInt }.getOrNull() else null

fun JsonElement.asBooleanOrNull(): Boolean? =
    if (isJsonPrimitive && asJsonPrimitive.isBoolean) asBoolean else null

fun JsonElement.asJsonArrayOrNull(): JsonArray? = if (isJsonArray) asJsonArray else null

fun JsonElement.asJsonObjectOrNull(): JsonObject? = if (isJsonObject) asJsonObject else null
