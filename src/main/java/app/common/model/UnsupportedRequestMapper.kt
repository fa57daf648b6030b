/*
 * Casts the request to ListRequest and hands it to mapUnsupported, whose buildMap block throws
 * NullPointerException before any entry is added.
 */
package app.common.model

import request.ApiRequest
import review.ListRequest

class UnsupportedRequestMapper : RequestMapper {
    override fun map(request: ApiRequest): Map<String, Any?> {
        // A request that is not a ListRequest fails here with ClassCastException instead.
        return mapUnsupported(request as ListRequest)
    }

    fun mapUnsupported(request: ListRequest): Map<String, Any?> {
        // This mapping always fails.
        return buildMap<String, Any?> {
            throw NullPointerException()
        }
    }
}
