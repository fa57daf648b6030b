/*
 * Builds the screen list for one surgery category from five separate requests: the category ad
 * background, a special event, and the popular reviews, events and hospitals. Each fetch publishes
 * its result into its own BehaviorSubject, and setupViewTrigger combines the latest values of all
 * eight subjects into one ordered list that replaces dataList. Each popular section has a regional
 * flag kept in the optional value holder. onChanged flips one flag and refetches just that
 * section, refresh clears all three flags, and updateFavoriteRegions refetches only the sections
 * that are regional. Nothing reaches dataList until setupViewTrigger's Observable is subscribed.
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
import rx.subjects.BehaviorSubject

/**
 * currentCategory supplies the id, names and service type for every request. favoriteRegions can
 * be replaced later through updateFavoriteRegions. Without a value holder, every regional flag
 * reads false and every flag write is silently dropped by the safe calls.
 */
class PopularContentListSurgeryViewModel(internal val currentCategory: FavoriteCategory,
                                     private var favoriteRegions: List<FavoriteCategory>,
                                     private val popularSurgeryRegionalValueHolder: PopularSurgeryRegionalValueHolder? = null)
    : DataListViewModel(), OnChangedPopularContentListener {
    /**
     * Emits only when fetchBackground finds every required field. Being a BehaviorSubject, it
     * replays its last value, so a late subscriber to setupViewTrigger still gets it.
     */
    private val backgroundChanged: BehaviorSubject<CategoryAdBackground> by lazy {
        BehaviorSubject.create<CategoryAdBackground>()
    }

    /**
     * The three header subjects also serve as storage: hideAllPopularHeaderBadge reads their
     * current value to mutate and redraw the header already on screen.
     */
    private val popularReviewHeader: BehaviorSubject<HomePopularSectionHeader> by lazy {
        BehaviorSubject.create<HomePopularSectionHeader>()
    }

    private val popularEventHeader: BehaviorSubject<HomePopularSectionHeader> by lazy {
        BehaviorSubject.create<HomePopularSectionHeader>()
    }

    private val popularHospitalHeader: BehaviorSubject<HomePopularSectionHeader> by lazy {
        BehaviorSubject.create<HomePopularSectionHeader>()
    }


    /**
     * Each data-list subject carries one section's rows. A new emission replaces that section
     * wholesale in the next combined list.
     */
    private val popularSpecialEventDataListChanged: BehaviorSubject<List<Model>> by lazy {
        BehaviorSubject.create<List<Model>>()
    }

    private val popularReviewDataListChanged: BehaviorSubject<List<Model>> by lazy {
        BehaviorSubject.create<List<Model>>()
    }

    private val popularEventDataListChanged: BehaviorSubject<List<Model>> by lazy {
        BehaviorSubject.create<List<Model>>()
    }

    private val popularHospitalDataListChanged: BehaviorSubject<List<Model>> by lazy {
        BehaviorSubject.create<List<Model>>()
    }

    /**
     * Shown in a section with no items of its type while that section is not regional. The same
     * instance is reused on every emission.
     */
    private val noPopularAllEmpty = Empty(
            icon = "ic_empty_favorite",
            iconColor = "grey_300",
            description= "현재 정보를 준비중이에요.\n새 정보가 나오면 알림을 보내드릴게요",
            viewHeight = -2
    ).apply {
        type = "empty.cell"
    }

    /**
     * Same content as noPopularAllEmpty, but chosen when the section's regional flag is on, so the
     * two cases stay distinct objects.
     */
    private val noPopularRegionalEmpty = Empty(
            icon = "ic_empty_favorite",
            iconColor = "grey_300",
            description= "현재 정보를 준비중이에요.\n새 정보가 나오면 알림을 보내드릴게요",
            viewHeight = -2
    ).apply {
        type = "empty.cell"
    }

    /**
     * Read from the holder on each access, so a flag written by onChanged or refresh takes effect
     * on the next fetch. It is false when no holder was given.
     */
    private val popularEventRegional: Boolean
        get() = popularSurgeryRegionalValueHolder?.popularEventRegional ?: false

    private val popularHospitalRegional: Boolean
        get() = popularSurgeryRegionalValueHolder?.popularHospitalRegional ?: false

    private val popularReviewRegional: Boolean
        get() = popularSurgeryRegionalValueHolder?.popularReviewRegional ?: false

    /**
     * Region names joined as "first 외 N곳". A region whose id equals its parentId is shown as "name
     * 전체". For example, regions [Seoul (id == parentId), Busan] give "Seoul 전체 외 1곳". first()
     * needs at least one name, and the only callers run inside a favoriteRegions.isNotEmpty()
     * check.
     */
    private val favoriteRegionsFilterName
        get() = favoriteRegions
                .mapNotNull {
                    if (it.id == it.parentId) { "${it.name} 전체" } else { it.name }
                }.let {
                    "${it.first()} 외 ${it.size - 1}곳"
                }

    /**
     * Builds a fresh header each time. Its id embeds the current time, so every rebuild gets a
     * distinct id. popularRegional sets the favorite-selected state, and the badge state is copied
     * from the session at build time.
     */
    private fun createHomePopularSectionHeader(popularContentType: HomePopularSectionHeader.PopularContentType,
                                               titleTail: String,
                                               popularRegional: Boolean,
                                               scheme: String?): HomePopularSectionHeader {
        return HomePopularSectionHeader().apply {
            id = "${HomePopularSectionHeader::class.java.simpleName}_${popularContentType}_${System.currentTimeMillis()}"
            this.scheme = scheme
            this.popularContentType = popularContentType
            title = "{${currentCategory.displayName}} $titleTail"
            titlePointColor = R.color.primary_700
            sectionHeaderPointType = SectionHeader.SectionHeaderPointType.SKIN_TREATMENT
            homePopularFilterText = favoriteRegionsFilterName
            isHomePopularFavoriteSelected = popularRegional
            // The badge counts as hidden once the session flag is set.
            hasBeenBadgeHidden = SessionHelper.isHomeSurgeryFavoriteRegionsFilterBadgeHidden()
        }
    }

    /**
     * Bails out without emitting if the body, the category name, header.image_url,
     * header.is_favorite or data is missing. The parsed ad hospitals get the current category's
     * display name before publishing.
     */
    private fun fetchBackground() {
        request(api = DataRequestService.api().getUrl("category_advertising/categories/${currentCategory.id}"), successHandler = { response ->
            val jsonObject = response.body()?.toJsonObject() ?: return@request
            val name = currentCategory.name ?: return@request
            val header = jsonObject.getOrNull("header")?.asJsonObject ?: return@request
            val imageUrl = header.getOrNull("image_url")?.asString ?: return@request
            val isFavorite = header.getOrNull("is_favorite")?.asBoolean ?: return@request
            val data: CategoryAdHospital = jsonObject.getOrNull("data")?.let {
                GsonUtil.dateConvertGson.fromJson(it, CategoryAdHospital::class.java)
            } ?: return@request
            data.data.forEach {
                it.category = currentCategory.displayName
            }

            backgroundChanged.onNext(CategoryAdBackground(name, imageUrl, isFavorite, data))
        })
    }

    /**
     * A null or empty category id is sent as an empty string. The regional flag is read when the
     * request is built, not when the response arrives.
     */
    private fun fetchHomePopularEvents() {
        val params = HashMap<String, Any?>().apply {
            put("category_id", currentCategory.id.ifNullOrEmpty { "" })
            put("regional", popularEventRegional)
        }

        request(api = DataRequestService.api().getUrl("surgery_home/v2/popular_events", ProxyRetrofitQueryMap(params.filterNotNull())), successHandler = { response ->
            if (favoriteRegions.isNotEmpty()) {
                // Headers are published only when the user has favorite regions. Otherwise the
                // header subject keeps its previous value, or the null seed, and the combined list
                // carries no new header.
                val scheme = response.body()?.toJsonObject()
                        ?.getOrNull("scheme")?.asString
                this.popularEventHeader.onNext(createHomePopularSectionHeader(popularContentType = HomePopularSectionHeader.PopularContentType.EVENT, titleTail = "인기 이벤트", popularRegional = popularEventRegional, scheme = scheme))
            }

            val models = parseModels(response.body()).toMutableList()

            if (models.filterIsInstance<Event>().isEmpty()) {
                // A placeholder goes at the top whenever no Event was parsed, even if other model
                // types came back.
                models.add(0, if (popularEventRegional) noPopularRegionalEmpty else noPopularAllEmpty)
            }

            this.popularEventDataListChanged.onNext(models)
        })
    }

    /**
     * Same flow as fetchHomePopularEvents, with Hospital as the item type that decides whether a
     * placeholder is needed.
     */
    private fun fetchHomePopularHospitals() {
        val params = HashMap<String, Any?>().apply {
            put("category_id", currentCategory.id.ifNullOrEmpty { "" })
            put("regional", popularHospitalRegional)
        }

        request(api = DataRequestService.api().getUrl("surgery_home/v2/popular_hospitals", ProxyRetrofitQueryMap(params.filterNotNull())), successHandler = { response ->
            if (favoriteRegions.isNotEmpty()) {
                val scheme = response.body()?.toJsonObject()
                        ?.getOrNull("scheme")?.asString
                this.popularHospitalHeader.onNext(createHomePopularSectionHeader(popularContentType = HomePopularSectionHeader.PopularContentType.HOSPITAL, titleTail = "인기 병원", popularRegional = popularHospitalRegional, scheme = scheme))
            }

            val models = parseModels(response.body()).toMutableList()

            if (models.filterIsInstance<Hospital>().isEmpty()) {
                models.add(0, if (popularHospitalRegional) noPopularRegionalEmpty else noPopularAllEmpty)
            }

            this.popularHospitalDataListChanged.onNext(models)
        })
    }


    /**
     * The scheme is read before the favorite-regions check because the "more" cell below needs it
     * even when no header is published.
     */
    private fun fetchHomePopularReviews() {
        val params = HashMap<String, Any?>().apply {
            put("category_id", currentCategory.id.ifNullOrEmpty { "" })
            put("regional", popularReviewRegional)
        }

        request(api = DataRequestService.api().getUrl("surgery_home/v2/popular_reviews", ProxyRetrofitQueryMap(params.filterNotNull())), successHandler = { response ->
            val scheme = response.body()?.toJsonObject()
                    ?.getOrNull("scheme")?.asString
            if (favoriteRegions.isNotEmpty()) {
                this.popularReviewHeader.onNext(createHomePopularSectionHeader(popularContentType = HomePopularSectionHeader.PopularContentType.REVIEW, titleTail = "인기 시술후기", popularRegional = popularReviewRegional, scheme = scheme))
            }

            val models = parseModels(response.body()).toMutableList()

            val popularReviews = models.filterIsInstance<Review>()
            // the current category's subcategory goes first
            popularReviews.forEach {
                // compareBy on a Boolean sorts false before true, and the sort is stable. So names
                // equal to the category name move to the front and the rest keep their order. For
                // example, ["A","Eye","B"] with category "Eye" gives ["Eye","A","B"].
                it.categoryNames = it.categoryNames?.sortedWith(compareBy<String> { it != currentCategory.name })
            }
            if (popularReviews.isEmpty()) {
                models.add(0, if (popularReviewRegional) noPopularRegionalEmpty else noPopularAllEmpty)
            } else {
                // The "more" cell reuses the response scheme, so it opens the same target as the
                // header.
                val contentMore = ContentMore().apply {
                    this.type = "raw.more.horizontal"
                    this.scheme = scheme
                    title = Global.appContext.getString(R.string.more_text)
                }
                // All reviews collapse into one horizontal row. The "more" cell is added only with
                // two or more reviews, so a single review gives a one-item row.
                val section = SectionTableHorizontal(
                                items = popularReviews + (if (popularReviews.size > 1) listOf<Model>(contentMore) else emptyList())
                                ,
                                lineCount = 1
                            ).apply {
                                id = "HomePopularSection_Review_${System.currentTimeMillis()}"
                                type = "raw.table.horizontal"
                            }

                // The loose reviews are removed and the row goes first. Any non-review models from
                // the response stay after it in their parsed order.
                models.removeAll(popularReviews)
                models.add(0, section)
            }

            this.popularReviewDataListChanged.onNext(models)
        })
    }

    /**
     * Nothing is emitted when the response has no data object, so the special-event section keeps
     * its last rows. Otherwise it sends a header and separator when the title is non-empty, then
     * the event if present, and may send an empty list.
     */
    private fun fetchHomePopularSpecialEvent() {
        val params = HashMap<String, Any?>().apply {
            put("category_id", currentCategory.id.ifNullOrEmpty { "" })
        }

        request(api = DataRequestService.api().getUrl("home/special_event", ProxyRetrofitQueryMap(params.filterNotNull())), successHandler = { response ->
            val jsonObject = response.body()?.toDataJsonObject()
                    ?: return@request

            var models = listOf<Model>()

            val title = jsonObject.getOrNull("title")?.asString
            if (title != null && title.isNotEmpty()) {
                models = models + SectionHeader("section.header", title) + SeparatorLine(8)
            }

            jsonObject.getOrNull("event")?.run {
                var model = GsonUtil.dateConvertGson.fromJson(this, Event::class.java)
                // The type is overwritten so the event renders as the special cell, whatever type
                // the JSON carried.
                model.type = Event.ModelType.CELL_SPECIAL.type
                models = models + model
            }

            this.popularSpecialEventDataListChanged.onNext(models)
        })
    }

    /**
     * Marks each published header's badge hidden in place and stores the hidden flag for both the
     * surgery and treatment screens. It then swaps each header object into the displayed list to
     * redraw it. Headers not yet published are skipped by the safe calls.
     */
    fun hideAllPopularHeaderBadge() {
        popularReviewHeader.value?.hasBeenBadgeHidden = true
        popularEventHeader.value?.hasBeenBadgeHidden = true
        popularHospitalHeader.value?.hasBeenBadgeHidden = true

        SessionHelper.setHomeSurgeryFavoriteRegionsFilterBadgeHidden(true)
        SessionHelper.setHomeTreatmentsFavoriteRegionsFilterBadgeHidden(true)

        popularReviewHeader.value?.apply { replaceInList(this) }
        popularEventHeader.value?.apply { replaceInList(this) }
        popularHospitalHeader.value?.apply { replaceInList(this) }

    }

    /**
     * The handlers passed in are ignored. The five requests run independently, each finishes on
     * its own schedule, and setupViewTrigger rebuilds the list after each result.
     */
    override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
        fetchBackground()
        fetchHomePopularSpecialEvent()
        fetchHomePopularReviews()
        fetchHomePopularEvents()
        fetchHomePopularHospitals()
    }

    /**
     * Only the toggled section is refetched, and its flag is stored before the fetch so the
     * request uses it. A null type does nothing.
     */
    override fun onChanged(toggle: Boolean, type: HomePopularSectionHeader.PopularContentType?) {
        when(type) {
            HomePopularSectionHeader.PopularContentType.REVIEW -> {
                popularSurgeryRegionalValueHolder?.popularReviewRegional = toggle
                fetchHomePopularReviews()
            }
            HomePopularSectionHeader.PopularContentType.EVENT -> {
                popularSurgeryRegionalValueHolder?.popularEventRegional = toggle
                fetchHomePopularEvents()
            }
            HomePopularSectionHeader.PopularContentType.HOSPITAL -> {
                popularSurgeryRegionalValueHolder?.popularHospitalRegional = toggle
                fetchHomePopularHospitals()
            }
            else -> {}
        }
    }

    /**
     * The flags are cleared before the base refresh, so section fetches after a refresh ask for
     * non-regional data.
     */
    override fun refresh(startHandler: Runnable?, endHandler: Runnable?) {
        popularSurgeryRegionalValueHolder?.popularReviewRegional = false
        popularSurgeryRegionalValueHolder?.popularEventRegional = false
        popularSurgeryRegionalValueHolder?.popularHospitalRegional = false
        super.refresh(startHandler, endHandler)
    }

    /**
     * combineLatest waits for every source to emit at least once. The startWith seeds (null
     * headers, null background, empty lists) let the first list appear right away, and any later
     * emission rebuilds the whole list. Null entries for unpublished items are passed into
     * makeSpaceDataList.
     */
    fun setupViewTrigger(): Observable<Unit> {
        return Observable.combineLatest(
            backgroundChanged.startWith(null as CategoryAdBackground?),
            popularReviewHeader.startWith(null as HomePopularSectionHeader?),
            popularEventHeader.startWith(null as HomePopularSectionHeader?),
            popularHospitalHeader.startWith(null as HomePopularSectionHeader?),
            popularSpecialEventDataListChanged.startWith(listOf<Model>()),
            popularReviewDataListChanged.startWith(listOf<Model>()),
            popularEventDataListChanged.startWith(listOf<Model>()),
            popularHospitalDataListChanged.startWith(listOf<Model>())
        ) { background, header1, header2, header3, specialEvents, popularReviews, popularEvents, popularHospitals ->
            mutableListOf<Model?>().apply {
                // Fixed order: background, special event, then each header followed by its rows
                // for reviews, events and hospitals.
                add(background)

                addAll(specialEvents)

                add(header1)
                addAll(popularReviews)
                add(header2)
                addAll(popularEvents)
                add(header3)
                addAll(popularHospitals)
            }.run {
                makeSpaceDataList(toMutableList())
            }
        }.map {
                    // dataList is cleared before appending, so each emission replaces the screen
                    // contents instead of adding to them.
                    dataList.clear()
                    appendDataList(it)
                }
    }

    /**
     * Sends the category's service name and the new favorite state. On success, it broadcasts the
     * service type so other screens can reload their favorite categories. valueOf needs the
     * service name to match an AppServiceType.Type constant.
     */
    fun toggleFavoriteCategory(on: Boolean) {
        val params = HashMap<String, Any?>()
        params.put("service", currentCategory.appServiceType.name)
        params.put("is_favorite", on)

        request(api = DataRequestService.api().putUrl("favorite_categories/${currentCategory.id}", HashMap(params.filterNotNull())), successHandler = {
            AppServiceType.favoriteCategoriesChanged.onNext(AppServiceType.Type.valueOf(currentCategory.appServiceType.name))
        })
    }

    /**
     * Only sections in regional mode depend on the region list, so only those are refetched. Their
     * rebuilt headers also pick up the new filter text.
     */
    fun updateFavoriteRegions(favoriteRegions: List<FavoriteCategory>) {
        this.favoriteRegions = favoriteRegions

        if (popularReviewRegional) {
            fetchHomePopularReviews()
        }

        if (popularEventRegional) {
            fetchHomePopularEvents()
        }

        if (popularHospitalRegional) {
            fetchHomePopularHospitals()
        }
    }
}
