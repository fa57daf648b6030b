/*
 * Keeps a paged list of Model rows for a screen, builds those rows from server JSON and keeps them
 * in step with app-wide events. Loading passes from getDataList to onLoadCallbacks, which
 * subclasses fill in. Responses go through parseDataList into flat row lists, are spaced by
 * makeSpaceDataList and buildSeparators, and are added by appendData or insertDataAt, which also
 * publish the batch in pendingItems for loadBindings. Structural changes go through
 * notifyDataChanged, while in-place edits send the row index on updateSubject. The subscribe
 * methods attach to shared helpers for deletion, update, report, policy and new-model events; Rx
 * subscriptions live in disposables until releaseSubscriptions, and Flow collectors live as long
 * as viewModelScope.
 */
package com.ixverel.beautyplastic.viewmodel

import com.ixverel.beautyplastic.R

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope

import com.pritalix.bds.block.variable.SectionHeaderBar
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.mypage.model.MyPageModel
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.ModelBinder as ModelBindingHelper
import com.ixverel.beautyplastic.helper.ModelDispatcher
import com.ixverel.beautyplastic.helper.ModelEventBus
import com.ixverel.beautyplastic.helper.PolicyUpdateHelper
import com.ixverel.beautyplastic.helper.ReportingHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.Post
import com.ixverel.beautyplastic.model.content.banner.DisplayAdSlide
import com.ixverel.beautyplastic.model.content.banner.PointNudgeBanner
import com.ixverel.beautyplastic.model.content.banner.Slide
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.comment.CommentSectionHeader
import com.ixverel.beautyplastic.model.content.etc.CallOutGateway
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.ContentText
import com.ixverel.beautyplastic.model.content.etc.DisplayAd
import com.ixverel.beautyplastic.model.content.etc.FloatingButtonModel
import com.ixverel.beautyplastic.model.content.etc.Ranking
import com.ixverel.beautyplastic.model.content.etc.RankingSectionContents
import com.ixverel.beautyplastic.model.content.etc.RankingSectionHeader
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.model.content.etc.SectionDescription
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderBarModel
import com.ixverel.beautyplastic.model.content.etc.SectionKeyword
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.etc.SectionTableItem
import com.ixverel.beautyplastic.model.content.etc.SectionTableLauncher
import com.ixverel.beautyplastic.model.content.etc.SectionTableRegionRecommendEvent
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.etc.ServiceLauncher
import com.ixverel.beautyplastic.model.content.etc.ServiceLauncherGrid
import com.ixverel.beautyplastic.model.content.etc.TagAiDetails
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.TreatmentInfo
import com.ixverel.beautyplastic.model.content.event.TreatmentOption
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.image.ImageGrid
import com.ixverel.beautyplastic.model.content.image.ImageSlide
import com.ixverel.beautyplastic.model.content.prepaymentevent.CouponBookReservationButton
import com.ixverel.beautyplastic.model.content.prepaymentevent.CouponBookSectionTable
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventQna
import com.ixverel.beautyplastic.model.content.region.ExpandedRegionCallOut
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.review.ReviewImageBlur
import com.ixverel.beautyplastic.model.content.review.ReviewSquare
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.model.content.video.ContentVideo
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.ObservableValue
import com.ixverel.beautyplastic.utils.asFlow
import com.ixverel.beautyplastic.view.custom.FloatingButtonHelper

import app.core.ModelBinder
import app.ui.applyTo
import app.ui.getJsonElement
import app.impression.tracking.ImpressionTracker
import app.impression.tracking.ImpressionTrackingHost
import log.AppLog
import app.resources3.ColorRes
import impressions.ImpressionInjectionConfig

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import rx.subjects.PublishSubject

open class DataListViewModel(
    customBinders: List<ModelBinder<out Model>> = emptyList()
) : ActionViewModel(), ImpressionTrackingHost {
    /**
     * The single store for the next-page link, read and written by nextLink, nextUrl and
     * nextPageUrl as well. A null or empty value means no further page (see hasNextPage);
     * parseNextLink sets it from a response and resetNextLink clears it.
     */
    @JvmField
    var nextPageLink: String? = null
    var nextLink: String?
        get() = nextPageLink
        set(value) { nextPageLink = value }
    var nextUrl: String?
        get() = nextPageLink
        set(value) { nextPageLink = value }
    var nextPageUrl: String?
        get() = nextPageLink
        set(value) { nextPageLink = value }
    /**
     * Link to the previous page, set only by parsePrevLink from meta.pagination.links.prev and
     * cleared by clearPrevLink; prevLink reads and writes the same field.
     */
    @JvmField
    var prevPageLink: String? = null
    var prevLink: String?
        get() = prevPageLink
        set(value) { prevPageLink = value }
    /**
     * The cast is unchecked, so a binder built for a narrower model type only fails when it is
     * handed a model it cannot take. bindModels and loadBindings catch that ClassCastException, so
     * one mismatched binder does not stop the others.
     */
    private val binders: List<ModelBinder<Model>> = customBinders as List<ModelBinder<Model>>
    /**
     * The getter runs on every access, so an override may return a different config each time
     * trackImpressions calls ImpressionTracker.
     */
    open val impressionConfig: ImpressionInjectionConfig get() = defaultConfig()
    val impressionInjectionConfig get() = impressionConfig

    /**
     * The rows the screen renders; dataList is the same list. Add, remove and replace through the
     * helpers below so that notifyDataChanged or updateSubject fires. A direct edit leaves
     * observers unaware of the change.
     */
    @JvmField
    val items = mutableListOf<Model>()
    val dataList get() = items
    /**
     * Set true by notifyDataChanged after any add, insert, remove or clear, and set false by the
     * start handler that refresh passes to getDataList. dataChanged reads the same value.
     */
    @JvmField
    val loadingState = ObservableValue(false)
    val dataChanged get() = loadingState
    /**
     * Mirrors loadingState as a flow that replays its last value to one late collector, so a
     * collector attached after a change still sees the latest true or false.
     */
    val changeFlow = MutableSharedFlow<Boolean>(1)
    /**
     * Holds the last batch that was appended or inserted, or the single model from
     * subscribeReceived, so loadBindings binds only new rows. appendData and insertDataAt store a
     * copy rather than the caller's list.
     */
    @JvmField
    val pendingItems = ObservableValue<List<Model>?>(null)
    val dataListToAdd get() = pendingItems
    val insertedItems get() = pendingItems
    /**
     * Recomputed as items.isEmpty() after each deletion event, whether or not anything was
     * removed.
     */
    val emptyState = ObservableValue(false)
    /**
     * Reset to 0 by refresh when the reloaded list is not empty; scrollIndexVariable is the same
     * value.
     */
    @JvmField
    val pageIndex = ObservableValue(0)
    val scrollIndexVariable get() = pageIndex
    /**
     * An index to scroll to with the item at the top; -1 scrolls nowhere.
     */
    @JvmField
    val scrollIndexTopVariable = ObservableValue(-1)
    /**
     * Has no replay, so the Unit that refresh emits after a non-empty reload reaches only the
     * collectors active at that moment.
     */
    val eventFlow = MutableSharedFlow<Unit>()
    @JvmField
    val itemCount = ObservableValue(0)
    /**
     * Starts at -1 while no total is known. updateTotalCount sets it from meta.pagination.total,
     * each matched deletion lowers it by one and each received model raises it by one.
     */
    @JvmField
    val totalCount = ObservableValue(-1)
    /**
     * Carries the index of a row that changed in place (replaceModelAt, update events, report
     * events), whereas notifyDataChanged announces changes to the list's structure.
     */
    val updateSubject: PublishSubject<Int> = PublishSubject.create()
    val dataUpdated get() = updateSubject
    val boolState: MutableState<Boolean> = mutableStateOf(false)
    val composeRefreshState get() = boolState

    /**
     * Drops the Rx subscriptions and resets the shared helper values. Flow collectors started in
     * viewModelScope keep running until the ViewModel is cleared.
     */
    open fun dispose() { releaseSubscriptions() }

    fun clearDisposable() = dispose()

    /**
     * Collects ContentDeletionHelper.deleteFlow for the ViewModel's lifetime and acts only on the
     * first row that matches each deleted target.
     */
    open fun subscribeDeletion() {
        ContentDeletionHelper.deleteFlow
            .filterNotNull()
            .onEach { target ->
                val found = items.firstOrNull {
                    // A row matches by identity, or when both ids are non-empty and the class and
                    // id agree. A horizontal section matches when any child has the target's class
                    // and id. For example, a deleted Review with id "7" matches a
                    // SectionTableHorizontal holding that Review, and then the whole section row
                    // is removed.
                    it === target || (it?.id?.isNotEmpty() == true && target.id?.isNotEmpty() == true && when (it) {
                        is SectionTableHorizontal -> it.items.any { child -> child.javaClass == target.javaClass && child.id == target.id }
                        else -> it.javaClass == target.javaClass && it.id == target.id
                    })
                }
                // A matched Comment stays in the list and is marked deleted; any other match is
                // removed through removeModel, which fires notifyDataChanged. totalCount drops by
                // one only when a row matched.
                found?.let { matched ->
                    when (matched) {
                        is Comment -> matched.markDeleted()
                        else -> removeModel(matched)
                    }
                    totalCount.value -= 1
                }
                emptyState.value = items.isEmpty()
            }
            .launchIn(viewModelScope)
    }

    /**
     * addAll2 and insertAll pass the whole list here after each change, not only the new batch.
     */
    open fun trackImpressions(models: List<Model>) {
        ImpressionTracker.trackModels(models, impressionConfig)
    }

    /**
     * The Rx form of report handling. It is kept in disposables, so releaseSubscriptions ends it;
     * subscribeReportFlow is the Flow form. Subscribing both runs applyReceivedData twice for each
     * report.
     */
    open fun subscribeReporting() {
        ReportingHelper.subject.asObservable().subscribe {
            applyReceivedData(it)
        }.applyTo(disposables)
    }

    /**
     * Lambda form for Kotlin callers. It forwards to the Runnable overload, so a subclass needs to
     * override only that one.
     */
    fun getDataList(
        startHandler: (() -> Unit)? = null,
        successHandler: (() -> Unit)? = null,
        failureHandler: (() -> Unit)? = null,
        endHandler: (() -> Unit)? = null
    ) {
        // The wrappers are never null, so getDataList always gets Runnables, which may do
        // nothing.
        getDataList(
            startHandler = Runnable { startHandler?.invoke() },
            successHandler = Runnable { successHandler?.invoke() },
            failureHandler = Runnable { failureHandler?.invoke() },
            endHandler = Runnable { endHandler?.invoke() }
        )
    }

    /**
     * getDataList, loadNextPage and refresh all route loading through here; by default it goes on
     * to onLoadCallbacks.
     */
    open fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) = onLoadCallbacks(startHandler, successHandler, failureHandler, endHandler)

    /**
     * The base class does nothing.
     */
    open fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) { }

    /**
     * Same handling as subscribeReporting, but the collector lives as long as viewModelScope and
     * is not ended by releaseSubscriptions.
     */
    fun subscribeReportFlow() {
        ReportingHelper.subject.asObservable()
            .asFlow()
            .onEach {
                applyReceivedData(it)
            }
            .launchIn(viewModelScope)
    }

    // Pairs a horizontal section with its child that has the same id and type as the received model
    private fun matcherFor(recvData: Model?): (Model) -> Pair<Model, Model>? = { item ->
        if (item is SectionTableHorizontal) {
            // Children are compared by id and type, not by class, and only the first matching
            // child of each section is returned. With a null recvData, a child whose id and type
            // are both null matches.
            item.items.firstOrNull { child ->
                child.id == recvData?.id && child.type == recvData?.type
            }?.let { Pair(item, it) }
        } else {
            null
        }
    }

    /**
     * Unlike subscribeDeletion, handles only models nested in horizontal sections. It removes the
     * child from every section that holds it, and drops a section together with its header once
     * nothing but ContentMore is left. deletionCallback receives each row removed from items.
     */
    fun subscribeSpecificDeletion(
        deletionCallback: (Model) -> Unit = { _ -> }
    ) {
        disposables.add(
            ContentDeletionHelper.deletedModel.asObservable()
                .subscribe(
                    { target ->
                        val matchedPairs = items.mapNotNull(matcherFor(target))

                        // matcherFor pairs each horizontal section with its first child that
                        // matches the target's id and type; rows that are not sections give null
                        // and are skipped.
                        for ((section, child) in matchedPairs) {
                            if (section is SectionTableHorizontal) {
                                // Copies the children, removes the first equal child and assigns
                                // the shorter list back, so section.items is replaced rather than
                                // edited in place.
                                val remainItems = section.items.toMutableList()
                                remainItems.remove(child)
                                section.items = remainItems

                                // A section that still holds any item other than ContentMore stays
                                // and is redrawn at its index. For example, [Review, ContentMore]
                                // without the Review leaves [ContentMore], which fails this test,
                                // so the section and its header are dropped.
                                if (section.items.any { it !is ContentMore }) {
                                    // If the section is no longer in items, indexOf gives -1, the
                                    // assignment fails inside replaceModelAt's try, and no signal
                                    // is sent.
                                    replaceInList(section)
                                    continue
                                }

                                // parseDataList gives a section's header the same dataRandomKey id
                                // as the section, which is how the header is found here; it is
                                // removed before the section.
                                items.firstOrNull { item ->
                                    item is SectionHeader && item.id == section.id
                                }?.let {
                                    removeModel(it)
                                    deletionCallback(it)
                                }

                                removeModel(section)
                                deletionCallback(section)
                            }
                        }
                        // Checked once, after every matched section has been handled.
                        emptyState.value = items.isEmpty()
                    },
                    { it.printStackTrace() }
                )
        )
    }

    /**
     * Re-binds every row that is, or contains, the updated model and sends each of their indexes.
     * The counter is bumped once per event, and only when at least one row matched.
     */
    open fun subscribeUpdate() {
        ContentUpdateHelper.updateFlow
            .onEach { target ->
                val updated = items.asSequence()
                    .withIndex()
                    .filter { isSameUpdate(target, it) }
                    .toList()

                // onBind is called on the matched row itself, so for a section row the section
                // receives the target, and the section's own index is the one sent.
                updated.forEach { (index, model) ->
                    model?.onBind(target)
                    updateSubject.onNext(index)
                }

                if (updated.isNotEmpty()) {
                    incrementCounter()
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Uses the same rule as subscribeDeletion, but looks inside sections through
     * SectionTableItem.getItems, keeping only Model entries. A row with an empty or null id
     * matches only by identity.
     */
    private fun isSameUpdate(target: Model, withIndex: IndexedValue<Model?>): Boolean {
        val model = withIndex.value
        return when {
            model === target -> true
            model != null && !model.id.isNullOrEmpty() && !target.id.isNullOrEmpty() -> {
                when (model) {
                    is SectionTableItem -> model.getItems().filterIsInstance<Model>().any { it.javaClass == target.javaClass && it.id == target.id }
                    else -> model.javaClass == target.javaClass && model.id == target.id
                }

            }
            else -> false
        }
    }

    /**
     * Matches rows by equals rather than by class and id, so what counts as the same row depends
     * on each Model's equals. An exception in the chain is printed and then ends this collector,
     * so later updates are not received.
     */
    open fun subscribeUpdateFlow() {
        ContentUpdateHelper.updateVariable.asObservable()
            .asFlow()
            .filter { it != null }
            .onEach { target ->
                val updated = items.asSequence()
                    .withIndex()
                    .filter { (_, model) -> model == target }

                // updated is a lazy sequence, so each forEach and the toList below filter items
                // again from the start.
                updated.forEach { (_, model) ->
                    model?.onBind(target)
                }
                updated.forEach { (index, _) ->
                    updateSubject.onNext(index)
                }

                if (updated.toList().isNotEmpty()) {
                    incrementCounter()
                }
            }.catch { throwable ->
                throwable.printStackTrace()
            }
            .launchIn(viewModelScope)
    }

    /**
     * True only for a non-null, non-empty link. isLoadMore and isLoadingMore return the same
     * value.
     */
    fun hasNextPage(): Boolean {
        return nextPageLink?.isNotEmpty() == true
    }

    fun isLoadMore() = hasNextPage()
    fun isLoadingMore() = hasNextPage()

    fun subscribeUpdateReviewPolicy() = subscribePolicyUpdates()

    /**
     * Only the sensitive-image censor policy passes the filter. A payload of true blurs; any other
     * payload, including false and null, unblurs.
     */
    fun subscribePolicyUpdates() {
        PolicyUpdateHelper.observePolicy()
            .filter { (type, _) -> type == PolicyUpdateHelper.PolicyType.REVIEW_CENSOR_SENSITIVE_IMAGES }
            .subscribe { (type, payload) ->
                when (type) {
                    PolicyUpdateHelper.PolicyType.REVIEW_CENSOR_SENSITIVE_IMAGES -> {
                        val shouldBlur = payload == true
                        // Only rows whose blur flag is currently set are visited. An ImageSlide
                        // counts when any of its images is blurred, and then every image in it
                        // gets the new value.
                        items.asSequence()
                            .filter { isImageBlurred(it) }
                            .forEach { model ->
                                if (model is ReviewImageBlur) {
                                    model.setIsImageBlur(shouldBlur)
                                } else if (model is ImageSlide) {
                                    model.imageSlideList?.forEach { it.isImageBlur = shouldBlur }
                                }
                            }
                    }
                    else -> {}
                }
                // Runs after every policy event that passes the filter, even when no row changed.
                incrementCounter()
            }
            .applyTo(disposables)
    }

    // True when the model itself, or any image of an image slide, is currently blurred
    private fun isImageBlurred(model: Model?): Boolean {
        if ((model as? ReviewImageBlur)?.getIsImageBlur() == true) return true
        return (model as? ImageSlide)?.imageSlideList?.any { it.isImageBlur == true } == true
    }

    /**
     * Same test as hasPreviousLink.
     */
    fun hasPrevPage(): Boolean {
        return !prevPageLink.isNullOrEmpty()
    }

    fun hasPreviousLink(): Boolean {
        return !prevPageLink.isNullOrEmpty()
    }

    /**
     * Selects which pagination links parseDataList reads: ALL reads both, NEXT only next, PREV
     * only prev, and NONE neither.
     */
    enum class Direction {
        NONE, ALL, NEXT, PREV
    }

    /**
     * Finds the first launcher or horizontal section that holds a model equal to this one and
     * returns the child's position inside that section, not its position in items. Returns null
     * when no section holds it. For example, a model that is third in a horizontal section gives
     * 2.
     */
    fun findChildIndex(model: Model): Int? {
        val parent = items.firstOrNull { child ->
            when (child) {
                is SectionTableLauncher -> child.items.any { it == model }
                is SectionTableHorizontal -> child.items.any { it == model }
                else -> false
            }
        } ?: return null
        // Tests the type again only to reach each section type's own items property.
        val childList = when (parent) {
            is SectionTableLauncher -> parent.items
            is SectionTableHorizontal -> parent.items
            else -> return null
        }
        val index = childList.indexOfFirst { it == model }
        return if (index != -1) index else null
    }

    /**
     * Loads only when items is empty, and passes only the failure callback; the lambda overload
     * wraps the null start, success and end handlers in Runnables that do nothing.
     */
    open fun initDataListIfEmpty(failureHandler: (() -> Unit)? = null) {
        if (items.isEmpty()) {
            getDataList(
                startHandler = null,
                successHandler = null,
                failureHandler = failureHandler,
                endHandler = null
            )
        }
    }

    /**
     * Treats a Review and a ReviewSquare as the same post when their ids are equal and non-empty,
     * so a report on one form also hides the other. Any other pair is compared with equals.
     */
    private fun isSameModel(recvData: Model, model: Model?): Boolean {
        if (model == null) return false
        if (recvData is Review && model is ReviewSquare || recvData is ReviewSquare && model is Review) {
            val id = recvData.id
            return !id.isNullOrEmpty() && id == (model as Post).id
        }
        return recvData == model
    }

    /**
     * Copies scheme data from each received model onto the first equal row in items. No row is
     * removed, and no change signal is sent.
     */
    fun subscribeRemovals() {
        ModelEventBus.modelSubject
            .filter { it != null }
            .subscribe { received ->
                items.firstOrNull { item ->
                    item == received
                }?.copySchemeFrom(received)
            }
            .applyTo(disposables)
    }

    /**
     * Drops nulls and puts a separator of topSpace height before every SectionHeader. For example,
     * [Header, Review] gives [Separator(16), Header, Review].
     */
    fun makeSectionHeaderTopSpace(dataList: List<Model?>, topSpace: Int = 16): List<Model> =
        ArrayList<Model>().also { tempList ->
            dataList.asSequence()
                .filterNotNull()
                .forEach { data ->
                    if (data is SectionHeader) tempList.add(SeparatorLine(topSpace, R.color.background, 0, 0))
                    tempList.add(data)
                }
        }

    /**
     * Starts with no previous model, so a leading Hospital, for example, still gets its 8-high
     * spacer.
     */
    fun makeSpaceData(dataList: List<Model?>): List<Model> {
        return makeSpaceDataList(dataList)
    }

    /**
     * exLastModel lets a new page continue spacing from the previous page's last model; e.g. two
     * Reviews with no exLastModel give Review, 16 separator, Review.
     */
    // makeSpaceDataList under the other names the subclasses call it by
    fun dedupeItems(dataList: List<Model?>, exLastModel: Model? = null) = makeSpaceDataList(dataList, exLastModel)
    fun decorateItems(dataList: List<Model?>, exLastModel: Model? = null) = makeSpaceDataList(dataList, exLastModel)
    fun prepareModels(dataList: List<Model?>, exLastModel: Model? = null) = makeSpaceDataList(dataList, exLastModel)
    fun processModels(dataList: List<Model?>, exLastModel: Model? = null) = makeSpaceDataList(dataList, exLastModel)

    /**
     * Drops nulls and puts buildSeparators' output for each (previous, current) pair ahead of the
     * current model. Spacers are never passed back as the previous model. For example,
     * [SectionHeader, Comment] with no exLastModel gives [Separator(24), SectionHeader,
     * Separator(8), Comment].
     */
    fun makeSpaceDataList(dataList: List<Model?>, exLastModel: Model? = null): List<Model> {
        val resultList = ArrayList<Model>()
        var lastModel = exLastModel
        dataList.asSequence().filterNotNull().forEach { data ->
            resultList.addAll(buildSeparators(lastModel, data))
            resultList.add(data)
            lastModel = data
        }
        return resultList
    }

    protected fun replaceItem(index: Int, model: Model) = replaceModelAt(index, model)
    fun notifyItemChanged(model: Model) = replaceInList(model)

    /**
     * Finds the row with equals, so a model that is equal to the stored row but not the same
     * object takes its place. A model not in the list gives -1, which replaceModelAt's try
     * absorbs.
     */
    fun replaceInList(model: Model) {
        val index = items.indexOf(model)
        replaceModelAt(index, model)
    }

    /**
     * With no usable next link, runs endHandler at once and returns. Otherwise it loads through
     * getDataList with only endHandler; the next link reaches onLoadCallbacks only through
     * nextPageLink.
     */
    open fun loadNextPage(endHandler: Runnable?) {
        nextPageLink?.takeIf { it.isNotEmpty() } ?: run {
            runCallback(endHandler)
            return
        }

        getDataList(null, null, null, endHandler)
    }

    open fun nextPage(endHandler: Runnable?) = loadNextPage(endHandler)
    fun refreshList() = refresh()
    fun reloadList() = refresh()

    /**
     * Forwards to updateByModel, which the base class leaves empty.
     */
    open fun onModelUpdated(model: Model) = updateByModel(model)

    /** The model-changed hook under the name binders and subclasses also use. */
    open fun updateByModel(model: Model) { }

    protected fun insertDataListAt(insertIndex: Int, dataList: List<Model>?) = insertDataAt(insertIndex, dataList)

    /**
     * A null list does nothing. Otherwise one copy of the batch goes to pendingItems for
     * loadBindings, and another goes into items at insertIndex through insertAll.
     */
    protected fun insertDataAt(insertIndex: Int, dataList: List<Model>?) {
        dataList ?: return

        pendingItems.value = dataList.toList()
        insertAll(insertIndex, dataList.toList())
    }

    fun runGuarded(nextAction: () -> Unit) = runIfLoggedIn(nextAction)
    fun performAction(nextAction: () -> Unit) = runIfLoggedIn(nextAction)

    /**
     * If SessionHelper reports an unverified user, shows a verification dialog whose next handler
     * runs nextAction, and returns without running it now. A verified user's action runs at once.
     */
    open fun runIfLoggedIn(nextAction: () -> Unit) {
        if (!SessionHelper.getUserVerified()) {
            showDialog(com.pritalix.android.ui.delegate.SideEffect.Dialog.UserVerification(nextHandler = { nextAction() }))
            return
        }
        nextAction.invoke()
    }

    /**
     * A null list does nothing. Otherwise the copied batch is published in pendingItems and
     * appended through addAll2, which tracks impressions and signals the change.
     */
    protected fun appendData(dataList: List<Model>?) {
        dataList ?: return

        pendingItems.value = dataList.toList()
        addAll2(dataList.toList())
    }

    /**
     * Drops null entries before appending; a null list does nothing.
     */
    fun appendDataList(dataList: List<Model?>?) = appendData(dataList?.filterNotNull())
    fun addData(dataList: List<Model>?) = appendData(dataList)
    protected fun appendItems(dataList: List<Model>?) = appendData(dataList)
    protected fun addItems(dataList: List<Model>?) = appendData(dataList)
    protected fun updateItems(dataList: List<Model>?) = appendData(dataList)
    protected fun appendModels(dataList: List<Model>?) = appendData(dataList)

    /**
     * Reads both the next and the previous link while parsing, because it uses Direction.ALL.
     */
    protected open fun parseJson(jsonString: String?): List<Model> {
        return parseDataList(jsonString, Direction.ALL)
    }

    open fun parseModels(jsonString: String?): List<Model> = parseJson(jsonString)
    open fun parseItems(jsonString: String?): List<Model> = parseJson(jsonString)

    /**
     * For an unverified user, returns null at once; the dialog's handler calls nextAction later,
     * so callers must cope with a null Intent.
     */
    open fun runIfLoggedInIntent(nextAction: () -> Intent?): Intent? {
        if (!SessionHelper.getUserVerified()) {
            showDialog(com.pritalix.android.ui.delegate.SideEffect.Dialog.UserVerification(nextHandler = { nextAction() }))
            return null
        }
        return nextAction.invoke()
    }

    protected fun parseModelsByDirection(jsonString: String?, directionType: Direction) = parseDataList(jsonString, directionType)

    /**
     * Turns a response whose data is an array of sections into a flat list of rows, where each
     * section type becomes zero or more header, content and separator rows in order. A data object
     * instead of an array gives a single row. Any exception ends parsing, is logged, and the rows
     * built so far are returned, with the overlay and pagination left unread.
     */
    protected open fun parseDataList(jsonString: String?, directionType: Direction): List<Model> {
        val dataList = ArrayList<Model>()
        // Becomes true once a generic section's items block holds a next link. From then on, that
        // link takes the place of the top-level one.
        var isTreatmentCount = false

        try {
            // Throws if the body is not a JSON object; the catch below then returns an empty list.
            val rawJsonObject = JsonParser.parseString(jsonString).asJsonObject

            if (rawJsonObject["data"].isJsonArray) {
                rawJsonObject["data"].asJsonArray.forEach {
                    val jsonObject = it.asJsonObject
                    // Every section needs a string type; a missing type throws and ends parsing.
                    val type = jsonObject["type"].asString

                    // The first matching branch wins, so the .ad and .ai branches must stay ahead
                    // of the section.table.horizontal prefix, and every specific branch must stay
                    // ahead of the catch-all section. prefix.
                    when {
                        // A title adds a header row built from the section object itself. The
                        // items object becomes one ImageGrid row with its type set to image.grid.
                        type == "section.grid" -> {
                            if (jsonObject.has("title")) {
                                dataList.add(ModelMapper.createModelFromJson(jsonObject.asJsonObject))
                            }

                            val imageGridObject = GsonUtils.gson.fromJson(jsonObject["items"].asJsonObject, ImageGrid::class.java)
                            imageGridObject.type = "image.grid"
                            dataList.add(imageGridObject)
                        }

                        // The whole section object is read a second time as a SectionKeyword, so
                        // the header row and the keyword row come from the same JSON.
                        type == "section.keyword" -> {
                            if (jsonObject.has("title")) {
                                dataList.add(ModelMapper.createModelFromJson(jsonObject.asJsonObject))
                            }

                            val keywordModel = GsonUtils.gson.fromJson(jsonObject.asJsonObject, SectionKeyword::class.java)
                            keywordModel.type = "keyword.cell"
                            dataList.add(keywordModel)
                        }

                        type == "section.slide.horizontal" -> {
                            // The header and the section share this key as their id, which is how
                            // subscribeSpecificDeletion finds the header to drop along with its
                            // section.
                            val dataRandomKey = "${SectionTableHorizontal::class.java.simpleName}_${System.currentTimeMillis()}"
                            if (jsonObject.has("title")) {
                                dataList.add(ModelMapper.createModelFromJson(jsonObject.asJsonObject).apply { id = dataRandomKey })
                            }

                            val itemJsonObject = jsonObject["items"].asJsonObject["data"].asJsonArray
                            val itemList = itemJsonObject.map {
                                ModelMapper.createModelFromJson(it.asJsonObject)
                            }
                            // line_count is 1 when the key is missing.
                            val horizontal = SectionTableHorizontal(itemList, jsonObject["line_count"]?.asInt ?: 1).apply {
                                id = dataRandomKey
                                this.type = "raw.slide.horizontal"
                            }
                            dataList.add(horizontal)
                        }

                        // Here the header goes inside the section's model list, ahead of the
                        // items, rather than as a row of its own.
                        type == "section.table.region.recommend.event" -> {
                            val dataRandomKey = "${SectionTableRegionRecommendEvent::class.java.simpleName}_${System.currentTimeMillis()}"
                            var headerModel: Model? = null
                            if (jsonObject.has("title")) {
                                headerModel = ModelMapper.createModelFromJson(jsonObject.asJsonObject).apply { id = dataRandomKey }
                            }

                            val itemJsonObject = jsonObject["items"].asJsonObject["data"].asJsonArray
                            val modelList = listOfNotNull(headerModel) + itemJsonObject.map {
                                ModelMapper.createModelFromJson(it.asJsonObject)
                            }

                            dataList.add(SectionTableRegionRecommendEvent(modelList).apply {
                                id = dataRandomKey
                                this.type = jsonObject["type"].asString
                                backgroundColor = jsonObject.getJsonElement("background_color")?.asString
                            })
                        }

                        // Three slide variants share the Slide class and differ only in the cell
                        // type set here: slidesmall.cell, slidelarge.cell, or slide.cell for
                        // section.slide.
                        type == "section.slidesmall" || type == "section.slide" || type == "section.slide.special_exhibitions" -> {
                            dataList.add(GsonUtils.gson.fromJson(jsonObject.asJsonObject, Slide::class.java).apply {
                                this.type = when {
                                    type == "section.slidesmall" -> "slidesmall.cell"
                                    type == "section.slide.special_exhibitions" -> "slidelarge.cell"
                                    else -> "slide.cell"
                                }
                            })
                        }

                        type == "section.image_slide" -> {
                            if (jsonObject.has("title")) {
                                dataList.add(ModelMapper.createModelFromJson(jsonObject.asJsonObject))
                            }

                            dataList.add(GsonUtils.gson.fromJson(jsonObject["items"].asJsonObject, ImageSlide::class.java).apply {
                                this.type = "image.slide"
                            })
                        }

                        // Only DisplayAd items are kept. If none are left, the section adds no row
                        // at all.
                        type == "section.slide.ad" -> {
                            val dataRandomKey = "${DisplayAdSlide::class.java.simpleName}_${System.currentTimeMillis()}"
                            val itemJsonArray = jsonObject["items"].asJsonObject["data"].asJsonArray
                            val itemList = itemJsonArray.map { ModelMapper.createModelFromJson(it.asJsonObject) }

                            val displayAdList = itemList.filterIsInstance<DisplayAd>()
                            if (displayAdList.isNotEmpty()) {
                                dataList.add(DisplayAdSlide(displayAdList).apply {
                                    id = dataRandomKey
                                    this.type = jsonObject["type"].asString
                                })
                            }
                        }

                        // A prefix match, so any type that starts with service_launcher.grid lands
                        // here, and the grid row keeps the full type.
                        type.startsWith("service_launcher.grid") -> {
                            val dataRandomKey = "${SectionTableHorizontal::class.java.simpleName}_${System.currentTimeMillis()}"
                            if (jsonObject.has("title")) {
                                dataList.add(ModelMapper.createModelFromJson(jsonObject.asJsonObject).apply { id = dataRandomKey })
                            }

                            val itemJsonObject = jsonObject["items"].asJsonObject["data"].asJsonArray
                            val itemList = itemJsonObject.map { ModelMapper.createModelFromJson(it.asJsonObject) }

                            dataList.add(ServiceLauncherGrid(itemList).apply {
                                id = dataRandomKey
                                this.type = jsonObject["type"].asString
                            })
                        }

                        // The launcher row is always followed by a 1-high divider line with no
                        // bottom margin.
                        type == "category_launcher.grid" || type == SectionTableLauncher.ModelType.CATEGORY_LAUNCHER_HORIZONTAL.type -> {
                            val dataRandomKey = "${SectionTableLauncher::class.java.simpleName}_${System.currentTimeMillis()}"
                            if (jsonObject.has("title")) {
                                dataList.add(ModelMapper.createModelFromJson(jsonObject.asJsonObject).apply { id = dataRandomKey })
                            }

                            val itemJsonObject = jsonObject["items"].asJsonObject["data"].asJsonArray
                            dataList.add(SectionTableLauncher(5, Int.MAX_VALUE).apply {
                                id = dataRandomKey
                                this.type = jsonObject["type"].asString
                                backgroundColorRes = R.color.background
                                items = itemJsonObject.map { ModelMapper.createModelFromJson(it.asJsonObject) }
                            })

                            dataList.add(SeparatorLine(1, R.color.divider, bottomMargin = 0).apply {
                                composeSeparatorColor = SemanticColorToken.Divider.default
                            })
                        }

                        // An item that fails to map is dropped on its own instead of ending the
                        // parse. If none map, only the header is added, when there is one.
                        type == "section.table.horizontal.ad" -> {
                            val dataRandomKey = "${SectionTableHorizontal::class.java.simpleName}_${System.currentTimeMillis()}"
                            if (jsonObject.has("title")) {
                                dataList.add(ModelMapper.createModelFromJson(jsonObject.asJsonObject).apply { id = dataRandomKey })
                            }

                            val itemJsonObject = jsonObject["items"].asJsonObject["data"].asJsonArray
                            val itemList = itemJsonObject.mapNotNull {
                                try {
                                    ModelMapper.createModelFromJson(it.asJsonObject)
                                } catch (e: Exception) { null }
                            }

                            if (itemList.isNotEmpty()) {
                                dataList.add(SectionTableHorizontal(itemList).apply {
                                    id = dataRandomKey
                                    this.type = jsonObject["type"].asString
                                })
                            }
                        }

                        // AI event and review sections are mapped whole by ModelMapper, items
                        // included.
                        type.startsWith("section.table.horizontal.ai.event") ||
                        type.startsWith("section.table.horizontal.ai.review") -> {
                            dataList.add(ModelMapper.createModelFromJson(jsonObject))
                        }

                        // The tag variant adds the mapped section and then a TagAiDetails row read
                        // from its items object.
                        type.startsWith("section.table.horizontal.ai.tag") -> {
                            dataList.add(ModelMapper.createModelFromJson(jsonObject))
                            val tagDetail = GsonUtils.gson.fromJson(jsonObject["items"].asJsonObject, TagAiDetails::class.java)
                            dataList.add(tagDetail)
                        }

                        // Lays out one purchase: a spacer; a large header bar with the hospital
                        // name and purchase date; a spacer; each coupon book, stamped with the
                        // hospital name; a reservation button when scheme is non-empty; and two
                        // closing spacers.
                        type == "section.table.coupon_book" -> {
                            val sectionTable = GsonUtils.gson.fromJson(jsonObject, CouponBookSectionTable::class.java)
                            dataList.add(SeparatorLine(16).apply {
                                composeSeparatorColor = SemanticColorToken.Container.Neutral.bright
                            })
                            // The purchase date is read as yyyy-MM-dd HH:mm:ss and shown in a
                            // short yy.MM.dd form with a fixed suffix. When formatDateNullable
                            // returns null the raw string is shown instead, and an empty or
                            // missing date leaves subText null.
                            dataList.add(SectionHeaderBarModel(
                                    size = SectionHeaderBar.Size.LARGE,
                                    title = sectionTable.hospitalName,
                                    subText = sectionTable.purchasedAt?.takeIf { it.isNotEmpty() }?.let { date ->
                                        DateUtils.formatDateNullable(
                                            "yy.MM.dd \uacb0\uc81c",
                                            DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", date)
                                        ) ?: date
                                    }
                                )
                            )
                            dataList.add(SeparatorLine(12).apply {
                                composeSeparatorColor = SemanticColorToken.Container.Neutral.bright
                            })
                            sectionTable.couponBooks.forEach { book ->
                                book.hospitalName = sectionTable.hospitalName
                            }
                            dataList.addAll(sectionTable.couponBooks)
                            sectionTable.scheme
                                ?.takeIf { it.isNotEmpty() }
                                ?.apply { dataList.add(CouponBookReservationButton(this)) }
                            dataList.add(SeparatorLine(12).apply {
                                composeSeparatorColor = SemanticColorToken.Container.Neutral.bright
                            })
                            dataList.add(SeparatorLine(8).apply {
                                composeSeparatorColor = SemanticColorToken.Divider.Overlay.subtle
                            })
                        }

                        // The last dot-separated part picks the layout; for
                        // section.table.horizontal.b the key is b. Keys a and b add separators
                        // before and after the section, d only after it, and c only styles the
                        // header. launcher builds a SectionTableLauncher, and any other key gets
                        // no styling.
                        type.startsWith("section.table.horizontal") -> {
                            val layoutKey = type.split(".").last()
                            val dataRandomKey = "${SectionTableHorizontal::class.java.simpleName}_${System.currentTimeMillis()}"

                            when (layoutKey) {
                                "a" -> {
                                    dataList.add(SeparatorLine(1, R.color.divider).apply {
                                        composeSeparatorColor = SemanticColorToken.Divider.default
                                        this.id = dataRandomKey
                                    })
                                    dataList.add(SeparatorLine(8, R.color.section_background).apply {
                                        composeSeparatorColor = SemanticColorToken.Divider.default
                                        this.id = dataRandomKey
                                    })
                                }
                                "b" -> {
                                    dataList.add(SeparatorLine(8, R.color.section_background).apply {
                                        composeSeparatorColor = SemanticColorToken.Divider.default
                                        this.id = dataRandomKey
                                    })
                                    dataList.add(SeparatorLine(8, R.color.background).apply {
                                        this.id = dataRandomKey
                                    })
                                }
                            }

                            if (jsonObject.has("title")) {
                                dataList.add(ModelMapper.createModelFromJson(jsonObject.asJsonObject).apply {
                                    id = dataRandomKey
                                    if (this is SectionHeader) {
                                        when (layoutKey) {
                                            "a" -> {
                                                backgroundColorRes = ContextCompat.getColor(Global.appContext, R.color.section_background)
                                            }
                                            "b" -> {
                                                backgroundColorRes = ContextCompat.getColor(Global.appContext, R.color.background)
                                            }
                                            "c" -> {
                                                sectionHeaderBottomPadding =
                                                    SectionHeader.SectionHeaderSize.MEDIUM
                                                backgroundColorRes = ContextCompat.getColor(Global.appContext, R.color.background)
                                            }
                                            "d" -> {
                                                backgroundColorRes = ContextCompat.getColor(Global.appContext, R.color.highlight_background)
                                            }
                                        }
                                    }
                                })
                            }

                            val itemJsonObject = jsonObject["items"].asJsonObject["data"].asJsonArray
                            val itemList = itemJsonObject.map { ModelMapper.createModelFromJson(it.asJsonObject) }

                            // The launcher variant takes every mapped item, PointNudgeBanner
                            // included.
                            if (layoutKey == "launcher") {
                                dataList.add(SectionTableLauncher().apply {
                                    items = itemList.toMutableList()
                                    this.id = dataRandomKey
                                    this.type = "raw.table.launcher"
                                })
                            } else {
                                // Only the first PointNudgeBanner becomes its own row, followed by
                                // an 8-high spacer, but every banner is removed from the
                                // horizontal section.
                                itemList.filterIsInstance<PointNudgeBanner>()
                                    .firstOrNull()?.let {
                                        dataList.add(it)
                                        dataList.add(SeparatorLine(8))
                                    }
                                dataList.add(SectionTableHorizontal(itemList.filterNot {
                                    it is PointNudgeBanner
                                }, jsonObject["line_count"]?.asInt ?: 1).apply {
                                    this.id = dataRandomKey
                                    this.type = "raw.table.horizontal"
                                    when (layoutKey) {
                                        "a" -> backgroundColorRes = ContextCompat.getColor(Global.appContext, R.color.section_background)
                                        "b" -> backgroundColorRes = ContextCompat.getColor(Global.appContext, R.color.background)
                                        "c" -> backgroundColorRes = ContextCompat.getColor(Global.appContext, R.color.background)
                                        "d" -> backgroundColorRes = ContextCompat.getColor(Global.appContext, R.color.highlight_background)
                                    }
                                })
                            }

                            when (layoutKey) {
                                "a" -> {
                                    dataList.add(SeparatorLine(16, R.color.section_background).apply {
                                        composeSeparatorColor = SemanticColorToken.Divider.default
                                        this.id = dataRandomKey
                                    })
                                    dataList.add(SeparatorLine(1, R.color.divider).apply {
                                        composeSeparatorColor = SemanticColorToken.Divider.default
                                        this.id = dataRandomKey
                                    })
                                }
                                "b" -> {
                                    dataList.add(SeparatorLine(16, R.color.background).apply {
                                        this.id = dataRandomKey
                                    })
                                    dataList.add(SeparatorLine(8, R.color.section_background).apply {
                                        composeSeparatorColor = SemanticColorToken.Divider.default
                                        this.id = dataRandomKey
                                    })
                                }
                                "d" -> {
                                    dataList.add(SeparatorLine(16, R.color.background).apply {
                                        this.id = dataRandomKey
                                    })
                                }
                            }
                        }

                        // Ids here join the section's server id to the current time, while
                        // contentsId keeps the server id alone. A header that does not map to
                        // RankingSectionHeader is discarded.
                        type.startsWith("section.ranking.horizontal") -> {
                            if (jsonObject.has("title")) {
                                val header = ModelMapper.createModelFromJson(jsonObject.asJsonObject).apply {
                                    if(this is RankingSectionHeader){
                                        contentsId = jsonObject["id"].asString
                                    }

                                    id = "${RankingSectionHeader::class.java.simpleName}_${jsonObject["id"].asString}_${System.currentTimeMillis()}"
                                }

                                if(header is RankingSectionHeader) {
                                    dataList.add(header)
                                }
                            }

                            // The closing divider's top margin is 32 after an items row and 16
                            // when the section has no items.
                            val marginTop = if (jsonObject.has("items")) {
                                val itemJsonObject = jsonObject["items"].asJsonObject["data"].asJsonArray
                                val itemList = itemJsonObject.map { ModelMapper.createModelFromJson(it.asJsonObject) }
                                dataList.add(SectionTableHorizontal(itemList, jsonObject["line_count"]?.asInt ?: 1).apply {
                                    contentsId = jsonObject["id"].asString
                                    id = "${SectionTableHorizontal::class.java.simpleName}_${jsonObject["id"].asString}_${System.currentTimeMillis()}"
                                    this.type = "raw.table.horizontal"
                                    backgroundColorRes = ContextCompat.getColor(Global.appContext, R.color.highlight_background)
                                    startPadding = 64
                                })
                                32
                            } else {
                                16
                            }

                            dataList.add(SeparatorLine(1, R.color.divider, marginTop, 0, 62).apply {
                                composeSeparatorColor = SemanticColorToken.Divider.default
                            })
                        }

                        // Ranking items are gathered into one RankingSectionContents row, placed
                        // after the ContentText rows; items of any other type are dropped.
                        type.startsWith("section.table.ranking.treatments") -> {
                            if (jsonObject.has("title")) {
                                dataList.add(ModelMapper.createModelFromJson(jsonObject.asJsonObject))
                            }

                            if (jsonObject.has("items")) {
                                val itemJsonObject = jsonObject["items"].asJsonObject["data"].asJsonArray
                                val itemList = itemJsonObject.map { ModelMapper.createModelFromJson(it.asJsonObject) }
                                val rankingContents = RankingSectionContents(itemList.filterIsInstance<Ranking>())

                                val contentTextAll = itemList.filterIsInstance<ContentText>()
                                // Each ContentText's data is parsed as yyyy-MM-dd HH:mm:ss and
                                // replaced on the same object by a fixed label followed by the
                                // HH:mm:ss time, with its vertical padding removed.
                                val modifyContentTextAll = contentTextAll.map {
                                    it.apply {
                                        data = "최종 업데이트 ${
                                            DateUtils.formatDate(
                                                "HH:mm:ss",
                                                DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", data)
                                            )
                                        }"
                                        paddingTop = 0
                                        paddingBottom = 0
                                    }
                                }

                                dataList.addAll(modifyContentTextAll)
                                dataList.add(rankingContents)
                            }
                        }

                        // The header, if present, is retyped as a region header and gets its own
                        // 8-high spacer before it.
                        type.startsWith(SectionTableHorizontal.ModelType.SECTION_REGION.type) -> {
                            if (jsonObject.has("title")) {
                                val header = ModelMapper.createModelFromJson(jsonObject.asJsonObject).apply {
                                    this.type = SectionHeader.ModelType.REGION.type
                                }
                                dataList.add(SeparatorLine(8))
                                dataList.add(header)
                            }

                            val itemJsonObject = jsonObject["items"].asJsonObject["data"].asJsonArray
                            val itemList = itemJsonObject.mapNotNull {
                                try {
                                    ModelMapper.createModelFromJson(it.asJsonObject)
                                } catch (e: Exception) {
                                    null
                                }
                            }

                            if (itemList.isNotEmpty()) {
                                // A fixed current-location cell with id current_region and index 0
                                // comes first. Mapped regions are numbered from 1, so the third
                                // region gets index 3; items that are not Region still use up a
                                // number.
                                val headerList = listOf(Region("내 위치 주변", null, null, null, null).apply {
                                    id = "current_region"
                                    this.type = Region.ModelType.CELL_CURRENT_REGION_CIRCLE.type
                                    index = 0
                                })

                                itemList.forEachIndexed { i, model ->
                                    (model as? Region)?.index = i + 1
                                }

                                val regionSection = SectionTableHorizontal(headerList + itemList).apply {
                                    this.type = jsonObject["type"].asString
                                }
                                // With no mapped items, neither this spacer nor the section is
                                // added.
                                dataList.add(SeparatorLine(8))
                                dataList.add(regionSection)
                            }

                        }

                        // Items become flat rows after an optional header.
                        type.startsWith("section.") -> {
                            if (jsonObject.has("title")) {
                                dataList.add(ModelMapper.createModelFromJson(jsonObject.asJsonObject))
                            }

                            jsonObject.get("items")
                                ?.asJsonObject
                                ?.get("data")
                                ?.asJsonArray
                                ?.forEach {
                                    dataList.add(ModelMapper.createModelFromJson(it.asJsonObject))
                                }

                            // Only the first items block with a next link is used. A block without
                            // one sets nextPageLink to null and lets later sections try.
                            if (!isTreatmentCount) {
                                jsonObject.get("items")
                                    ?.asJsonObject
                                    ?.let { isTreatmentCount = parseNextLink(it) }
                            }
                        }
                        else -> dataList.add(ModelMapper.createModelFromJson(jsonObject))
                    }
                }
            }
            else {
                // A single data object becomes one row, and the top-level next link is read.
                dataList.add(ModelMapper.createModelFromJson(rawJsonObject["data"].asJsonObject))
                isTreatmentCount = false
            }

            // Runs only if the loop above finished without throwing.
            handleOverlay(rawJsonObject)

            when (directionType) {
                Direction.ALL -> {
                    if (!isTreatmentCount) {
                        parseNextLink(rawJsonObject)
                    }
                    parsePrevLink(rawJsonObject)
                }
                Direction.NEXT -> {
                    if (!isTreatmentCount) {
                        parseNextLink(rawJsonObject)
                    }
                }
                Direction.PREV -> parsePrevLink(rawJsonObject)
                else -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLog.error(message = "Exception " + e.message)
        }

        return dataList
    }

    /**
     * Sends the overlay's floating_button to FloatingButtonHelper. A missing overlay or button
     * sends nothing, but a button that fails to parse sends null.
     */
    protected open fun handleOverlay(json: JsonObject?) {
        val floatingButtonString = json?.getJsonElement("overlay")?.asJsonObject?.getJsonElement("floating_button") ?: return
        val floatingButton = try {
            GsonUtils.gson.fromJson(floatingButtonString, FloatingButtonModel::class.java)
        } catch (e: Exception) {
            null
        }

        FloatingButtonHelper.emit(floatingButton)
    }

    /**
     * Reads meta.pagination.total. A missing field or a bad body is ignored and totalCount keeps
     * its value; an unchanged total writes nothing.
     */
    protected fun updateTotalCount(body: String?) {
        try {
            val total = JsonParser.parseString(body).asJsonObject["meta"].asJsonObject["pagination"].asJsonObject["total"].asInt
            if (total != totalCount.value) {
                totalCount.value = total
            }
        } catch (e: Exception) {
        }
    }

    open fun prevPage(endHandler: Runnable?) = loadPrevPage(endHandler)

    /**
     * With no previous link, runs endHandler and returns. With one, the base method does nothing
     * more, and overrides supply the load.
     */
    open fun loadPrevPage(endHandler: Runnable?) {
        prevPageLink.takeIf { !it.isNullOrEmpty() } ?: run {
            runCallback(endHandler)
            return
        }
    }

    /**
     * Resets the refresh time and both links first, so the load starts from the first page and
     * isListTimeDiff becomes false. Old rows are cleared only by the success handler, so a failed
     * reload leaves them in place.
     */
    open fun refresh(startHandler: Runnable? = null, endHandler: Runnable? = null) {
        listRefreshedAt = System.currentTimeMillis()
        resetNextLink()
        clearPrevLink()

        // The start handler marks the list unchanged (loadingState false, changeFlow false) and
        // bumps the counter before the caller's own start handler runs.
        getDataList(
            startHandler = {
                loadingState.value = false
                viewModelScope.launch {
                    changeFlow.emit(false)
                }
                incrementCounter()
                runCallback(startHandler)
            },
            successHandler = { clearList() },
            failureHandler = null,
            endHandler = {
                if (items.isNotEmpty()) {
                    // A non-empty list sends pageIndex back to 0 and emits one eventFlow signal;
                    // the caller's endHandler runs last in every case.
                    pageIndex.value = 0
                    viewModelScope.launch {
                        eventFlow.emit(Unit)
                    }
                }
                runCallback(endHandler)
            }
        )
    }

    /**
     * Clears the Rx subscriptions and helper values here as well, in case dispose was never
     * called.
     */
    override fun onCleared() {
        super.onCleared()
        releaseSubscriptions()
    }

    /**
     * An out-of-range index is caught and ignored, and no change signal is sent.
     */
    fun removeAt(index: Int) {
        try {
            items.removeAt(index)
            notifyDataChanged()
        } catch (e: Exception) {
        }
    }

    /**
     * The index must be within 0..items.size. A negative index is ignored, and an index past the
     * end throws to the caller.
     */
    fun insertModel(index: Int, model: Model) {
        if (index < 0) return
        items.add(index, model)
        notifyDataChanged()
    }

    /**
     * Removes the first equal row; notifyDataChanged fires even when nothing was removed.
     */
    fun removeModel(model: Model) {
        try {
            items.remove(model)
            notifyDataChanged()
        } catch (e: Exception) {
        }
    }

    /**
     * Unlike addAll2, does not track impressions.
     */
    fun addModel(model: Model) {
        items.add(model)
        notifyDataChanged()
    }

    /**
     * An index outside items, including -1 from a failed indexOf, is absorbed before any signal is
     * sent.
     */
    protected fun replaceModelAt(index: Int, model: Model) {
        try {
            items[index] = model
            updateSubject.onNext(index)
            incrementCounter()
        } catch (e: Exception) {
        }
    }

    /**
     * The index must be within 0..items.size. A negative index or a null list is ignored, and an
     * index past the end throws to the caller.
     */
    fun insertAll(index: Int, list: List<Model>?) {
        if (list == null || index < 0) return
        items.addAll(index, list)
        // The whole list is passed, so rows tracked before are passed again.
        trackImpressions(items.filterNotNull())
        notifyDataChanged()
    }

    /**
     * Reads pagination at the top of the given object, or else under meta. Any missing step or a
     * non-string next sets the link to null. Returns whether a link was found, so an empty string
     * still gives true.
     */
    protected fun parseNextLink(json: JsonObject): Boolean {
        nextPageLink = try {
            if (json.has("pagination")) json["pagination"].asJsonObject["links"].asJsonObject["next"].asString
            else json["meta"].asJsonObject["pagination"].asJsonObject["links"].asJsonObject["next"].asString
        } catch (e: Exception) {
            null
        }
        return nextPageLink != null
    }

    fun addAll(list: List<Model>?) = addAll2(list)

    /**
     * A null list does nothing.
     */
    fun addAll2(list: List<Model>?) {
        if (list == null) return
        items.addAll(list)
        trackImpressions(items.filterNotNull())
        notifyDataChanged()
    }

    /**
     * Reads only the meta.pagination form, unlike parseNextLink.
     */
    protected fun parsePrevLink(json: JsonObject): Boolean {
        prevPageLink = try {
            json["meta"].asJsonObject["pagination"].asJsonObject["links"].asJsonObject["prev"].asString
        } catch (e: Exception) {
            null
        }
        return prevPageLink != null
    }

    /**
     * Applies a report. Reported children are removed from horizontal sections and the section is
     * signalled at its index, while a reported top-level Review, SideEffect, Talk or Comment stays
     * in place and is flagged isReportBlind. The counter is bumped once at the end.
     */
    protected fun applyReceivedData(recvData: Model) {
        items.forEachIndexed { index, model ->
            if (model is SectionTableHorizontal) {
                val reportFreeItems = model.items.filter {
                    !isSameModel(recvData, it)
                }

                // A change in size shows that some child matched; sections with no match are not
                // signalled.
                if (reportFreeItems.size != model.items.size) {
                    model.items = reportFreeItems
                    replaceModelAt(index, model)
                }

            } else if (isSameModel(recvData, model)) {
                when (model) {
                    is Review -> model.isReportBlind = true
                    is SideEffect -> model.isReportBlind = true
                    is Talk -> model.isReportBlind = true
                    is Comment -> model.isReportBlind = true
                }
                // A matching row of any other type is not flagged, but its index is still sent.
                updateSubject.onNext(index)
            }
        }
        incrementCounter()
    }

    /**
     * Puts each dispatched model at the top of items, publishes it alone in pendingItems for
     * binding, and adds one to totalCount.
     */
    fun subscribeReceived() {
        ModelDispatcher.modelChannel.asObservable().ofType(Model::class.java).subscribe(
            { model ->
                insertModel(0, model)
                pendingItems.value = listOf(model)
                totalCount.value += 1
            },
            { it.printStackTrace() }
        ).applyTo(disposables)
    }

    /**
     * loadingState is set at once, but changeFlow's emit runs in a new coroutine, so collectors
     * may see it after this method returns.
     */
    protected fun notifyDataChanged() {
        loadingState.value = true

        viewModelScope.launch {
            changeFlow.emit(true)
        }

        incrementCounter()
    }

    /**
     * Resets the values held by the deletion and update helpers, dispatches null, and drops every
     * Rx subscription in disposables. Flow collectors are not affected.
     */
    fun releaseSubscriptions() {
        ModelDispatcher.INSTANCE.dispatch(null)
        ContentDeletionHelper.deletedModel.value = null
        ContentUpdateHelper.updateVariable.value = null
        disposables.clear()
    }

    fun clearItems() = clearList()

    /**
     * An empty list returns early, so no change signal is sent.
     */
    protected fun clearList() {
        if (items.isEmpty()) return
        items.clear()
        notifyDataChanged()
    }

    /**
     * After this, hasNextPage is false until a new link is parsed.
     */
    protected fun resetNextLink() {
        nextPageLink = null
    }

    protected fun resetPaging() = resetNextLink()

    /**
     * parseNextLink on a response body; a body that is not a JSON object leaves the link as it is
     * and gives false.
     */
    protected fun parsePaging(body: String?): Boolean = try {
        parseNextLink(JsonParser.parseString(body).asJsonObject)
    } catch (e: Exception) {
        false
    }

    protected fun updatePaging(body: String?) = parsePaging(body)

    /**
     * Each non-null model of every new pendingItems batch goes through ModelBindingHelper and then
     * through each custom binder. A binder for another model type throws ClassCastException, which
     * is skipped so the next binder still runs. The subscription keeps the context until
     * disposables is cleared.
     */
    fun loadBindings(context: Context) {
        pendingItems.asObservable()
            .map { list -> list.orEmpty().filterNotNull() }
            .subscribe { list ->
                list.forEach { model ->
                    ModelBindingHelper.bind(model, context, this)
                    binders.forEach { binder ->
                        try { model?.let { binder.bind(it, this) } } catch (e: ClassCastException) { }
                    }
                }
            }.applyTo(disposables)
    }

    /**
     * Offers every model of the list to the custom binders, the way loadBindings does for inserted
     * items, and returns the same list.
     */
    protected fun <T : Model?> bindModels(list: List<T>): List<T> {
        // Null entries are skipped, and the same list object is returned.
        list.forEach { model ->
            binders.forEach { binder ->
                try { model?.let { binder.bind(it, this) } } catch (e: ClassCastException) { }
            }
        }
        return list
    }

    protected fun clearPrevLink() {
        prevPageLink = null
    }

    /**
     * Chooses the spacers placed before model, given the row before it (exModel, null at the start
     * of a list). Branches are tested in order and the first type match wins. Most cases give no
     * spacer or one background spacer.
     */
    fun buildSeparators(exModel: Model?, model: Model): List<SeparatorLine> {
        val spaceList = ArrayList<SeparatorLine>()

        // Event cell types counted as one family when deciding spacing between events.
        val grayScaleTypeList = setOf(
            Event.ModelType.CELL.getTypeName(),
            Event.ModelType.CELL_PRICE.getTypeName(),
            Event.ModelType.CELL_PRICE_SMALL.getTypeName(),
            Event.ModelType.CELL_BOOKMARK_SMALL.getTypeName(),
            Event.ModelType.CELL_TAG.getTypeName()
        )

        // A CommentSectionHeader always gets an 18-high spacer, whatever comes before it.
        when (model) {
            is CommentSectionHeader -> spaceList.add(SeparatorLine(18, R.color.background))

            is SectionHeader -> {
                // For example, a header after a video gets 16; after a separator, launcher grid,
                // slide, text or call-out it gets none; after anything else, including nothing, it
                // gets 24.
                val space = when (exModel) {
                    is ContentVideo -> 16
                    is SeparatorLine, is ServiceLauncherGrid, is Slide, is ContentText, is CallOutGateway -> 0
                    else -> 24
                }
                if (space > 0) {
                    spaceList.add(SeparatorLine(space, R.color.background))
                }
            }

            is Review, is SideEffect -> {
                // Consecutive reviews or side effects are 16 apart, one after OneDoctor gets 24,
                // and any other predecessor gives none.
                when (exModel) {
                    is Review, is SideEffect -> spaceList.add(SeparatorLine(16, R.color.background))
                    is OneDoctor -> spaceList.add(SeparatorLine(24, R.color.background))
                }
            }

            is Hospital -> {
                // Only a Hospital that is the first row, or that follows a slide, gets the 8-high
                // spacer.
                if (exModel == null || exModel is Slide) {
                    spaceList.add(SeparatorLine(8, R.color.background))
                }
            }

            is Comment -> {
                // A comment gets 8 only when it directly follows a section header.
                if (exModel is SectionHeader) {
                    spaceList.add(SeparatorLine(8, R.color.background))
                }
            }

            is SectionTableHorizontal -> {
                // all is true for an empty list, so a horizontal section with no items also gets
                // 16.
                if (model.items.all { it is ServiceLauncher }) {
                    spaceList.add(SeparatorLine(16, R.color.background))
                }
            }

            is Payment -> {
                // Payment gets 24 unless it follows a slide, and that includes the very first row.
                if (exModel !is Slide) {
                    spaceList.add(SeparatorLine(24, R.color.background))
                }
            }

            is PrepaymentEventQna -> {
                // Only between consecutive PrepaymentEventQna rows.
                if (exModel is PrepaymentEventQna) {
                    spaceList.add(SeparatorLine(24, R.color.background))
                }
            }

            is DisplayAdSlide -> {
                // 24 only after ContentMore or ranking contents; otherwise none.
                val space = when (exModel) {
                    is ContentMore,
                    is RankingSectionContents -> 24
                    else -> 0
                }
                if (space > 0) {
                    spaceList.add(SeparatorLine(space, R.color.background))
                }
            }

            is ContentMore -> {
                // A ContentMore right after a horizontal section gets 16.
                if (exModel is SectionTableHorizontal) {
                    spaceList.add(SeparatorLine(16, R.color.background))
                }
            }

            is TreatmentOption -> {
                // Consecutive treatment options are 8 apart.
                if (exModel is TreatmentOption) {
                    spaceList.add(SeparatorLine(8, R.color.background))
                }
            }

            is ExpandedRegionCallOut -> {
                // After an event, uses the call-out background colour instead of the plain
                // background.
                if (exModel is Event) {
                    spaceList.add(SeparatorLine(8, R.color.call_out_background))
                }
            }

            is MyPageModel.Menu -> {
                // Menu items flagged sectionStart get an 8-high spacer in the divider colour.
                if (model.item.sectionStart) {
                    spaceList.add(SeparatorLine(8, R.color.menu_separator).apply {
                        composeSeparatorColor = SemanticColorToken.Divider.default
                    })
                }
            }

            is TreatmentInfo -> {
                // TreatmentInfo and SectionDescription always get 8, whatever comes before them.
                spaceList.add(SeparatorLine(8, R.color.background))
            }

            is SectionDescription -> {
                spaceList.add(SeparatorLine(8, R.color.background))
            }

            is SectionTableRegionRecommendEvent -> {
                // Gets 16 only after an event whose type is in grayScaleTypeList.
                if (exModel is Event && grayScaleTypeList.contains(exModel.type)) {
                    spaceList.add(SeparatorLine(16, R.color.background))
                }
            }

            is Event -> {
                // For example, Event(CELL) followed by Event(CELL_PRICE) gives 16, an inset 1-high
                // divider and 16 before the second; the first, after a header, gets a single 16.
                // Events of other types get nothing.
                if (grayScaleTypeList.contains(model.type)) {
                    if (exModel is Event && grayScaleTypeList.contains(exModel.type)) {
                        spaceList.add(SeparatorLine(16, R.color.background))
                        spaceList.add(SeparatorLine(1, R.color.background, startMargin = 18, endMargin = 18).apply {
                            composeSeparatorColor = SemanticColorToken.Divider.default
                        })
                        spaceList.add(SeparatorLine(16, R.color.background))
                    } else {
                        spaceList.add(SeparatorLine(16, R.color.background))
                    }
                }
            }
        }

        return spaceList
    }

    // When the list was last reloaded from its first page; 0 before the first reload.
    private var listRefreshedAt = 0L

    /**
     * True once the list is older than LIST_REFRESH_INTERVAL_MS, so a screen coming back reloads it.
     */
    val isListTimeDiff: Boolean
        get() = System.currentTimeMillis() - listRefreshedAt > LIST_REFRESH_INTERVAL_MS
}

/**
 * Ten minutes in milliseconds: 10 * 60 * 1000 = 600000.
 */
private const val LIST_REFRESH_INTERVAL_MS = 10 * 60 * 1000L
