/*
 * Loads the theme tags for the given service type, keeps one tag selected, and fills the inherited
 * data list with that tag's exhibitions. Both getDataList and refresh start with the tag request.
 * Only when at least one tag arrives does getExhibitions run, using the selected tag's id. The tag
 * list and the selection are held in BehaviorSubjects, so observers get the latest value when they
 * subscribe. selectTag changes the selection and reloads only the exhibitions, and L turns the
 * exhibitions response into models.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.etc.BLog
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.ExhibitionB
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import rx.Observable
import rx.subjects.BehaviorSubject

class ExhibitionViewModelB(val type: String): DataListViewModel() {
    /**
     * Latest tag list. selectTag indexes into its current value.
     */
    private val _tags by lazy { BehaviorSubject.create<List<FavoriteCategory>>() }
    /**
     * Selected tag. It survives a tag reload only when the new list contains an equal
     * FavoriteCategory.
     */
    private val _currentTag by lazy { BehaviorSubject.create<FavoriteCategory>() }
    val tags: Observable<List<FavoriteCategory>> get() = _tags.asObservable()
    val currentTag: Observable<FavoriteCategory> get() = _currentTag.asObservable()
    /**
     * Limits the reload in getExhibitions to one extra tag fetch per run of empty results. It is
     * cleared by a non-empty result or by the second empty one in a row.
     */
    private var tagsReloaded = false

    override fun getDataList(onStart: Runnable?, onFinish: Runnable?, onError: Runnable?, onComplete: Runnable?) {
        fetchThemeTags(onStart, onFinish, onError, onComplete)
    }

    override fun refresh(onStart: Runnable?, onFinish: Runnable?) {
        resetPage()
        resetScrollIndexVariable()
        // The list is cleared in the finish callback, so old items stay visible until the request
        // finishes. The scroll goes back to the top only when items were loaded.
        getDataList(onStart, { dataList.clear() }, null ) {
            if(!dataList.isEmpty()) scrollIndexVariable.set(0)
            onFinish?.run()
        }
    }

    private fun fetchThemeTags(onStart: Runnable?, onFinish: Runnable?, onError: Runnable?, onComplete: Runnable?) {
        val params = hashMapOf("service" to type)
        request(DataRequestService.api().getUrl("crm_exhibition/meta/theme_tags", params), success = { response ->
            try {
                val json = JsonParser.parseString(response.body()).asJsonObject
                val themeList = mutableListOf<FavoriteCategory>()
                json["theme_tags"].asJsonArray.forEach { element ->
                    val item = GsonUtil.getDateConvertGson().fromJson(element.toString(), FavoriteCategory::class.java)
                    themeList.add(item)
                }

                _tags.onNext(themeList)
                // Example: if the old selection is not in a new list [A, B], A becomes selected.
                // An empty list pushes null.
                if(!themeList.contains(_currentTag.value)) _currentTag.onNext(themeList.firstOrNull())

                // With no tags, no exhibitions request is made and the callers' finish callbacks
                // run directly; a malformed response runs the error callbacks.
                if(themeList.isNotEmpty()) getExhibitions(onStart, onFinish, onError, onComplete)
                else {
                    onFinish?.run()
                    onComplete?.run()
                }
            } catch (e: Exception) {
                // Malformed theme tag responses are reported through the error callbacks
                onError?.run()
                onComplete?.run()
            }
        })
    }

    private fun getExhibitions(onStart: Runnable?, onFinish: Runnable?, onError: Runnable?, onComplete: Runnable?) {
        val params = hashMapOf("service" to type)
        // With no selection, the literal "0" is used as the path segment.
        val id = _currentTag.value?.id ?: "0"
        // onStart is passed only to this request, so it fires for the exhibitions call and not for
        // the tag call.
        request(DataRequestService.api().getUrl("crm_exhibition/theme_tags/$id", params), onStart, success = { response ->
            h(onFinish)
            val exhibitionList: List<Model> = L(response.body())
            if(exhibitionList.isEmpty()) { // 해당 theme_tag id 값에 해당 하는 데이터가 없을 경우
                // An empty result for the selected tag reloads the tags once, which re-selects the
                // first tag if the old one is gone.
                if(!tagsReloaded) {
                    tagsReloaded = true
                    fetchThemeTags(onStart, onFinish, onError, onComplete) // theme_tag 목록 다시 요청
                } else {
                    tagsReloaded = false
                }
            } else {
                tagsReloaded = false
                setDataList(makeSpaceDataList(exhibitionList.toMutableList()))
            }
        }, fail = { response ->
            NetworkErrorHelper.handleError(response)
            h(onError)
        }, onComplete = onComplete, false, !hasNextPage())
    }

    /**
     * Parses the data array into ExhibitionB models, each with its events filtered. A non-array
     * data field yields an empty list. Any parse error is logged and the models built so far are
     * returned, so the list can be partial.
     */
    override fun L(response: String?): List<Model> {
        val modelList = mutableListOf<Model>()
        try {
            val jsonObject = JsonParser.parseString(response).asJsonObject
            if(!jsonObject["data"].isJsonArray) return modelList
            val gson = GsonUtil.getDateConvertGson()
            var previousExhibition: ExhibitionB? = null
            jsonObject["data"].asJsonArray.forEach { exhibitionElement ->
                val exhibitionObject = exhibitionElement.asJsonObject
                val exhibition = gson.fromJson(exhibitionObject, ExhibitionB::class.java)
                val eventList = mutableListOf<Model>()
                // Event entries of any other type are silently dropped.
                exhibitionObject["events"].asJsonArray.forEach { eventElement ->
                    val eventType = eventElement.asJsonObject["type"].asString
                    // The contains check runs first, so any type containing "event" becomes an
                    // Event even if it also matches another case.
                    when {
                        eventType.contains("event") -> {
                            val event = gson.fromJson(eventElement, Event::class.java)
                            eventList.add(event)
                        }
                        eventElement.asJsonObject["type"].asString == "raw.more.horizontal" -> {
                            val more = gson.fromJson(eventElement, ContentMore::class.java)
                            eventList.add(more)
                        }
                    }
                }

                exhibition.events = eventList

                // Example: best, best, normal, normal becomes best, best, separator, normal,
                // normal. A separator is added only at a change from best to normal, so a best
                // that follows a normal gets none.
                val isPreviousBest = (previousExhibition?.isBestExhibition() == true)
                if(isPreviousBest && !exhibition.isBestExhibition()) {  // best exhibition 과 일반 exhibition의 분리선 표시
                    modelList.add(SeparatorLine(8, R.color.grey_100))
                }
                modelList.add(exhibition)

                // Only the immediately preceding exhibition is compared, not the whole list.
                previousExhibition = exhibition
            }
        } catch (e: Exception) {
            e.printStackTrace()
            BLog.e(msg = "Exception ${e.message}")
        }
        return modelList
    }

    /**
     * An out-of-range index selects null, so getExhibitions falls back to "0". The tracking event
     * is sent with the tag name after the request completes, and its name is null when nothing is
     * selected.
     */
    fun selectTag(index: Int) {
        _currentTag.onNext(_tags.value.getOrNull(index))
        getExhibitions(onStart = null,
            onFinish = { dataList.clear() },
            onError = null,
            onComplete = {
                if(!dataList.isEmpty()) scrollIndexVariable.set(0)
                EventTracker.shared.sendClickPromotionLauncher(_currentTag.value?.name)
            })
    }
}
