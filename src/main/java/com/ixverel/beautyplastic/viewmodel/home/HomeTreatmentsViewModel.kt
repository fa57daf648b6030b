/*
 * Drives the treatments home list: it loads the main feed page by page, adjusts each parsed model,
 * and appends the page to the shared data list. Discount voucher results are published three ways:
 * through an Rx subject, through a StateFlow and through an optional callback. Category launcher
 * sections get a fixed colour design, a favourite-based sort order and a trailing
 * change-favourites button. Later favourite-category fetches and mission-badge emissions rewrite
 * those launcher items in place through replaceInList. The host must call the subscribe methods to
 * connect outside events to refresh or launcher updates; every subscription is added to
 * compositeSubscription. When a loaded page contains a launcher, fetchHomeMain emits
 * initSectionTableLauncher, and subscribeInitSectionTableLauncher turns that signal into badge
 * updates.
 */
package com.ixverel.beautyplastic.viewmodel.home

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.AppServiceTypeHolder
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.domain.usecase.region.UpdateUserFavoriteRegionGroupUseCase
import com.ixverel.beautyplastic.extension.addDisposable
import com.ixverel.beautyplastic.extension.removeQueryParameter
import com.ixverel.beautyplastic.extension.toArrayList
import com.ixverel.beautyplastic.extension.toDataJsonObject
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.fragment.home.HomeFragment
import com.ixverel.beautyplastic.helper.MissionBadgeHelper
import com.ixverel.beautyplastic.helper.NetworkErrorHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.CallOutGateway
import com.ixverel.beautyplastic.model.content.etc.DisplayAd
import com.ixverel.beautyplastic.model.content.etc.Footer
import com.ixverel.beautyplastic.model.content.etc.Region
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.etc.SectionTableLauncher
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.dialog.FavoriteCategoriesBottomSheetDialog
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import rx.subjects.PublishSubject

/**
 * serviceType is converted to the manager package's AppServiceType.Type with
 * valueOf(serviceType.name). Both enums must therefore share constant names, or valueOf throws
 * IllegalArgumentException.
 */
class HomeTreatmentsViewModel(
    customBinders: List<DataBinder<out Model>> = emptyList(),
    override val serviceType: AppServiceType.Type = AppServiceType.Type.TREATMENTS
) : DataListViewModel(customBinders), AppServiceTypeHolder {

    /**
     * Emits every voucher parsed by fetchWelcomeDiscountCoupon, including null. A PublishSubject
     * only delivers to subscribers that are already attached when the value is emitted.
     */
    val discountVoucher = PublishSubject.create<DiscountVoucher?>()
    /**
     * Fires after a page that contains a SectionTableLauncher has been appended. If nothing is
     * subscribed at that moment, the signal is lost.
     */
    val initSectionTableLauncher = PublishSubject.create<Unit>()

    /**
     * Keeps the latest voucher for state observers and replays it to new collectors, unlike
     * discountVoucher. Only setDiscountVoucherNull resets it to null.
     */
    private val _discountVoucherState = MutableStateFlow<DiscountVoucher?>(null)
    val discountVoucherState: StateFlow<DiscountVoucher?> = _discountVoucherState.asStateFlow()

    /**
     * onEach is lazy, so the items are only changed when a terminal step such as toList consumes
     * the sequence. Only FavoriteCategory items are changed, and in place. A non-null type is
     * kept; a null type becomes "category_launcher.cell". Both colours are set to treatment_800.
     */
    private fun applyLauncherDesign(models: Sequence<Model>): Sequence<Model> =
        models.onEach {
            if (it !is FavoriteCategory) return@onEach
            it.type = it.type ?: "category_launcher.cell"
            it.contentsColor = ContextCompat.getColor(Global.appContext, R.color.treatment_800)
            it.contentsTextColor = ContextCompat.getColor(Global.appContext, R.color.treatment_800)
        }

    /**
     * Loads the page at nextLink when it is non-empty; if nextLink is null or empty, it loads the
     * first page. The caller's successHandler runs before parsing, so it sees the list without
     * this page's items. The loading indicator is shown only when no next page is known.
     */
    private fun fetchHomeMain(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        request(
            api = if ((nextLink?.length ?: 0) > 0) {
                DataRequestService.api().getUrl(nextLink)
            } else {
                DataRequestService.api().getUrl("treatments_home/v2/main")
            },
            startHandler = startHandler,
            successHandler = {
                runCallback(successHandler)
                // 받아온 화면 기본 정보
                val items = parseModels(it.body()).toMutableList().apply {
                    forEach { model ->
                        when (model) {
                            is SectionHeader -> {
                                // Only headers with a non-empty scheme get a show-all hint. For
                                // example, totalCount 1234 gives the show_all label followed by
                                // the formatted count in parentheses. A count of 0 or less gives
                                // the label alone, and a null count gives an arrow icon instead of
                                // text.
                                if ((model.scheme?.length ?: 0) > 0) {
                                    val count = model.totalCount
                                    if (count != null) {
                                        model.subText = if (count.toInt() > 0) {
                                            String.format(
                                                "%s(%s)",
                                                Global.instance.getString(R.string.show_all),
                                                StringUtil.toNumFormat(count.toInt()),
                                            )
                                        } else {
                                            Global.instance.getString(R.string.show_all)
                                        }
                                    } else model.subImage = R.drawable.ic_arrow_right_sm
                                }
                            }
                            is SectionTableLauncher -> {
                                // The change-favourites button is appended after sorting, so it
                                // always ends this freshly loaded launcher.
                                model.items = applyLauncherDesign(model.items.asSequence())
                                    .sortedByFavorite()
                                    .toList() + FavoriteCategory.createChangeFavoriteCategoryButton(serviceType)
                                model.initialOpenLines = 2
                                model.appServiceType = com.ixverel.beautyplastic.manager.AppServiceType.Type.valueOf(serviceType.name)
                            }
                            is OneDoctor -> model.viewType = OneDoctor.ViewType.RELATED
                            is CallOutGateway -> {
                                model.appServiceType = com.ixverel.beautyplastic.manager.AppServiceType.Type.valueOf(serviceType.name)
                                // The impression is sent each time a gateway is parsed, so every
                                // page load or refresh that contains one sends it again.
                                EventTracker.shared.sendCallOutGatewayImpression(model)
                            }
                            is SectionTableHorizontal -> {
                                // Warms Glide's bitmap cache with every animation frame URL of
                                // display ads in this row. The preload results are not kept.
                                model.items
                                    .filterIsInstance<DisplayAd>()
                                    .flatMap { it.animationImages ?: emptyList() }
                                    .forEach { url ->
                                        Glide.with(Global.appContext)
                                            .asBitmap()
                                            .load(url)
                                            .preload()
                                    }
                                model.items
                                    .filterIsInstance<Region>()
                                    .forEach {
                                        // Removes the service query parameter from each region
                                        // scheme. A null scheme stays null.
                                        it.scheme = it.scheme?.toUri()?.buildUpon()
                                            ?.removeQueryParameter("service")
                                            ?.build()
                                            ?.toString()
                                        it.appServiceType = com.ixverel.beautyplastic.manager.AppServiceType.Type.valueOf(serviceType.name)
                                    }
                            }
                            else -> {}
                        }
                    }
                    // The separator and footer are added only once no next page remains, so they
                    // end up after all loaded content.
                    if (!hasNextPage()) {
                        add(SeparatorLine(16))
                        add(Footer())
                    }
                }

                appendDataList(makeSpaceDataList(items, dataList.lastOrNull()))

                if (items.any {
                        it is SectionTableLauncher
                    }) {
                    // Emitted only when this page contains a launcher; a later page without one
                    // does not emit again.
                    initSectionTableLauncher.onNext(Unit)
                }
            },
            failureHandler = {
                NetworkErrorHelper.handleError(it)
                runCallback(failureHandler)
            },
            endHandler = endHandler,
            showLoading = !hasNextPage()
        )
    }

    /**
     * compareBy puts false before true and checks each key only on a tie with the previous one.
     * The benefit_zone item therefore comes first. Next come items whose id differs from the
     * dialog class's simple name, then top-level items (null parentId), then favourites. Models
     * that are not FavoriteCategory rank like non-favourite top-level items. sortedWith is stable,
     * so items with equal keys keep their order.
     */
    private fun Sequence<Model>.sortedByFavorite(): Sequence<Model> =
        sortedWith(
            compareBy(
                { (it as? FavoriteCategory)?.id != "benefit_zone" },
                { (it as? FavoriteCategory)?.id == FavoriteCategoriesBottomSheetDialog::class.java.simpleName },
                { (it as? FavoriteCategory)?.parentId != null },
                { !((it as? FavoriteCategory)?.isFavorite == true) }
            )
        )

    /**
     * The tracking event is sent immediately, without waiting for the voucher response. The push
     * or the toast happens only when the callback later runs.
     */
    fun clickWelcomeDiscountCoupon() {
        fetchWelcomeDiscountCoupon {
            if (it != null) {
                push(it.newJoinScheme)
            } else {
                toast(Global.appContext.getString(R.string.welcome_discount_voucher_floating_error))
            }
        }

        EventTracker.shared.sendClickHomeDiscountVoucher(serviceType)
    }

    /**
     * Parses the response's data array into FavoriteCategory objects, then applies the launcher
     * design and the sort. It merges them into the last horizontal category launcher in dataList.
     * If that launcher is absent, the request ends without changing anything.
     */
    fun fetchFavoriteCategories() {
        request(
            api = DataRequestService.api().getUrl(
                "favorite_categories",
                ProxyRetrofitQueryMap(hashMapOf("service" to serviceType.name))
            ),
            successHandler = { response ->
                val result = JsonParser.parseString(response.body()).asJsonObject
                    .get("data")
                    .asJsonArray
                    .asSequence()
                    .map { it ->
                        GsonUtil.dateConvertGson.fromJson(
                            it.toString(),
                            FavoriteCategory::class.java
                        )
                    }
                    .let { applyLauncherDesign(it) }
                    .sortedByFavorite()
                    .toList()

                val currentLauncher = dataList
                    .lastOrNull { it?.type == SectionTableLauncher.ModelType.CATEGORY_LAUNCHER_HORIZONTAL.type } as? SectionTableLauncher
                    ?: return@request

                result.forEach { newJson ->
                    currentLauncher.items.firstOrNull { otherJson ->
                        otherJson.id == newJson.id
                    }.run {
                        // Each fetched category takes the scheme of the current item with the same
                        // id. A category that has no match gets a null scheme.
                        newJson.scheme = this?.scheme
                    }
                }
                val makeMyCategory = currentLauncher.items.firstOrNull {
                    // The button is found by equality with a freshly created button for this
                    // service type. If it is not found, makeMyCategory is null and listOfNotNull
                    // drops it.
                    it == FavoriteCategory.createChangeFavoriteCategoryButton(
                        serviceType
                    )
                }
                currentLauncher.items = currentLauncher.items
                    .toArrayList()
                    .apply {
                        // Removing and then adding the same ordered set keeps current items that
                        // match none of the fetched categories at the front. The fetched
                        // categories follow in sorted order, and the button comes last. Example:
                        // [A, B, button] with fetched [B, C] becomes [A, B, C, button].
                        removeAll(
                            result.toSet() + listOfNotNull(makeMyCategory)
                        )
                        addAll(
                            result.toSet() + listOfNotNull(makeMyCategory)

                        )
                    }
                replaceInList(currentLauncher)
                dataListToAdd.set(currentLauncher.items)
            },
            showLoading = true
        )
    }

    /**
     * Re-applies the design and the sort to every launcher in dataList, then writes the badge for
     * benefit_zone. Each launcher is replaced in the list so observers see the new items.
     */
    fun fetchSectionTableLauncher(newMission: Boolean) {
        dataList.forEach { model ->
            when (model) {
                is SectionTableLauncher -> {
                    val items = model.items
                        .asSequence()
                        .let(::applyLauncherDesign)
                        .sortedByFavorite()
                        .toList()

                    items.forEach { model ->
                        when (model) {
                            is FavoriteCategory -> {
                                // Only the benefit_zone item gets a badge: NEW_BENEFIT when a new
                                // mission is flagged, otherwise POINT_DEFAULT. Other items keep
                                // their badge.
                                if (model.id == "benefit_zone") {
                                    if (newMission) {
                                        model.badge = FavoriteCategory.Badge.NEW_BENEFIT.badgeValue
                                    } else {
                                        model.badge = FavoriteCategory.Badge.POINT_DEFAULT.badgeValue
                                    }
                                }
                            }
                        }
                    }
                    model.items = items
                    replaceInList(model)
                }
            }
        }
    }

    /**
     * Parses the body's data object into a DiscountVoucher. It publishes the voucher to the
     * subject, then to the state flow, then to the callback, in that order. The callback is
     * invoked only from the success handler.
     */
    fun fetchWelcomeDiscountCoupon(callback: ((DiscountVoucher?) -> Unit)? = null) {
        request(
            api = DataRequestService.api().getUrl(
                "home/discount_voucher",
                hashMapOf("discount_voucher_type" to "prepayment_event")
            ),
            successHandler = {
                GsonUtil.dateConvertGson.fromJson(
                    it.body()?.toDataJsonObject(),
                    DiscountVoucher::class.java
                ).apply {
                    discountVoucher.onNext(this)
                    _discountVoucherState.value = this
                    callback?.invoke(this)
                }
            }
        )
    }

    /**
     * Every paging request from the base class goes through fetchHomeMain.
     */
    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        fetchHomeMain(
            startHandler,
            successHandler,
            failureHandler,
            endHandler
        )
    }

    override fun refresh(startHandler: Runnable?, endHandler: Runnable?) {
        super.refresh(startHandler, endHandler)
        // The voucher is fetched again after the base refresh has been started, so the state flow
        // catches up with the reloaded list.
        fetchWelcomeDiscountCoupon()
    }

    /**
     * Looks for the first region section and then for its current-region circle cell. If either is
     * missing, nothing runs.
     */
    fun runCurrentRegionDetail() {
        val currentRegion = dataList.firstOrNull {
            it is SectionTableHorizontal &&
                    it.type == SectionTableHorizontal.ModelType.SECTION_REGION.type
        } as? SectionTableHorizontal

        val region = currentRegion?.items?.firstOrNull {
            it is Region &&
                    it.type == Region.ModelType.CELL_CURRENT_REGION_CIRCLE.type
        } as? Region

        region?.runDetail()
    }

    fun setDiscountVoucherNull() {
        _discountVoucherState.value = null
    }

    /**
     * Only emissions for TREATMENTS start a favourites re-fetch; emissions for other service types
     * are filtered out.
     */
    fun subscribeFavoriteCategoriesChanged() {
        AppServiceType.favoriteCategoriesChanged
            .asObservable()
            .filter { type -> type == AppServiceType.Type.TREATMENTS }
            .subscribe { fetchFavoriteCategories() }
            .addDisposable(compositeSubscription)
    }

    /**
     * Only true values trigger a refresh. composeRefreshState is set true when the refresh starts
     * and false when it ends.
     */
    fun subscribeHomeUpdated() {
        HomeFragment.updateHomeMain
            .asObservable()
            .filter { it }
            .subscribe {
                refresh(
                    {
                        composeRefreshState.value = true
                    },
                    {
                        composeRefreshState.value = false
                    }
                )
            }
            .addDisposable(compositeSubscription)
    }

    /**
     * No badge update runs until initSectionTableLauncher has fired at least once. This method
     * must therefore be subscribed before the first page containing a launcher loads.
     */
    fun subscribeInitSectionTableLauncher() {
        initSectionTableLauncher
            .asObservable()
            .switchMap {
                // Each launcher init replaces the subscription that reapplies the badge whenever the
                // mission state emits. It lives in compositeSubscription, so it ends with the view
                // model.
                MissionBadgeHelper.newMissionBadgeVisible
                    .asObservable()
            }
            .subscribe { newMission ->
                fetchSectionTableLauncher(newMission)
            }
            .addDisposable(compositeSubscription)
    }

    /**
     * Every emission reloads the whole home list, toggling composeRefreshState in the same way as
     * subscribeHomeUpdated.
     */
    fun subscribeUserFavoriteRegionChanged() {
        UpdateUserFavoriteRegionGroupUseCase.userFavoriteRegionGroupChanged
            .subscribe {
                refresh(
                    {
                        composeRefreshState.value = true
                    },
                    {
                        composeRefreshState.value = false
                    }
                )
            }
            .addDisposable(compositeSubscription)
    }
}
