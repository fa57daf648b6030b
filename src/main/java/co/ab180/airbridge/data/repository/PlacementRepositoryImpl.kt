/*
 * Creates touch points and tracking links through the injected AttributionApi and turns HTTP
 * failures into AirbridgeHttpResponseException, so callers see one exception type for rejected
 * requests. The api is resolved lazily by qualifierName, so no lookup happens before the first
 * call.
 */
package co.ab180.airbridge.data.repository

import co.ab180.airbridge.common.AirbridgeTrackingLink
import co.ab180.airbridge.internal.core.di.lazyInject
import co.ab180.airbridge.internal.core.di.qualifier
import co.ab180.airbridge.internal.core.extension.describe
import co.ab180.airbridge.internal.core.extension.parseUri
import co.ab180.airbridge.internal.core.log.Logger
import co.ab180.airbridge.http.HttpException
import co.ab180.airbridge.internal.data.api.AttributionApi
import co.ab180.airbridge.internal.data.remote.response.TrackingLinkResult
import co.ab180.airbridge.throwable.AirbridgeHttpResponseException

internal class PlacementRepositoryImpl(
    private val qualifierName: String
) : TrackingLinkRepository {
    private val api by lazyInject(AttributionApi::class.java, qualifier(qualifierName))

    suspend fun createTouchPoint(
        filter: String,
        touchPointType: String
    ): TrackingLinkResult {
        Logger.of(qualifierName).e("PlacementRepository(${this.describe()})#createTouchPoint: {$filter} {$touchPointType}")

        return try {
            // Only "impression" and "click" are accepted, and the click call receives just the
            // filter. Any other type throws IllegalArgumentException, which the HttpException
            // catch below does not intercept, so it reaches the caller unchanged.
            when (touchPointType) {
                "impression" ->
                    api.createImpressionTouchPoint(filter, touchPointType)
                "click" ->
                    api.createClickTouchPoint(filter)
                else ->
                    throw IllegalArgumentException("wrong Argument. touchPointType={$touchPointType}")
            }
        } catch (e: HttpException) {
            throw AirbridgeHttpResponseException(e.responseCode, e.message ?: "", "create touch point")
        }
    }

    override suspend fun createTrackingLink(
        channel: String,
        data: Map<String, Any?>
    ): AirbridgeTrackingLink {
        try {
            val response = api.createTrackingLink(
                channel = channel,
                data = data
            )
            return AirbridgeTrackingLink(
                shortUrl = response.shortURL.parseUri(),
                qrcodeUrl = response.qrcodeURL.parseUri()
            )
        } catch (e: HttpException) {
            // Only client errors are wrapped. A 404 becomes AirbridgeHttpResponseException, with a
            // null message passed on as an empty string. A 500 or any other code is rethrown as
            // the original HttpException.
            if (e.responseCode in 400..499) {
                throw AirbridgeHttpResponseException(e.responseCode, e.message ?: "", "creating tracking link")
            } else {
                throw e
            }
        }
    }

}
