/*
 * Loads a detail page for one doctor video and lets the user step forward through related videos
 * and back through visited ids. getDataList fetches the item by scheme or id, adds a search-doctor
 * section, then waits for relatedVideo before appending everything in one batch. relatedVideo
 * always calls its completion, with an empty list on failure, so the page still fills. next and
 * previous change id, blank the scheme so the id URL is used, clear items and reload.
 */
package com.ixverel.beautyplastic.viewmodel.onedoctor

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.schemeToUrlPath
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.helper.NetworkHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import rx.subjects.PublishSubject

class OneDoctorDetailViewModel(var oneDoctor: OneDoctor?) : DataListViewModel() {
    /**
     * Reuses an already loaded list: its first OneDoctor becomes oneDoctor, and because dataList
     * is then non-empty, getDataList returns early without a request.
     */
    constructor(dataList: List<Model>?, history: ArrayList<String>) : this(dataList?.firstOrNull { it is OneDoctor } as? OneDoctor) {
        this.dataList.addAll(dataList ?: emptyList())
        this.history = history
    }

    private var id: String? = oneDoctor?.id
    var isRewarded = false
    var isPlaying = false

    private var isAmplitudeViewEventSend = false

    var contentsPosition = 0L

    var history: ArrayList<String> = arrayListOf()

    val playState: PublishSubject<Boolean> = PublishSubject.create()

    private fun relatedVideo(completion: (List<Model>) -> Unit) {
        request(DataRequestService.api().getUrl("onemindoctors/$id/related"), successHandler = { resp ->
            val models = parseModels(resp.body()).toMutableList()
            if (models.isNotEmpty()) {
                // The header is added only when related items exist, so an empty or failed result
                // adds nothing.
                models.add(0, SectionHeader("section.header", Global.appContext.getString(R.string.related_video)))
            }
            completion(models)
        }, failureHandler = { resp ->
            NetworkErrorHelper.handleError(resp, null)
            completion(emptyList())
        })
    }

    override fun getDataList(startHandler: Runnable?, successRunnable: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        // A null id passes this check; only an empty string fails at once, for example one set by
        // next when no related video is found.
        if (id?.isEmpty() == true) {
            runCallback(failureHandler)
            runCallback(endHandler)
            return
        }

        // Preloaded data skips the request; setting dataChanged tells observers to render what is
        // already there.
        if (dataList.isNotEmpty()) {
            dataChanged.set(true)
            runCallback(endHandler)
            return
        }

        val url = if (oneDoctor?.scheme?.isNotEmpty() == true) {
            DataRequestService.api().getUrl(oneDoctor?.scheme?.schemeToUrlPath())
        } else {
            DataRequestService.api().getUrl("onemindoctors/$id")
        }

        request(url, startHandler, successHandler = { resp ->
            runCallback(successRunnable)

            val models = parseModels(resp.body()).toMutableList()
            val oneDoctor = models.firstOrNull() as? OneDoctor
            oneDoctor?.viewType = OneDoctor.ViewType.DEFAULT
            oneDoctor?.let {
                this.oneDoctor = it
                sendAmplitudeViewEvent(it)
            }

            val searchDoctor = oneDoctor?.searchDoctor
            if (searchDoctor != null) {
                models += SectionHeader("section.header", Global.appContext.getString(R.string.search_doctor_profile_title))
                models += searchDoctor
            }

            relatedVideo {
                models += it

                val allModels = makeSpaceDataList(models)
                appendDataList(allModels)
            }

            updateTotalCount(resp.body())
        }, failureHandler = { resp ->
            NetworkErrorHelper.handleError(resp)

            runCallback(failureHandler)
        }, endHandler)
    }

    private fun sendAmplitudeViewEvent(oneDoctor: OneDoctor) {
        // The view event is sent once per view model, even as next and previous load other videos.
        if (isAmplitudeViewEventSend) { return }
        isAmplitudeViewEventSend = true

        EventTracker.shared.sendOneDoctorDetail(oneDoctor)
    }

    /**
     * True when any loaded OneDoctor is marked RELATED, which is what next without an id looks
     * for.
     */
    fun isEnableNext(): Boolean {
        var enable = false
        dataList.forEach {
            if (it is OneDoctor) {
                if (it.viewType == OneDoctor.ViewType.RELATED) {
                    enable = true
                }
            }
        }
        return enable
    }

    fun isEnablePrevious(): Boolean {
        return history.isNotEmpty()
    }

    fun previous() {
        if (history.isEmpty()) return

        // Pops the most recently pushed id, so previous undoes next in last-in-first-out order;
        // the current id is not pushed, so it cannot be returned to with next.
        id = history.removeAt(history.lastIndex)
        oneDoctor?.scheme = ""
        clearItems()
        getDataList()
    }

    fun next(nextId: String? = null) {
        // The current id is saved before it is replaced; a null id is not recorded.
        id?.let { history.add(it) }
        // Without an explicit id, moves on to the first related video
        id = when {
            nextId != null -> nextId
            // With two or fewer items the id becomes empty without searching, and so does a failed
            // search; getDataList then fails immediately.
            dataList.size > 2 -> dataList.firstOrNull { it is OneDoctor && it.viewType == OneDoctor.ViewType.RELATED }?.id ?: ""
            else -> ""
        }
        oneDoctor?.scheme = ""

        clearItems()
        getDataList()
    }

    fun postRewards(successHandler: (() -> Unit)? = null) {
        NetworkHelper.requestReward(oneDoctor, this, successHandler)
    }
}
