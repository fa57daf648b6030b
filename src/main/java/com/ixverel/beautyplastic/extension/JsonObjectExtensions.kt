package com.ixverel.beautyplastic.extension

import com.google.gson.JsonObject
import app.ui.parseJsonObject as parseAppJsonObject

/** The text as a JSON object, or null when it is null or not a JSON object. */
fun String?.toJsonObjectOrNull(): JsonObject? = this?.parseAppJsonObject()
