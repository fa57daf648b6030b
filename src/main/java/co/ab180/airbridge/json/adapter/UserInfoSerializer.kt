/*
 * Converts a UserInfo to JSON and back; it holds an id, email, phone, alias and attribute maps and
 * a hash flag. Maps are written through JsonMapWriter and read back through
 * JsonFieldReader.readMap, and every field on the read side goes through JsonFieldReader.
 */
package co.ab180.airbridge.json.adapter

import co.ab180.airbridge.cache.json.JsonFieldReader
import co.ab180.airbridge.cache.json.JsonMapWriter
import co.ab180.airbridge.internal.data.remote.model.UserInfo
import co.ab180.airbridge.internal.foundation.parser.adapter.JsonAdapter
import org.json.JSONObject

internal class UserInfoSerializer : JsonAdapter<UserInfo>() {

    override fun toJson(info: UserInfo): JSONObject {
        return createJsonObject().apply {

            put(jsonKey("id"), info.id)

            put(jsonKey("email"), info.email)

            put(jsonKey("phone"), info.phone)

            // A null alias or attributes map reaches put as null, which removes the key rather
            // than storing JSONObject.NULL.
            put(jsonKey("alias"), info.alias?.let { JsonMapWriter.toJsonObject(it) })

            put(jsonKey("attributes"), info.attributes?.let { JsonMapWriter.toJsonObject(it) })

            put(jsonKey("hashEnabled"), info.hashEnabled)

        }
    }

    override fun fromJson(jsonObject: JSONObject): UserInfo {
        // The alias cast only checks that a Map came back, since type arguments are erased, so
        // values that are not strings are not rejected here.
        return UserInfo(
            id = JsonFieldReader.readString(jsonObject, jsonKey("id")),
            email = JsonFieldReader.readString(jsonObject, jsonKey("email")),
            phone = JsonFieldReader.readString(jsonObject, jsonKey("phone")),
            alias = JsonFieldReader.readMap(jsonObject, jsonKey("alias")) as? Map<String, String>,
            attributes = JsonFieldReader.readMap(jsonObject, jsonKey("attributes")),
            hashEnabled = JsonFieldReader.readBoolean(jsonObject, jsonKey("hashEnabled"))
        )
    }
}
