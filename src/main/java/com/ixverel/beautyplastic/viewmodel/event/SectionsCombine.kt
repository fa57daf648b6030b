/*
 * Merges the section flows into one flow of lists. The suppression lets the file call the internal
 * combineInternal, and each emission passes the section map's keys and the latest sections to z1
 * and y1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.viewmodel.event.EventDetailViewModel.EventSection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

class SectionsCombine(
    private val flows: Array<Flow<EventSection>>,
    val model: EventDetailViewModel,
) : Flow<List<Any>> {
    override suspend fun collect(collector: FlowCollector<List<Any>>) {
        // Nothing is emitted until every flow has produced a value. After that, each new value
        // from any flow re-emits using the array of latest sections, sized to flows.size.
        collector.combineInternal(flows, { arrayOfNulls<EventSection>(flows.size) }) { sections ->
            emit(model.sectionMap.keys.z1(sections.y1()))
        }
    }
}
