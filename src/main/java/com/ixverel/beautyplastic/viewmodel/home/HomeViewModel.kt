/*
 * Holds home screen state in a single UiState StateFlow that the screen observes. Each fetch
 * method launches a coroutine, calls a use case and merges only successful results into the state;
 * a failure leaves the old value. Init reads the home A/B variation and mirrors the shared AI
 * white sentences into state. refresh() resets the state, counts the refresh, restarts every fetch
 * and then emits a refresh signal.
 */
package com.ixverel.beautyplastic.viewmodel.home

import androidx.lifecycle.viewModelScope
import app.ui.search.SearchAiWhiteSentenceBinder
import com.ixverel.beautyplastic.domain.usecase.home.HomeEventResult
import com.ixverel.beautyplastic.domain.usecase.home.HomeItemsResult
import com.ixverel.beautyplastic.domain.usecase.home.HomeLnbForYouUseCase
import com.ixverel.beautyplastic.domain.usecase.home.HomeLnbUseCase
import com.ixverel.beautyplastic.domain.usecase.home.ListResult
import com.ixverel.beautyplastic.domain.usecase.home.RecentEventUseCase
import com.ixverel.beautyplastic.manager.RemoteConfigManager
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.home.HomeLnb
import com.ixverel.beautyplastic.model.content.home.HomeLnbForYou
import com.ixverel.beautyplastic.model.content.search.SearchAiWhiteSentences
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.search.convert.AiWhiteSentences
import io.hackle.sdk.common.Variation
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HomeViewModel : ActionViewModel() {
    /**
     * isExperimentTabBadgeShown's default reads preferences each time UiState() is built, so a
     * reset keeps the stored badge flag instead of forcing false.
     */
    data class UiState(
        val lnb: List<HomeLnb> = emptyList(),
        val subLnb: List<HomeLnbForYou> = emptyList(),
        val whiteSentences: SearchAiWhiteSentences? = null,
        val recentEvent: Event? = null,
        val isExperimentTabBadgeShown: Boolean = PreferencesHelper.isHackle136TabBadgeShown()
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _refreshEvents = MutableSharedFlow<Unit>()
    val refreshEvents = _refreshEvents

    // 새로고침 횟수를 추적하는 StateFlow
    private val _refreshCount = MutableStateFlow(0)
    /**
     * Starts at 0 and rises by one per refresh() call, so after three refreshes it reads 3.
     */
    val refreshCount: StateFlow<Int> = _refreshCount.asStateFlow()

    // 홈 리뉴얼 A/B 테스트 값
    private val _abTestVariation = MutableStateFlow<Boolean?>(null)
    /**
     * Stays null until the remote config call returns, then is true only for variation B and false
     * for any other result.
     */
    val abTestVariation: StateFlow<Boolean?> = _abTestVariation.asStateFlow()
    init {
        viewModelScope.launch {
            // RemoteConfig는 suspend 함수이므로 viewModelScope에서 실행
            _abTestVariation.value = RemoteConfigManager.getHackleABTestVariationAsync(
                RemoteConfigManager.HackleABTestKey.HomeRenewal
            ) == Variation.B
        }

        viewModelScope.launch {
            AiWhiteSentences.sentences.collect { sentences ->
                _uiState.update { it.copy(whiteSentences = sentences) }
                // A new binder is created for every non-null emission; a null emission only clears
                // whiteSentences in state.
                sentences?.let {
                    val binder = SearchAiWhiteSentenceBinder()
                    binder.bind(it, this@HomeViewModel)
                }
            }
        }
    }

    fun fetchLnb() {
        viewModelScope.launch {
            val result = HomeLnbUseCase().invoke()
            // A failed result becomes null, so the existing lnb list is kept; filterIsInstance
            // drops elements that are not HomeLnb.
            val lnb = when (result) {
                is HomeItemsResult.Error -> null
                is HomeItemsResult.Success -> result.lnb.filterIsInstance<HomeLnb>()
            }
            lnb?.let { items ->
                _uiState.update { it.copy(lnb = items) }
            }
        }
    }

    fun fetchRecentEvent() {
        viewModelScope.launch {
            val result = RecentEventUseCase().invoke()
            val event = when (result) {
                is HomeEventResult.Error -> null
                is HomeEventResult.Success -> result.event
            }
            event?.let { evt -> _uiState.update { it.copy(recentEvent = evt) } }
        }
    }

    fun fetchSubLnb(done: () -> Unit) {
        viewModelScope.launch {
            // After refresh() subLnb is empty, so the use case receives a null id.
            val subId = _uiState.value.subLnb.firstOrNull { it.isSelected }?.id
            // done runs on both paths: in the error branch, or after the successful list is
            // stored.
            val subLnb = when (val result = HomeLnbForYouUseCase().invoke(subId)) {
                is ListResult.Error -> {
                    done()
                    null
                }
                is ListResult.Success -> result.lnb.filterIsInstance<HomeLnbForYou>()
            }
            subLnb?.let { list ->
                _uiState.update { it.copy(subLnb = list) }
                done()
            }
        }
    }

    fun fetchWhiteSentences(clearCache: Boolean = false) {
        // A cached value skips the network unless the caller asks to clear the cache.
        if (!clearCache && AiWhiteSentences.sentences.value != null) {
            return
        }
        if (clearCache) {
            AiWhiteSentences.clearIfEmpty()
        }
        // The fetch result is not read here; state changes only if it reaches
        // AiWhiteSentences.sentences, which the init collector mirrors.
        viewModelScope.launch {
            val aiSentences = AiWhiteSentences()
            aiSentences.fetchSentences()
        }
    }

    /**
     * 실험 탭 뱃지를 표시했음을 저장 (최초 1회만)
     */
    fun markExperimentTabBadgeShown() {
        // The guard stops a second preference write once the badge is marked, including after a
        // reset that reloads the stored flag.
        if (!_uiState.value.isExperimentTabBadgeShown) {
            PreferencesHelper.setHackle136TabBadgeShown()
            _uiState.update { it.copy(isExperimentTabBadgeShown = true) }
        }
    }

    fun refresh() {
        // ✅ UI 상태를 완전히 초기화 - 모든 데이터를 깨끗하게 리셋
        _uiState.update { UiState() }

        // 새로고침 카운트 증가
        _refreshCount.update { it + 1 }

        // ✅ 캐시를 비우고 모든 데이터를 다시 불러옴
        fetchWhiteSentences(clearCache = true)
        // These calls each launch their own coroutine, so their results can arrive in any order.
        fetchLnb()
        fetchSubLnb {}
        fetchRecentEvent()

        // ✅ 새로고침 신호 전송
        viewModelScope.launch {
            // With no replay or buffer, a signal emitted while nothing collects is lost; it may
            // also fire before the fetches finish.
            _refreshEvents.emit(Unit)
        }
    }
}
