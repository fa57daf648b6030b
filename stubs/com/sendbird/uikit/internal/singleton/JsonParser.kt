// Stand-in for the Sendbird UIKit's shared JSON parser (com.sendbird.sdk:uikit), which no registry here serves.
package com.sendbird.uikit.internal.singleton

import kotlinx.serialization.json.Json

internal object JsonParser {
    val json: Json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }
}
