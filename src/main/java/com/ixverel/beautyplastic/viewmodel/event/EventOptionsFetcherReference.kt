/*
 * Gives a suspending call that returns event options straight from resolveEventOptionsFetcher,
 * without arguments or extra handling.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.domain.usecase.event.resolveEventOptionsFetcher
import com.ixverel.beautyplastic.model.content.prepaymentevent.EventOptions

internal object EventOptionsFetcherReference {
    suspend fun resolveEventOptions(): EventOptions = resolveEventOptionsFetcher()
}
