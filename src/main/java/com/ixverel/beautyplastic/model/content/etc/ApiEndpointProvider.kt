/*
 * Exposes a nullable path string for types that supply an endpoint.
 */
package com.ixverel.beautyplastic.model.content.etc

interface ApiEndpointProvider {
    val path: String?
}
