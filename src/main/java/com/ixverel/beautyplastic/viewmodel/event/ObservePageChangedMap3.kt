/*
 * Maps a stream of optional favorite categories to their ids, so downstream observers see only the
 * string id, or null, for each category.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservePageChangedMap3(
    private val source: Flow<FavoriteCategory?>
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        // Values pass through one for one, so repeated categories yield repeated ids.
        source.collect(Collector(collector))
    }

    private class Collector<T>(
        private val collector: FlowCollector<String?>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // No selected category maps to a null id
            collector.emit((value as FavoriteCategory?)?.id)
        }
    }
}
