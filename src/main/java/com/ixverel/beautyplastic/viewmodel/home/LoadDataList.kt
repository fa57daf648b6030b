package com.ixverel.beautyplastic.viewmodel.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * 프로모션, 큐레이션 섹션, 무한섹션을 동시에 받아와 반영한다.
 * 인큐베이팅 응답이 없고 보여줄 내용도 없으면 `onEmpty` 를,
 * `requestVersion` 이 그대로면 `onDone` 을 실행한 뒤 섹션을 다시 구성한다.
 */
internal suspend fun CoroutineScope.loadDataList(
    model: BabiSaleViewModel,
    onEmpty: Runnable,
    requestVersion: Int,
    onDone: Runnable,
) {
    // 프로모션은 섹션 응답과 별개로 동시에 받아온다.
    val promotionJob = async { model.runPromotion() }

    val incubatingSectionsResponse = model.getIncubatingSectionsUseCase.getIncubatingSections()
    val incubatingSections = incubatingSectionsResponse
        ?.filter { it.sectionId != null }
        .orEmpty()

    // 첫 번째 섹션은 무한섹션, 나머지 중 큐레이션 이벤트만 큐레이션 섹션으로 쓴다.
    val infiniteSectionOriginal = incubatingSections.firstOrNull()
    val curationSectionOriginals = incubatingSections
        .drop(1)
        .filter { it.isCurationEvent() }

    val curationSectionJobs = curationSectionOriginals.map { section ->
        async { model.runCuration(section) }
    }
    val infiniteSectionJob = infiniteSectionOriginal?.let { async { model.runInfinite(it) } }

    // Curations that return null are dropped, so the stored list can be shorter than
    // curationSectionOriginals.
    val curationSections = curationSectionJobs.awaitAll().filterNotNull()
    model.infiniteSections = curationSections

    val currentSection = infiniteSectionJob?.await()
    model.currentSection = currentSection
    promotionJob.await()

    // Only a null response, not an empty list, can lead to onEmpty, and only when nothing is
    // already shown; that path skips the version check and rebuild.
    if (incubatingSectionsResponse == null && !model.hasAnyContent()) {
        model.notifyDone(onEmpty)
        return
    }

    // A newer request has started, so this result is dropped rather than overwriting newer
    // sections.
    if (requestVersion != model.requestVersion) {
        return
    }

    model.notifyDone(onDone)
    model.rebuildSections()
}
