package app.common.model

import request.ApiRequest

/**
 * Turns one kind of list request into its query parameters.
 */
interface RequestMapper {
    fun map(request: ApiRequest): Map<String, Any?>
}
