/*
 * Builds the home list for one treatment category from six independent requests: a category ad
 * background, a special event, and four popular sections (discount events, events, reviews,
 * hospitals). Each request pushes its result into its own BehaviorSubject, and setupViewTrigger
 * combines those subjects into one ordered list that replaces dataList whenever any of them emits.
 * getDataList starts every fetch once; onChanged and updateFavoriteRegions refetch single
 * sections; refresh resets the regional flags first. The regional flags live in the shared holder,
 * so they are read again at the start of each fetch. A section header is emitted only while
 * favoriteRegions is non-empty.
 */
package com.ixverel.beautyplastic.viewmodel.home

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.extension.getOrNull
import com.ixverel.beautyplastic.extension.ifNullOrEmpty
import com.ixverel.beautyplastic.extension.toDataJsonObject
import com.ixverel.beautyplastic.extension.toJsonObject
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.CategoryAdBackground
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospital
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.Empty
import com.ixverel.beautyplastic.model.content.etc.HomePopularSectionHeader
import com.ixverel.beautyplastic.model.content.etc.OnChangedPopularContentListener
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import rx.Observable
import rx.functions.Func5
import rx.functions.Func6
import rx.subjects.BehaviorSubject

/**
 * favoriteRegions is a var because updateFavoriteRegions swaps it later. When the holder is null,
 * every regional flag reads false and the toggles passed to onChanged are not kept, so refetches
 * always ask for non-regional data.
 */
class PopularContentListTreatmentsViewModel(
    private val currentCategory: FavoriteCategory,
    private var favoriteRegions: List<FavoriteCategory>,
    private val popularTreatmentsRegionalValueHolder: PopularTreatmentsRegionalValueHolder? = null
) : DataListViewModel(), OnChangedPopularContentListener {
    /**
     * BehaviorSubjects keep their latest value, so a subscription to setupViewTrigger made after a
     * fetch has finished still gets that result. They are lazy so listChanged, declared further
     * down, can reference them.
     */
    private val backgroundChanged: BehaviorSubject<CategoryAdBackground> by lazy { BehaviorSubject.create<CategoryAdBackground>() }
    /**
     * Header subjects hold the last header built for each section; hideAllPopularHeaderBadge
     * mutates these held instances in place.
     */
    private val popularReviewHeader: BehaviorSubject<HomePopularSectionHeader> by lazy { BehaviorSubject.create<HomePopularSectionHeader>() }
    private val popularEventHeader: BehaviorSubject<HomePopularSectionHeader> by lazy { BehaviorSubject.create<HomePopularSectionHeader>() }
    private val popularHospitalHeader: BehaviorSubject<HomePopularSectionHeader> by lazy { BehaviorSubject.create<HomePopularSectionHeader>() }
    private val popularDiscountEventHeader: BehaviorSubject<HomePopularSectionHeader> by lazy { BehaviorSubject.create<HomePopularSectionHeader>() }
    /**
     * One subject per section; each fetch emits the complete replacement list for that section,
     * never a delta.
     */
    private val popularSpecialEventDataListChanged: BehaviorSubject<List<Model>> by lazy { BehaviorSubject.create<List<Model>>() }
    private val popularReviewDataListChanged: BehaviorSubject<List<Model>> by lazy { BehaviorSubject.create<List<Model>>() }
    private val popularEventDataListChanged: BehaviorSubject<List<Model>> by lazy { BehaviorSubject.create<List<Model>>() }
    private val popularHospitalDataListChanged: BehaviorSubject<List<Model>> by lazy { BehaviorSubject.create<List<Model>>() }
    private val popularDiscountEventDataListChanged: BehaviorSubject<List<Model>> by lazy { BehaviorSubject.create<List<Model>>() }
    /**
     * The two placeholders have identical content but are separate instances, picked by the
     * section's regional flag. When several sections are empty at once, the same instance can sit
     * in more than one section list.
     */
    private val noPopularAllEmpty = Empty("ic_empty_favorite", "grey_300", null, "현재 정보를 준비중이에요.\n새 정보가 나오면 알림을 보내드릴게요", -2).apply {
        type = "empty.cell"
    }
    private val noPopularRegionalEmpty = Empty("ic_empty_favorite", "grey_300", null, "현재 정보를 준비중이에요.\n새 정보가 나오면 알림을 보내드릴게요", -2).apply {
        type = "empty.cell"
    }

    /**
     * These getters read through to the holder on every access, so a value stored by onChanged or
     * reset by refresh applies to the next fetch; with no holder they are false.
     */
    private val popularDiscountEventRegional: Boolean
        get() = popularTreatmentsRegionalValueHolder?.popularDiscountEventRegional ?: false
    private val popularEventRegional: Boolean
        get() = popularTreatmentsRegionalValueHolder?.popularEventRegional ?: false
    private val popularHospitalRegional: Boolean
        get() = popularTreatmentsRegionalValueHolder?.popularHospitalRegional ?: false
    private val popularReviewRegional: Boolean
        get() = popularTreatmentsRegionalValueHolder?.popularReviewRegional ?: false

    /**
     * startWith(empty) lets combineLatest emit right away with five empty lists instead of waiting
     * until every section has loaded once. The output order is the index contract that
     * setupViewTrigger relies on: 0 special, 1 discount, 2 event, 3 review, 4 hospital.
     */
    private val listChanged = Observable.combineLatest(
        popularSpecialEventDataListChanged.startWith(emptyList<Model>()),
        popularDiscountEventDataListChanged.startWith(emptyList<Model>()),
        popularEventDataListChanged.startWith(emptyList<Model>()),
        popularReviewDataListChanged.startWith(emptyList<Model>()),
        popularHospitalDataListChanged.startWith(emptyList<Model>()),
        Func5 { specialEventList: List<Model>, discountEventList: List<Model>, eventList: List<Model>, reviewList: List<Model>, hospitalList: List<Model> ->
            listOf(specialEventList, discountEventList, eventList, reviewList, hospitalList)
        })


    private fun createHomePopularSectionHeader(
        popularContentType: HomePopularSectionHeader.PopularContentType,
        titleTail: String,
        popularRegional: Boolean,
        scheme: String?
    ): HomePopularSectionHeader {
        return HomePopularSectionHeader().apply {
            // The current time in the id makes every rebuilt header distinct even for the same
            // type, e.g. "HomePopularSectionHeader_EVENT_<millis>".
            id = "${HomePopularSectionHeader::class.java.simpleName}_${popularContentType}_${System.currentTimeMillis()}"
            this.scheme = scheme
            this.popularContentType = popularContentType
            // The display name is wrapped in braces before the tail, e.g. displayName "X" with
            // tail "인기 병원" gives "{X} 인기 병원".
            title = "{${currentCategory.displayName}} $titleTail"
            titlePointColor = R.color.treatment_700
            sectionHeaderPointType = SectionHeader.SectionHeaderPointType.SKIN_TREATMENT
            // getFavoriteRegionsFilterName needs at least one region label, which is why every
            // caller first checks that favoriteRegions is not empty.
            homePopularFilterText = getFavoriteRegionsFilterName()
            isHomePopularFavoriteSelected = popularRegional
            // The badge state is read from the session when the header is built, so headers
            // created after hideAllPopularHeaderBadge come out hidden.
            hasBeenBadgeHidden = SessionHelper.isHomeTreatmentsFavoriteRegionsFilterBadgeHidden()
        }
    }

    /**
     * If the category name, header object, image_url, is_favorite or data is missing, the callback
     * returns without emitting, so any earlier background stays on screen.
     */
    private fun fetchBackground() {
        request(DataRequestService.api()
            .getUrl("category_advertising/categories/${currentCategory.id}"), null, {
                it.body()?.let { responseBody ->
                    responseBody.toJsonObject()?.let { root ->
                        val categoryTitle = currentCategory.name ?: return@request
                        val header = root.getOrNull("header")?.asJsonObject ?: return@request
                        val imageThumbnailUrl = header.getOrNull("image_url")?.asString ?: return@request
                        val isFavorite = header.getOrNull("is_favorite")?.asBoolean ?: return@request
                        val data = root.getOrNull("data")?.run {
                            GsonUtil.getDateConvertGson().fromJson(this, CategoryAdHospital::class.java)
                        } ?: return@request
                        // Each advertised hospital is stamped with the category display name
                        // before it is wrapped into the background model.
                        data.data.forEach { hospital ->
                            hospital.category = currentCategory.displayName
                        }

                        val categoryAdBackground = CategoryAdBackground(categoryTitle, imageThumbnailUrl, isFavorite, data)
                        backgroundChanged.onNext(categoryAdBackground)
                    }
                }
            })
    }

    /**
     * Query uses category_id (empty string when the id is null or empty) and the regional flag as
     * read at call time. If the response holds no Event, a placeholder goes to index 0 so the
     * section still shows something under its header.
     */
    private fun fetchHomePopularDiscountEvents() {
        val query = hashMapOf(
            "category_id" to currentCategory.id.ifNullOrEmpty { "" },
            "regional" to popularDiscountEventRegional
        )
        request(DataRequestService.api()
            .getUrl("treatments_home/v2/discount_events", ProxyRetrofitQueryMap(query.filterNotNull())), null, { response ->
                if (!favoriteRegions.isEmpty()) {
                    // The header's scheme comes from the response root's "scheme" field and may be
                    // null.
                    val scheme = response.body()?.toJsonObject()?.getOrNull("scheme")?.asString
                    popularDiscountEventHeader.onNext(createHomePopularSectionHeader(HomePopularSectionHeader.PopularContentType.DISCOUNT_EVENT, "특가 이벤트", popularDiscountEventRegional, scheme))
                }

                val list = parseModels(response.body()).toMutableList()
                val models = list.filterIsInstance<Event>()
                if (models.isEmpty()) {
                    list.add(0, if (popularDiscountEventRegional) noPopularRegionalEmpty else noPopularAllEmpty)
                }
                popularDiscountEventDataListChanged.onNext(list)
            })
    }

    /**
     * Same flow as the discount events fetch, against the popular events path and with the event
     * regional flag.
     */
    private fun fetchHomePopularEvents() {
        val query = hashMapOf(
            "category_id" to currentCategory.id.ifNullOrEmpty { "" },
            "regional" to popularEventRegional
        )
        request(DataRequestService.api()
            .getUrl("treatments_home/v2/popular_events", ProxyRetrofitQueryMap(query.filterNotNull())), null, { response ->
                if (!favoriteRegions.isEmpty()) {
                    val scheme = response.body()?.toJsonObject()?.getOrNull("scheme")?.asString
                    popularEventHeader.onNext(createHomePopularSectionHeader(HomePopularSectionHeader.PopularContentType.EVENT, "인기 이벤트", popularEventRegional, scheme))
                }

                val list = parseModels(response.body()).toMutableList()
                val models = list.filterIsInstance<Event>()
                if (models.isEmpty()) {
                    list.add(0, if (popularEventRegional) noPopularRegionalEmpty else noPopularAllEmpty)
                }
                popularEventDataListChanged.onNext(list)
            })
    }

    /**
     * Same flow again, but emptiness is judged by Hospital instances rather than Event.
     */
    private fun fetchHomePopularHospitals() {
        val query = hashMapOf(
            "category_id" to currentCategory.id.ifNullOrEmpty { "" },
            "regional" to popularHospitalRegional
        )
        request(DataRequestService.api()
            .getUrl("treatments_home/v2/popular_hospitals", ProxyRetrofitQueryMap(query.filterNotNull())), null, { response ->
                if (!favoriteRegions.isEmpty()) {
                    val scheme = response.body()?.toJsonObject()?.getOrNull("scheme")?.asString
                    popularHospitalHeader.onNext(createHomePopularSectionHeader(HomePopularSectionHeader.PopularContentType.HOSPITAL, "인기 병원", popularHospitalRegional, scheme))
                }

                val list = parseModels(response.body()).toMutableList()
                val models = list.filterIsInstance<Hospital>()
                if (models.isEmpty()) {
                    list.add(0, if (popularHospitalRegional) noPopularRegionalEmpty else noPopularAllEmpty)
                }
                popularHospitalDataListChanged.onNext(list)
            })
    }

    /**
     * The scheme is read before the favoriteRegions check because the "more" cell below needs it
     * even when no header is built.
     */
    private fun fetchHomePopularReviews() {
        val query = hashMapOf(
            "category_id" to currentCategory.id.ifNullOrEmpty { "" },
            "regional" to popularReviewRegional
        )
        request(DataRequestService.api()
            .getUrl("treatments_home/v2/popular_reviews", ProxyRetrofitQueryMap(query.filterNotNull())), null, { response ->
                val scheme = response.body()?.toJsonObject()?.getOrNull("scheme")?.asString
                if (!favoriteRegions.isEmpty()) {
                    popularReviewHeader.onNext(createHomePopularSectionHeader(HomePopularSectionHeader.PopularContentType.REVIEW, "인기 시술후기", popularReviewRegional, scheme))
                }
                val list = parseModels(response.body()).toMutableList()
                // models holds the same Review objects as list, so the categoryNames reordering
                // below also changes the entries in list. sortedBy on a Boolean key is stable and
                // puts false first, so [A, Cur, B] with Cur current becomes [Cur, A, B].
                val models = list.filterIsInstance<Review>()

                // the current category's subcategory comes first
                models.forEach { review ->
                    review.categoryNames = review.categoryNames?.sortedBy { it != currentCategory.name }
                }

                if (models.isEmpty()) {
                    list.add(0, if (popularReviewRegional) noPopularRegionalEmpty else noPopularAllEmpty)
                }
                else {
                    // Reviews are wrapped into one horizontal table. The "more" cell is appended
                    // only when there are at least two reviews: three reviews give a four-item
                    // table, one review gives a one-item table.
                    val sectionTableHorizontal = SectionTableHorizontal(models + (if (models.size > 1) listOf(
                        ContentMore().apply {
                        type = "raw.more.horizontal"
                        this.scheme = scheme
                        title = Global.appContext.getString(R.string.more_text)
                    }) else emptyList()), 1)
                    sectionTableHorizontal.id = "HomePopularSection_Review_" + System.currentTimeMillis()
                    sectionTableHorizontal.type = "raw.table.horizontal"
                    // Reviews are taken out of the flat list so they appear only inside the table,
                    // which goes to index 0, ahead of any non-review models.
                    list.removeAll(models)
                    list.add(0, sectionTableHorizontal)
                }

                popularReviewDataListChanged.onNext(list)
            })
    }

    /**
     * Only category_id is sent; this section has no regional flag and no empty placeholder. A body
     * holding neither title nor event emits an empty list, which clears the section. A missing
     * body emits nothing.
     */
    private fun fetchHomePopularSpecialEvent() {
        val query = hashMapOf("category_id" to currentCategory.id.ifNullOrEmpty { "" })
        request(DataRequestService.api()
            .getUrl("home/special_event", ProxyRetrofitQueryMap(query.filterNotNull())), null, {
                it.body()?.let { responseBody ->
                    responseBody.toDataJsonObject()?.let { root ->
                        var models = listOf<Model>()
                        root.getOrNull("title")?.asString?.let { title ->
                            if (title.isNotEmpty()) {
                                // A non-empty title adds a section header followed by an 8-unit
                                // separator line before the event.
                                models = models + SectionHeader("section.header", title) + SeparatorLine(8)
                            }
                        }
                        root.getOrNull("event")?.let { event ->
                            models = models + GsonUtil.getDateConvertGson()
                                .fromJson(event, Event::class.java)
                                .apply {
                                    // The parsed event's type is overwritten so it renders as the
                                    // special-event cell.
                                    type = Event.ModelType.CELL_SPECIAL.type
                                }
                        }
                        popularSpecialEventDataListChanged.onNext(models)
                    }
                }
            })
    }

    /**
     * A region whose id equals its parentId is labelled "<name> 전체". For other regions a null name
     * is dropped by mapNotNull. Example: [Seoul (id == parentId), Gangnam] gives "Seoul 전체 외 1곳".
     * first() throws if no label remains.
     */
    private fun getFavoriteRegionsFilterName(): String {
        val title = favoriteRegions.mapNotNull { category ->
            if (category.id == category.parentId) {
                category.name + " 전체"
            } else {
                category.name
            }
        }.toMutableList()
        return title.first() + " 외 " + (title.size - 1) + "곳"
    }

    /**
     * The handlers are ignored. All six requests run independently and may finish in any order,
     * each updating only its own subject.
     */
    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        fetchBackground()
        fetchHomePopularSpecialEvent()
        fetchHomePopularDiscountEvents()
        fetchHomePopularReviews()
        fetchHomePopularEvents()
        fetchHomePopularHospitals()
    }

    /**
     * The held headers are mutated in place, and replaceInList is then called so the copies
     * already shown are refreshed; the subjects do not emit, so setupViewTrigger does not rebuild.
     * Both the surgery and treatments flags are stored in the session.
     */
    fun hideAllPopularHeaderBadge() {
        popularReviewHeader.value?.hasBeenBadgeHidden = true
        popularEventHeader.value?.hasBeenBadgeHidden = true
        popularHospitalHeader.value?.hasBeenBadgeHidden = true
        popularDiscountEventHeader.value?.hasBeenBadgeHidden = true
        SessionHelper.setHomeSurgeryFavoriteRegionsFilterBadgeHidden(true)
        SessionHelper.setHomeTreatmentsFavoriteRegionsFilterBadgeHidden(true)
        popularReviewHeader.value?.let { replaceInList(it) }
        popularEventHeader.value?.let { replaceInList(it) }
        popularHospitalHeader.value?.let { replaceInList(it) }
        popularDiscountEventHeader.value?.let { replaceInList(it) }
    }

    /**
     * Only the section whose header was toggled is refetched. A null or unmatched type does
     * nothing, and with no holder the toggle is lost, so the refetch uses regional false.
     */
    override fun onChanged(toggle: Boolean, type: HomePopularSectionHeader.PopularContentType?) {
        when(type) {
            HomePopularSectionHeader.PopularContentType.DISCOUNT_EVENT -> {
                popularTreatmentsRegionalValueHolder?.popularDiscountEventRegional = toggle
                fetchHomePopularDiscountEvents()
            }
            HomePopularSectionHeader.PopularContentType.REVIEW -> {
                popularTreatmentsRegionalValueHolder?.popularReviewRegional = toggle
                fetchHomePopularReviews()
            }
            HomePopularSectionHeader.PopularContentType.EVENT -> {
                popularTreatmentsRegionalValueHolder?.popularEventRegional = toggle
                fetchHomePopularEvents()
            }
            HomePopularSectionHeader.PopularContentType.HOSPITAL -> {
                popularTreatmentsRegionalValueHolder?.popularHospitalRegional = toggle
                fetchHomePopularHospitals()
            }
            else -> { }
        }
    }

    /**
     * Flags are reset before delegating, so every fetch started from here on reads regional false.
     */
    override fun refresh(startHandler: Runnable?, endHandler: Runnable?) {
        popularTreatmentsRegionalValueHolder?.popularDiscountEventRegional = false
        popularTreatmentsRegionalValueHolder?.popularReviewRegional= false
        popularTreatmentsRegionalValueHolder?.popularEventRegional = false
        popularTreatmentsRegionalValueHolder?.popularHospitalRegional = false
        super.refresh(startHandler, endHandler)
    }

    /**
     * Nothing runs until this is subscribed. The map<T?> { it } calls widen the type so
     * startWith(null) compiles; a null part is skipped. Final order is background, special list,
     * then each header before its own list: discount, event, review, hospital.
     */
    fun setupViewTrigger(): Observable<Unit> = Observable
            .combineLatest(
                backgroundChanged.map<CategoryAdBackground?> { it }.startWith(null as CategoryAdBackground?),
                popularDiscountEventHeader.map<HomePopularSectionHeader?> { it }.startWith(null as HomePopularSectionHeader?),
                popularEventHeader.map<HomePopularSectionHeader?> { it }.startWith(null as HomePopularSectionHeader?),
                popularReviewHeader.map<HomePopularSectionHeader?> { it }.startWith(null as HomePopularSectionHeader?),
                popularHospitalHeader.map<HomePopularSectionHeader?> { it }.startWith(null as HomePopularSectionHeader?),
                listChanged,
                Func6 { background, discountEventSectionHeader, eventSectionHeader, reviewSectionHeader, hospitalSectionHeader, lists ->
                    makeSpaceDataList(mutableListOf<Model>().apply {
                        background?.let { add(it) }
                        addAll(lists[0])
                        discountEventSectionHeader?.let { add(it) }
                        addAll(lists[1])
                        eventSectionHeader?.let { add(it) }
                        addAll(lists[2])
                        reviewSectionHeader?.let { add(it) }
                        addAll(lists[3])
                        hospitalSectionHeader?.let { add(it) }
                        addAll(lists[4])
                    })
                })
            .map {
                // Clearing first makes each emission replace the whole list rather than add to it.
                dataList.clear()
                appendDataList(it)
            }


    /**
     * PUT with the service name and the new flag. On success a change is broadcast for the
     * AppServiceType.Type whose name matches; valueOf throws IllegalArgumentException when no
     * constant has that name.
     */
    fun toggleFavoriteCategory(on: Boolean) {
        val body = hashMapOf(
            "service" to currentCategory.appServiceType.name,
            "is_favorite" to on
        )
        request(DataRequestService.api()
            .putUrl("favorite_categories/${currentCategory.id}", HashMap(body.filterNotNull())), null, {
                AppServiceType.favoriteCategoriesChanged.onNext(AppServiceType.Type.valueOf(currentCategory.appServiceType.name))
            })
    }

    /**
     * Only sections that currently show regional data are refetched, since only their content
     * depends on the regions. Other sections keep their old headers, filter text included, until
     * their next fetch.
     */
    fun updateFavoriteRegions(favoriteRegions: List<FavoriteCategory>) {
        this.favoriteRegions = favoriteRegions
        if (popularDiscountEventRegional) fetchHomePopularDiscountEvents()
        if (popularReviewRegional) fetchHomePopularReviews()
        if (popularEventRegional) fetchHomePopularEvents()
        if (popularHospitalRegional) fetchHomePopularHospitals()
    }
}
