/*
 * Converts an AppInfo to and from a JSON object that holds its version, version code and package
 * name, so that toJson output can be read back by fromJson.
 */
package co.ab180.airbridge.json.adapter

import co.ab180.airbridge.internal.data.remote.model.AppInfo
import co.ab180.airbridge.internal.foundation.parser.adapter.JsonAdapter
import org.json.JSONObject

internal class AppInfoSerializer : JsonAdapter<AppInfo>() {

    override fun toJson(info: AppInfo): JSONObject {
        return createJsonObject().apply {

            put(jsonKey("version"), info.version)

            put(jsonKey("versionCode"), info.versionCode)

            put(jsonKey("packageName"), info.packageName)
        }
    }

    override fun fromJson(jsonObject: JSONObject): AppInfo {
        // optString returns an empty string for a missing key, so an incomplete object still
        // yields an AppInfo instead of failing.
        return AppInfo(
            jsonObject.optString(jsonKey("version")),
            jsonObject.optString(jsonKey("versionCode")),
            jsonObject.optString(jsonKey("packageName")),
        )
    }
}
