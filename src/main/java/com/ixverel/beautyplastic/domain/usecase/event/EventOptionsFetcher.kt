package com.ixverel.beautyplastic.domain.usecase.event

import app.ui.parseJsonObject
import com.ixverel.beautyplastic.manager.RemoteConfigManager
import com.ixverel.beautyplastic.manager.RemoteConfigManager.HackleABTestKey
import com.ixverel.beautyplastic.model.content.prepaymentevent.EventOptions
import com.ixverel.beautyplastic.utils.GsonUtils
import io.hackle.sdk.common.Variation

fun isAttributeExposureEnabled(): Boolean =
        isVariationB(RemoteConfigManager.getVariation(HackleABTestKey.TreatmentAttributeExposure))

fun isVariationB(variation: Variation): Boolean = variation == Variation.B

/**
 * Returns null for a null or unparseable response, a JSON null or empty object, and when Gson
 * mapping throws.
 */
fun parseEventOptions(response: String?): EventOptions? =
        response?.parseJsonObject()?.takeIf { !it.isJsonNull && !it.isEmpty }
                ?.let { runCatching { GsonUtils.gson.fromJson(it, EventOptions::class.java) }.getOrNull() }

/**
 * Variation B gives the V2 use case, and every other variation falls back to the original.
 */
suspend fun resolveEventOptionsFetcher(): EventOptionsFetcher {
        val variation =
                RemoteConfigManager.getHackleABTestVariationAsync(
                        HackleABTestKey.TreatmentAttributeExposure
                )
        return if (isVariationB(variation)) GetEventOptionsV2UseCase() else GetEventOptionsUseCase()
}

/**
 * Loads an event's option list; GetEventOptionsUseCase and GetEventOptionsV2UseCase differ only in
 * the path they call. Null means no id, a failed request or an unparsable response.
 */
interface EventOptionsFetcher {
    suspend fun fetchOptions(eventID: String?): EventOptions?
}
