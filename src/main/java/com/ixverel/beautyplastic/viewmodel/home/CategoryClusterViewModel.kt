package com.ixverel.beautyplastic.viewmodel.home

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update

/** 카테고리 클러스터 ViewModel — 섹션 메타 병렬 fetch 및 섹션 모델 리스트 방출 */
class CategoryClusterViewModel {

    private fun CoroutineScope.fetchMeta(
        sections: List<SectionInfo>,
    ) = async {
        sections
            .map { info ->
                async {
                    val metaItems = loadMeta(info)
                    // Only the first section whose info equals this one is updated. If none
                    // matches, the loaded items are dropped.
                    sectionStates.firstOrNull { it.value.info == info }
                        ?.update { normalizeSection(it.copy(items = metaItems)) }
                }
            }
            .awaitAll()
        refreshMeta()
    }

    private class CombinedSectionsFlow(
        private val sources: Array<Flow<Section>>,
    ) : Flow<Array<Section>> {
        override suspend fun collect(collector: FlowCollector<Array<Section>>) {
            // combine emits nothing until every source has emitted once. After that it emits on
            // any source change.
            combine(*sources) { it }.collect(collector)
        }
    }

    /** 선택 인덱스가 -1이 아닌 섹션만 통과 */
    private class FilteredSectionsFlow(
        private val source: Flow<Section>,
    ) : Flow<Section> {
        override suspend fun collect(collector: FlowCollector<Section>) {
            source.filter { it.selectedIndex != -1 }.collect(collector)
        }
    }

    /** flatMapLatest를 이용한 내부 아이템 변경 구독 */
    private class FlatMapLatestSections(
        private val source: Flow<Section>,
        private val vm: CategoryClusterViewModel,
    ) : Flow<Section> {
        override suspend fun collect(collector: FlowCollector<Section>) {
            // A new section cancels the item subscription of the previous one.
            source.flatMapLatest { section ->
                vm.sectionItemsFlow(section)
            }.collect(collector)
        }
    }

    /**
     * Array<Section>을 List<Model>로 변환해 전달하는 FlowCollector 래퍼.
     * 모든 섹션의 아이템이 비어 있으면 빈 리스트 emit.
     */
    private class MappedSectionsCollector(
        private val wrapped: FlowCollector<List<Model>>,
        private val vm: CategoryClusterViewModel,
    ) : FlowCollector<Array<Section>> {

        override suspend fun emit(value: Array<Section>) {
            // If every section's items are empty, an empty list is emitted without calling the
            // per-type builders.
            val result = if (value.any { it.items.isNotEmpty() }) {
                buildModelList(value)
            } else {
                emptyList()
            }
            wrapped.emit(result)
        }

        private fun buildModelList(sections: Array<Section>): MutableList<Model> {
            return sections.fold(
                SectionType.TOP to mutableListOf<Model>(),
            ) { (lastType, list), section ->
                val resolved = section.info.type
                val scheme = section.info.scheme.orEmpty()
                val content = when (resolved) {
                    SectionType.CRM_EXHIBITION_BANNERS ->
                        vm.crmExhibitionItems(section.items)
                    SectionType.REVIEWS ->
                        vm.reviewItems(scheme, section.items)
                    SectionType.HOSPITALS ->
                        vm.hospitalItems(scheme, section.items)
                    SectionType.SEARCH_DOCTORS ->
                        vm.searchDoctorItems(scheme, section.items)
                    SectionType.EVENT_CATEGORIES ->
                        vm.eventCategoryItems(section.items, section.parentSection?.items, section.selectedIndex)
                    SectionType.BANNERS -> section.items
                    else -> section.items
                }
                if (content.isNotEmpty()) {
                    list.add(vm.sectionHeader(lastType, resolved))
                    list.addAll(content)
                }
                val nextType = if (content.isNotEmpty()) resolved else lastType
                nextType to list
            }.second.also { list ->
                if (list.isNotEmpty()) {
                    // The trailing separator is added only when at least one section produced
                    // content, so an empty result stays empty.
                    list.add(SeparatorLine(Spacing.SECTION_TO_SECTION.height))
                }
            }
        }
    }
}
