/*
 * Abstract ProviderBase subtype that adds only an empty companion object.
 */
package app.datasource

import app.provider.ProviderBase

abstract class QueryWithSignal : ProviderBase() {
    companion object
}
