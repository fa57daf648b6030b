// Stand-in for the copy of Gson that the Sendbird Chat SDK carries under its own package; it points at the served Gson.
package com.sendbird.android.shadow.com.google.gson

typealias JsonElement = com.google.gson.JsonElement
typealias JsonObject = com.google.gson.JsonObject
typealias JsonArray = com.google.gson.JsonArray
typealias JsonPrimitive = com.google.gson.JsonPrimitive
typealias JsonNull = com.google.gson.JsonNull
