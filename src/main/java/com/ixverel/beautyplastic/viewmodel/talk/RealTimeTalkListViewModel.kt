package com.ixverel.beautyplastic.viewmodel.talk

import android.os.Handler
import android.os.Looper
import com.sendbird.android.channel.query.MembershipFilter
import com.sendbird.android.channel.query.PublicGroupChannelListQuery
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.extension.addDisposable
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.getOrNull
import com.ixverel.beautyplastic.extension.toJsonObject
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.manager.RealTimeTalkManager
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlin.properties.Delegates
import kotlinx.coroutines.flow.MutableSharedFlow
import rx.subjects.PublishSubject

class RealTimeTalkListViewModel(mode: Mode = Mode.ALL, customBinders: List<DataBinder<out Model>> = emptyList()) :
    DataListViewModel(customBinders) {

    val isLoadingStatus by lazy { PublishSubject.create<Boolean>() }
    var mode: Mode by Delegates.observable(mode) { _, _, _ -> query = createDefaultChannelQuery() }
    val readRealTimeTalkAction = MutableSharedFlow<Int>(replay = 1)
    private var isFirstPage = true
    private var isLoading by Delegates.observable(false) { _, _, value -> isLoadingStatus.onNext(value) }

    private var query: PublicGroupChannelListQuery? = createDefaultChannelQuery()

    private fun createDefaultChannelQuery(): PublicGroupChannelListQuery? = RealTimeTalkManager.createPublicChannelQuery {
        it.customTypesFilter = mode.customTypes.first()
        if (mode == Mode.JOINED) {
            it.membershipFilter = MembershipFilter.JOINED
        }
    }

    private fun createSectionHeader(
        prevDataList: List<Model>, dataList: List<Model>
    ): List<Model> = when {
        mode == Mode.JOINED -> emptyList()
        dataList.isNotEmpty() -> listOf(
            SeparatorLine(if (prevDataList.isNotEmpty()) 24 else 8), SectionHeader("section.header", "전체")
        )
        else -> emptyList()
    }

    private fun fetchHospitalPopularRealTimeTalks(
        successHandler: (List<Model>) -> Unit, errorHandler: Runnable?, endHandler: Runnable?
    ) {
        val call = DataRequestService.api().getResourcesTargetAction("realtalk", "hospitals", "popular")
        NetworkManager.request(call, successHandler = {
            val models = try {
                val json = it.body()?.toJsonObject()
                listOf(SectionHeader("section.header", "인기")) + json?.getOrNull("data")?.asJsonArray?.map {
                    ModelMapper.map(it.asJsonObject)
                }.orEmpty()
            } catch (e: Exception) {
                emptyList()
            }
            successHandler(listOf(SeparatorLine(16)) + models)
        }, failureHandler = { runCallback(errorHandler) }, endHandler = { runCallback(endHandler) })
    }

    private fun fetchHospitalRealTimeTalks(
        successHandler: (List<Model>) -> Unit
    ) {
        val params = hashMapOf<String, Any>("is_summary" to true)
        val call =
            DataRequestService.api().getResourcesTargetAction("realtalk", "hospitals", "list", params)
        var loaded = false
        NetworkManager.request(call, successHandler = {
            loaded = true
            val models = try {
                val json = it.body()?.toJsonObject()
                val models =
                    (if (json?.has("title") == true) {
                        ModelMapper.map(json.asJsonObject).also { sectionHeader ->
                            if (sectionHeader is SectionHeader) {
                                if ((sectionHeader.scheme?.length ?: 0) > 0) {
                                    sectionHeader.subText = String.format(
                                        "%s(%s)",
                                        Global.appContext.getString(R.string.show_all),
                                        StringUtil.toNumFormat(sectionHeader.totalCount ?: 0)
                                    )
                                }
                            }
                        }.let { listOf(it) }
                    } else {
                        emptyList()
                    }) + json?.getOrNull("items")?.asJsonObject?.getOrNull("data")?.asJsonArray?.map {
                        ModelMapper.map(it.asJsonObject)
                    }.orEmpty()
                models
            } catch (e: Exception) {
                emptyList()
            }

            if (models.isNotEmpty()) {
                successHandler(listOf(SeparatorLine(16)) + models)
            } else {
                successHandler(models)
            }
        }, endHandler = { if (!loaded) successHandler(emptyList()) })
    }

    private fun fetchRealTimeTalkList(
        query: PublicGroupChannelListQuery?, startHandler: Runnable?, successHandler: Runnable?, errorHandler: Runnable?,
        endHandler: Runnable?
    ) {
        query ?: return

        RealTimeTalkManager.fetchRealTimeTalkList(query, startHandler, { realTimeTalkList, nextLink ->
            runCallback(successHandler)
            val list = createSectionHeader(dataList, realTimeTalkList) + realTimeTalkList
            this@RealTimeTalkListViewModel.nextLink =
                if (hasNextPage(query)) "have next page" else nextLink
            appendDataList(list.toMutableList())
        }, errorHandler, {
            isLoading = false
            runCallback(endHandler)
        })
    }

    private fun hasNextPage(currentQuery: PublicGroupChannelListQuery): Boolean {
        return currentQuery.customTypesFilter?.containsAll(mode.customTypes.last()) == false
    }

    /**
     * 특정 API 에 대한 Next 파라미터 값이 없는 경우 이전 파라미터에 대해 Next 값이 제공되는 경우 이를 판단하기 위한 함수
     *
     * @param currentQuery 현재 쿼리 매개변수
     * @return 새로 생성된 쿼리 매개변수
     */
    private fun generateChannelQuery(currentQuery: PublicGroupChannelListQuery?): PublicGroupChannelListQuery? {
        return if (currentQuery == null) createDefaultChannelQuery() else {
            val hasAll = currentQuery.customTypesFilter?.containsAll(mode.customTypes.last()) == true
            if (!currentQuery.hasNext && !hasAll) {
                (mode.customTypes.indexOfLast { currentQuery.customTypesFilter?.containsAll(it) == true })
                    .let { mode.customTypes.getOrNull(it + 1) }?.run {
                        RealTimeTalkManager.createPublicChannelQuery {
                            it.customTypesFilter = this@run
                        }
                    } ?: currentQuery
            } else {
                currentQuery
            }
        }
    }

    override fun dispose() {
        isFirstPage = true
        query = generateChannelQuery(null)
        super.dispose()
    }

    override fun getDataList(
        startHandler: Runnable?, successHandler: Runnable?, errorHandler: Runnable?, endHandler: Runnable?
    ) {
        if (isLoading) {
            endHandler?.run()
            return
        }
        isLoading = true
        query = generateChannelQuery(query)
        if (isFirstPage && mode == Mode.ALL) {
            fetchHospitalRealTimeTalks { hospitalRealTimeTalks ->
                isFirstPage = false
                fetchHospitalPopularRealTimeTalks({
                    runCallback(successHandler)
                    insertDataListAt(0, hospitalRealTimeTalks.toMutableList())
                    appendDataList(it.toMutableList())
                }, endHandler = {
                    runCallback(endHandler)
                    isLoading = false
                }, errorHandler = errorHandler)
            }
        } else {
            fetchRealTimeTalkList(query, startHandler, successHandler, errorHandler, endHandler)
        }
    }

    override fun nextPage(endHandler: Runnable?) {
        query = generateChannelQuery(query)
        super.nextPage(endHandler)
    }

    fun notifyRealTimeTalkStateToParent(state: RealTimeTalkStateType, count: Int) {
        when (state) {
            RealTimeTalkStateType.READ -> readRealTimeTalkAction.tryEmit(-count)
            RealTimeTalkStateType.UNREAD -> readRealTimeTalkAction.tryEmit(count)
            else -> {}
        }
    }

    override fun refresh(startHandler: Runnable?, endHandler: Runnable?) {
        isFirstPage = true
        query = generateChannelQuery(null)
        super.refresh(startHandler, endHandler)
    }

    /**
     * 삭제 이벤트 구독시 호출.
     */
    override fun subscribeDeletion() {
        ContentDeletionHelper.deleteVariable.asObservable().filterNotNull().subscribe({
            if (it is RealTimeTalk) {
                val deleted = dataList.firstOrNull { data -> data == it } ?: return@subscribe
                if (mode == Mode.JOINED) {
                    removeModel(deleted)
                    totalCount.set(
                        totalCount.get() - 1
                    )
                    if (deleted is RealTimeTalk && deleted.unreadMessageCount > 0) {
                        notifyRealTimeTalkStateToParent(
                            RealTimeTalkStateType.READ, deleted.unreadMessageCount
                        )
                    }
                } else if (it.joinedMemberCount <= 0) {
                    removeModel(deleted)
                    totalCount.set(
                        totalCount.get() - 1
                    )
                }
            } else {
                val deleted = dataList.firstOrNull { data -> data == it } ?: return@subscribe
                if (deleted is Comment) {
                    deleted.markDeleted()
                } else {
                    removeModel(deleted)
                }
                totalCount.set(
                    totalCount.get() - 1
                )
            }
            emptyState.set(dataList.isEmpty())
        }, { e -> e.printStackTrace() }).addDisposable(compositeSubscription)
    }

    /**
     * 갱신 이벤트 구독시 호출.
     */
    override fun subscribeUpdate() {
        ContentUpdateHelper.updateVariable.asObservable()
            .filter { it != null }
            .subscribe({
                dataList.asSequence().filterNotNull().firstOrNull { data -> data == it }?.let { model ->
                    model.onBind(it)
                    if (it is RealTimeTalk && it.unreadMessageCount > 0) {
                        notifyRealTimeTalkStateToParent(RealTimeTalkStateType.UNREAD, it.unreadMessageCount)
                    }
                }
            }, { e -> e.printStackTrace() }).addDisposable(compositeSubscription)
    }

    fun updateRealTimeTalk(realTimeTalk: RealTimeTalk, isMoveToUp: Boolean) {
        val oldIndex = dataList.indexOfFirst { it == realTimeTalk }

        if (oldIndex in (0 until dataList.size)) dataList.removeAt(oldIndex)

        val index = if (isMoveToUp) {
            //탑으로 이동시
            val customType = realTimeTalk.customType
            dataList.indexOfFirst {
                (it as? RealTimeTalk)?.customType == customType
            }.takeIf { it >= 0 } ?: oldIndex
        } else oldIndex

        if (index !in (0..dataList.size)) return
        realTimeTalk.type = "real_time_talk.cell"
        dataList.add(index, realTimeTalk)
        dataListToAdd.set(listOf(realTimeTalk))
        dataChanged.set(true)
        Handler(Looper.getMainLooper()).postDelayed({ dataUpdated.onNext(index) }, 300)
    }

    enum class RealTimeTalkStateType {
        READ, UNREAD
    }

    enum class Mode(val customTypes: List<List<String>>) {
        ALL(RealTimeTalkManager.RealTimeTalkCustomType.toAllCustomTypeFilter()), JOINED(
            RealTimeTalkManager.RealTimeTalkCustomType.toJoinedCustomTypeFilter()
        ),
        ;
    }
}
