/*
 * Drives a screen that shows one OneDoctor item along with its profile section and related items,
 * and keeps video playback and a back-history in a StateFlow. onLoadCallbacks fetches the detail,
 * then chains loadRelated, and appends every row in one appendData call. playDoctor and
 * addToHistory swap the current doctor and then call refresh(). They share the isLoadingTracker
 * guard: each switch clears it, and only endHandler or an early exit sets it back.
 */
package com.ixverel.beautyplastic.viewmodel.onedoctor

import app.core.ModelBinder
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.block.StreamingVideo
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.extension.stripScheme
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderBarModel
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.helper.NetworkHelper
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import impressions.ImpressionInjectionConfig
import impressions.SectionStrategy
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import com.ixverel.beautyplastic.R

class OneDoctorViewModel(
    oneDoctor: OneDoctor?,
    customBinders: List<ModelBinder<out Model>> = emptyList()
) : DataListViewModel(customBinders) {

    /**
     * The last entry in history is the one addToHistory returns to next.
     */
    data class UiState(
        val oneDoctor: OneDoctor?,
        val video: Video? = null,
        val isRewarded: Boolean = false,
        val history: List<OneDoctor> = emptyList(),
    ) {

        data class Video(val videoUri: String, val videoThumbnail: String, val playbackPositionMs: Long = 0L, val isPlaying: Boolean = false) {
            fun toPlayerItem(): StreamingVideo {
                return StreamingVideo(videoUri.parseUri(), videoThumbnail, playbackPositionMs, isPlaying, false)
            }
        }
    }

    /**
     * The video starts with empty uri and thumbnail until the first load succeeds.
     */
    private val _uiState = MutableStateFlow(
        UiState(
            oneDoctor = oneDoctor,
            video = UiState.Video("", "")
        )
    )

    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * With replay = 1, a collector that subscribes late still receives the latest event.
     */
    val events = MutableSharedFlow<Any>(replay = 1)

    // Blocks switching to another doctor until the current load has finished.
    private var isLoadingTracker = true

    override fun defaultConfig(): ImpressionInjectionConfig {
        return ImpressionInjectionConfig(
            sectionStrategy = SectionStrategy.NoSectionStrategy,
            defaultNavigation = UblNavigation.ONE_MINUTE_DOCTOR.snapshot()
        )
    }

    override fun showLoading() {
        super.showLoading()
        // boolState mirrors the loading indicator: true here, and false again in hideLoading.
        boolState.value = true
    }

    override fun onLoadCallbacks(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        // With no current doctor, no request is made and none of the handlers run.
        val current = _uiState.value.oneDoctor ?: return
        // A null or empty scheme falls back to the id path, so an id of 42 requests
        // "onemindoctors/42". Otherwise the scheme is stripped and used as the path.
        val request = when (val urlPath = current.scheme) {
            null, "" -> ServerUrlConfig.apiService.getUrl("onemindoctors/${current.id}")
            else -> ServerUrlConfig.apiService.getUrl(urlPath.stripScheme())
        }

        request(
            request,
            startHandler = {
                showLoading()
                runCallback(startHandler)
            },
            successHandler = { response ->
                runCallback(successHandler)
                val newItems = parseJson(response.body()).toMutableList()

                val doc = newItems.firstOrNull() as? OneDoctor
                doc?.viewType = OneDoctor.ViewType.DEFAULT
                doc?.searchDoctor?.let { doctor ->
                    newItems.add(SeparatorLine(16))
                    // The profile block of separator, header, separator and doctor is added only
                    // when the first parsed item is a OneDoctor with a searchDoctor.
                    newItems.add(SectionHeaderBarModel(title = Global.appContext.getString(R.string.one_doctor_profile_header)))
                    newItems.add(SeparatorLine(16))
                    newItems.add(doctor)
                }

                loadRelated { related -> newItems.addAll(related); appendData(newItems) }
                updateTotalCount(response.body())

                val uri = doc?.videoPath.orEmpty()
                val thumbnail = doc?.thumbnail.orEmpty()
                _uiState.update { it.copy(video = UiState.Video(uri, thumbnail), oneDoctor = doc, isRewarded = false) }
                ContentUpdateHelper.setUpdateVariable(doc)
            },
            failureHandler = { response ->
                NetworkErrorHandler.handleResponseError(response)
                runCallback(failureHandler)
                _uiState.update { it.copy(oneDoctor = null) }
            },
            endHandler = {
                isLoadingTracker = true
                runCallback(endHandler)
                hideLoading()
            }
        )
    }

    fun requestRewardedAccess() {
        // isRewarded is set only in the reward callback, so a second call made before that
        // callback runs gets through this check.
        if (_uiState.value.isRewarded) return
        val current = _uiState.value.oneDoctor ?: return
        NetworkHelper.requestReward(current, this) {
            _uiState.update { it.copy(isRewarded = true) }
        }
    }

    fun addToHistory() {
        if (!isLoadingTracker) return
        isLoadingTracker = false

        // When history is empty, nothing changes and the guard is simply reopened.
        val current = _uiState.value.history.lastOrNull()
            ?: return runCallback { isLoadingTracker = true }

        clearVideo()
        _uiState.update {
            it.copy(
                oneDoctor = current,
                history = it.history - current
            )
        }

        refresh()
    }

    /**
     * Only the thumbnail is blanked. The uri, position and playing flag stay as they are.
     */
    fun resetPlayback() { _uiState.update { it.copy(video = it.video?.copy(videoThumbnail = "")) } }

    fun updatePlaybackPosition(position: Long) { _uiState.update { it.copy(video = it.video?.copy(playbackPositionMs = position)) } }

    fun setPlaying(playing: Boolean) { _uiState.update { it.copy(video = it.video?.copy(isPlaying = playing)) } }

    fun hasRelated(): Boolean {
        return items.any { it is OneDoctor && it.viewType == OneDoctor.ViewType.RELATED }
    }

    fun hasHistory(): Boolean = _uiState.value.history.isNotEmpty()

    fun playDoctor(target: OneDoctor? = null) {
        if (!isLoadingTracker) return
        isLoadingTracker = false

        // The candidates are the current items that are marked RELATED.
        val list = items.asSequence().filterIsInstance<OneDoctor>().filter { it.viewType == OneDoctor.ViewType.RELATED }.toList()
        // A target that is passed in is still refused when no related items are present.
        if (list.isEmpty()) return runCallback { isLoadingTracker = true }

        val next = target ?: list.firstOrNull() ?: return runCallback { isLoadingTracker = true }
        clearVideo()
        _uiState.update { state ->
            val current = state.oneDoctor
            state.copy(
                oneDoctor = next,
                history = if (current != null) state.history + current else state.history
            )
        }

        refresh()
    }

    private fun loadRelated(onLoaded: (List<Model>) -> Unit) {
        val current = _uiState.value.oneDoctor ?: return
        val service = ServerUrlConfig.apiService.getUrl("onemindoctors/${current.id}/related")
        request(
            service,
            successHandler = {
                val result = parseJson(it.body()).toMutableList()
                if (result.isNotEmpty()) {
                    val header = Global.appContext.getString(R.string.one_doctor_related_header)
                    // The header rows go in front only when related results exist, so an empty
                    // result adds nothing.
                    result.addAll(
                        0,
                        listOf(
                            SeparatorLine(16),
                            SectionHeaderBarModel(title = header),
                            SeparatorLine(16)
                        )
                    )
                }
                onLoaded(result) },
            failureHandler = {
                NetworkErrorHandler.handleResponseError(it, null)
                onLoaded(emptyList()) }
        )
    }

    private fun clearVideo() {
        // This only stops playback; the uri, thumbnail and position are kept.
        _uiState.update { it.copy(video = it.video?.copy(isPlaying = false)) }
    }

    override fun hideLoading() {
        super.hideLoading()
        boolState.value = false
    }
}
