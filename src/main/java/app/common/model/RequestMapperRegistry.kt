/*
 * Dispatches requests by exact runtime class, so an unregistered class, including a subclass, maps
 * to an empty map.
 */
package app.common.model

import request.ApiRequest

class RequestMapperRegistry(
    private val mappers: Map<Class<*>, RequestMapper>
) {
    fun map(request: ApiRequest): Map<String, Any?> {
        return mappers[request::class.java]?.map(request) ?: emptyMap()
    }
}
