/*
 * Turns a request into a one-entry map under "sort" that holds the request's sort key.
 */
package app.common.model

import params.CommentUpdateParams
import request.ApiRequest

class SortRequestMapper : RequestMapper {
    override fun map(request: ApiRequest): Map<String, Any?> {
        // The cast throws ClassCastException if the registry sends this mapper anything other than
        // CommentUpdateParams.
        return toSortMap(request as CommentUpdateParams)
    }

    fun toSortMap(request: CommentUpdateParams): Map<String, Any?> {
        return mapOf(
            "sort" to request.sort.key
        )
    }
}
