/*
 * Keeps a paged list of Info items for one tab and a running total count that stays in step with
 * local inserts and deletions. getDataList follows nextLink when there is one. Otherwise it builds
 * the first request from pageType. Each successful page appends the parsed items and reads
 * meta.pagination.total into initTotalCountForTab and totalCount. add, delete and clearBookmark
 * change only local state. removeAllInfo and removeSelectedInfo first send a delete request and
 * change the list only in its success callback.
 */
package com.ixverel.beautyplastic.viewmodel.notification

import com.google.gson.JsonParser
import com.ixverel.beautyplastic.activity.mypage.InfoActivity
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.helper.InfoContentHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.notification.Info
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.utils.Variable
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import retrofit2.Call
import rx.subjects.PublishSubject
import kotlin.math.max

/**
 * Data RecycleView 를 관리하는 모델
 */
class InfoListViewModel(private val pageType: InfoActivity.InfoTab?) : DataListViewModel()
{
    val checkModeVariable: Variable<Boolean> = Variable(false)
    /**
     * Emits the server total after every page that parses, even when it equals the current
     * totalCount.
     */
    val initTotalCountForTab = PublishSubject.create<Int>()

    fun add(info: Info)
    {
        // Index 0 puts the new item at the top, and dataListToAdd carries only this one item.
        insertModel(0, info)
        dataListToAdd.set(listOf(info))
        totalCount.set(totalCount.get() + 1)
    }

    fun clearBookmark()
    {
        // Only entries whose isBookmark is exactly true match; non-Info entries and false or null
        // flags stay in the list.
        val removedBookmarkList = dataList.filter { ((it as? Info)?.isBookmark) == true }
        removedBookmarkList.asSequence().filterNotNull().forEach {
            removeModel(it)
            ContentDeletionHelper.setDeleteVariable(it)
        }
        // max keeps the count from going below zero, e.g. a count of 2 with 3 removed gives 0, not
        // -1.
        totalCount.set(max(totalCount.get() - removedBookmarkList.size, 0))
    }

    fun delete(info: Info)
    {
        removeModel(info)
        totalCount.set(max(totalCount.get() - 1, 0))
    }

    override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failHandler: Runnable?, endHandler: Runnable?)
    {
        var call: Call<String>? = null

        // A non-empty nextLink takes priority over pageType, so after the first page every request
        // follows the server's link whatever the tab.
        if (nextLink != null && nextLink!!.isNotEmpty()) {
            call = DataRequestService.api().getUrl(nextLink)
        } else if (pageType == InfoActivity.InfoTab.BOOKMARK) {
            val params = hashMapOf<String, Any>("is_bookmark" to true)
            call = DataRequestService.api().getResources("infos", params)
        } else if (pageType == InfoActivity.InfoTab.DEFAULT) {
            call = DataRequestService.api().getResources("infos")
        }

        // With a null pageType and no nextLink, call stays null, so nothing is requested and no
        // handler runs.
        if (call == null) {
            return
        }

        NetworkManager.request(call,
                startHandler,
                { response ->
                    runCallback(successHandler)
                    appendDataList(parseItems(response.body()))

                    // A body that is not JSON or lacks meta, pagination or total throws here and
                    // is ignored, so totalCount is unchanged while the items already appended
                    // stay.
                    try {
                        val jsonObj = JsonParser().parse(response.body()).asJsonObject
                        val total = jsonObj.get("meta").asJsonObject
                                           .get("pagination").asJsonObject
                                           .get("total").asInt
                        initTotalCountForTab.onNext(total)
                        if (total != totalCount.get()) {
                            totalCount.set(total)
                        }
                    } catch (e: Exception) {
                    }
                },
                null,
                endHandler)
    }

    fun removeAllInfo(startHandler: () -> Unit,
                      successHandler: (List<Model>) -> Unit,
                      endHandler: () -> Unit)
    {
        // A null pageType falls to the else branch and deletes with is_all set to 1.
        val params = when (pageType) {
            InfoActivity.InfoTab.BOOKMARK -> hashMapOf<String, Any>("is_bookmark_all" to true)
            else -> hashMapOf<String, Any>("is_all" to 1)
        }
        val call = DataRequestService.api().deleteResources("infos", params)
        NetworkManager.request(call,
                { startHandler() },
                {
                    // successHandler receives dataList before clearItems empties it, and
                    // resetPaging then lets the next load start from the first page.
                    successHandler(dataList)
                    dataList.filterNotNull().forEach { ContentDeletionHelper.setDeleteVariable(it) }
                    clearItems()
                    resetPaging()
                    totalCount.set(0)
                    InfoContentHelper.deleteBookmarks()
                },
                null,
                { endHandler() })
    }

    fun removeSelectedInfo(startHandler: () -> Unit,
                           successHandler: (List<Model>) -> Unit,
                           endHandler: () -> Unit)
    {
        // Checked items are collected before the request and are removed locally only when the
        // delete succeeds.
        val removedInfoList = dataList.filter { (it as? Info)?.isChecked == true }

        val params = hashMapOf<String, Any>("ids[]" to removedInfoList.map { it?.id })
        val call = DataRequestService.api().deleteResources("infos", ProxyRetrofitQueryMap(params))
        NetworkManager.request(call,
                { startHandler() },
                {
                    successHandler(removedInfoList)
                    removedInfoList.asSequence().filterNotNull().forEach {
                        removeModel(it)
                        ContentDeletionHelper.setDeleteVariable(it)
                    }
                    // Subtracts the number of items removed, which equals the number of checked
                    // Info entries sent as ids.
                    totalCount.set(totalCount.get() - removedInfoList.size)
                },
                null,
                { endHandler() })
    }
}
