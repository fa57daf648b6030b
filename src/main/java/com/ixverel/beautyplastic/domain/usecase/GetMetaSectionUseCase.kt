/*
 * Fetches a meta section from a caller-given path and builds a MetaSectionNode from its JSON.
 * getMetaSection makes the request, parseMetaSection reads each top-level field, and
 * parseModelList turns the arrays into Model lists through ModelMapper. Missing or wrongly typed
 * fields become null or an empty list rather than failing, while an empty path, a failed request,
 * unparseable text or an exception while building all give null.
 */
package com.ixverel.beautyplastic.domain.usecase

import com.google.gson.JsonObject
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.etc.MetaSectionCta
import com.ixverel.beautyplastic.model.content.etc.MetaSectionNode
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import app.ui.getJsonElement
import app.ui.parseJsonObject
import com.kakao.sdk.common.util.asJsonArrayOrNull
import com.kakao.sdk.common.util.asJsonObjectOrNull
import com.kakao.sdk.common.util.asStringOrNull
import network.ApiResult
import network.ApiService2
import network.ApiServiceFactory

/**
 * By default the service is built from the client server config; a caller may pass another
 * ApiService2 instead.
 */
class GetMetaSectionUseCase(
    private val apiService: ApiService2 = ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig())
) {
    suspend fun getMetaSection(path: String): MetaSectionNode? {
        if (path.isEmpty()) return null
        return when (val result = apiService.get(path)) {
            is ApiResult.Failure -> null
            is ApiResult.Success -> parseMetaSection(result.data?.toString())
        }
    }

    private fun parseModelList(obj: JsonObject, key: String): List<Model> {
        // Array elements that are not objects are dropped, as are models whose type comes back
        // null or empty; a missing key or a value that is not an array yields an empty list, never
        // null.
        return obj.getJsonElement(key)?.asJsonArrayOrNull()?.mapNotNull { element ->
            element.asJsonObjectOrNull()?.let { child ->
                ModelMapper.createModelFromJson(child).takeIf { !it.type.isNullOrEmpty() }
            }
        } ?: emptyList()
    }

    private fun parseMetaSection(json: String?): MetaSectionNode? {
        if (json == null) return null
        val obj = json.parseJsonObject() ?: return null
        try {
            val type = obj.getJsonElement("type")?.asStringOrNull()
            val title = obj.getJsonElement("title")?.asStringOrNull()
            val subtitle = obj.getJsonElement("subtitle")?.asStringOrNull()
            val tabs = parseModelList(obj, "tabs")
            // Same rule as parseModelList, applied to one object: a container whose mapped type is
            // null or empty becomes null.
            val container = obj.getJsonElement("container")?.asJsonObjectOrNull()?.let { child ->
                ModelMapper.createModelFromJson(child).takeIf { !it.type.isNullOrEmpty() }
            }
            val carousel = parseModelList(obj, "carousel")
            val path = obj.getJsonElement("path")?.asStringOrNull()
            val cta = obj.getJsonElement("cta")?.asJsonObjectOrNull()?.let { ctaObj ->
                MetaSectionCta(
                    text = ctaObj.getJsonElement("text")?.asStringOrNull(),
                    scheme = ctaObj.getJsonElement("scheme")?.asStringOrNull(),
                )
            }
            return MetaSectionNode(
                type = type,
                title = title,
                subtitle = subtitle,
                tabs = tabs,
                container = container,
                carousel = carousel,
                path = path,
                cta = cta,
            )
        } catch (_: Exception) {
            return null
        }
    }
}
