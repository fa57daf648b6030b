/*
 * Builds the surgery home feed as a paged list, and keeps a welcome discount voucher alongside it.
 * fetchHomeMain loads the first page or the stored nextLink and adjusts each parsed model by its
 * type. On the last page it adds a separator and footer, then appends the result to the shared
 * dataList. When a page contains a launcher it emits initSectionTableLauncher, which
 * subscribeInitSectionTableLauncher turns into benefit badge updates. The subscribe* methods must
 * be called by the owner to react to outside events, and each subscription is held in
 * compositeSubscription.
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
import kotlinx.coroutines.flow.asStateFlow
import rx.subjects.PublishSubject

/**
 * Defaults to the surgery service; serviceType is also used to map models to the manager-side enum
 * by name and to label the favorite-category request and tracking.
 */
class HomeSurgeryViewModel(
    customBinders: List<DataBinder<out Model>> = emptyList(),
    override val serviceType: AppServiceType.Type = AppServiceType.Type.SURGERY,
) : DataListViewModel(customBinders), AppServiceTypeHolder {

    /**
     * A PublishSubject reaches only observers subscribed at emission time, while the StateFlow
     * below keeps the latest voucher for late collectors.
     */
    val discountVoucher = PublishSubject.create<DiscountVoucher?>()

    private val _discountVoucherState = MutableStateFlow<DiscountVoucher?>(null)
    val discountVoucherState = _discountVoucherState.asStateFlow()

    /**
     * Clears only the StateFlow; the PublishSubject keeps no value to clear.
     */
    fun setDiscountVoucherNull() {
        _discountVoucherState.value = null
    }

    /**
     * Only true emissions trigger a refresh, and composeRefreshState is held true from the start
     * handler until the end handler runs.
     */
    fun subscribeHomeUpdated() {
        HomeFragment.updateHomeMain.asObservable().filter { it }.subscribe {
            refresh(
                startHandler = {
                    composeRefreshState.value = true
                },
                endHandler = {
                    composeRefreshState.value = false
                }
            )
        }.addDisposable(compositeSubscription)
    }

    /**
     * Every list load, first page or next page, goes through fetchHomeMain.
     */
    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?,
    ) {
        fetchHomeMain(startHandler, successHandler, failureHandler, endHandler)
    }

    /**
     * Emits once per loaded page that contains a SectionTableLauncher.
     */
    val initSectionTableLauncher = PublishSubject.create<Unit>()

    private fun fetchHomeMain(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?,
    ) {

        // A non-empty nextLink means a following page is requested; otherwise the first page
        // endpoint is used.
        val request = if (nextLink.isNullOrEmpty().not()) {
            DataRequestService.api().getUrl(nextLink)
        } else {
            DataRequestService.api().getUrl(
                "surgery_home/v2/main",
            )
        }

        // Read before the request is made, so the full-screen loading indicator reflects the
        // paging state at call time and is shown only when no next page is pending.
        val isFirstPage = hasNextPage().not()

        request(
            api = request,
            startHandler = startHandler,
            successHandler = { response ->
                runCallback(successHandler)

                val dataList = parseModels(response.body())

                dataList.forEach { model ->
                    when (model) {
                        is SectionHeader -> {
                            // Only headers with a scheme get a trailing link; a header without a
                            // scheme is left unchanged.
                            model.apply {
                                if (scheme.isNullOrEmpty().not()) {
                                    // A non-null count yields text: a positive count gives the
                                    // show-all string followed by the count, formatted by
                                    // StringUtil.toNumFormat, in parentheses, while zero or a
                                    // negative count gives the plain string. A null count gives an
                                    // arrow image instead of text.
                                    if (totalCount != null) {
                                        subText = when {
                                            (totalCount ?: 0) > 0 -> {
                                                String.format(
                                                    "%s(%s)",
                                                    Global.instance.getString(R.string.show_all),
                                                    StringUtil.toNumFormat(totalCount ?: 0)
                                                )
                                            }
                                            else -> {
                                                Global.instance.getString(R.string.show_all)
                                            }
                                        }
                                    } else {
                                        subImage = R.drawable.ic_arrow_right_sm
                                    }
                                }
                            }
                        }
                        is SectionTableLauncher -> {
                            model.apply {
                                // The change-favorite button is appended after sorting, so it
                                // always ends up last whatever the sort order.
                                items = applyLauncherDesign(items.asSequence()).sortedByFavorite().toList() + FavoriteCategory.createChangeFavoriteCategoryButton(
                                    serviceType
                                )
                                initialOpenLines = 2
                                // valueOf maps by enum name and throws IllegalArgumentException if
                                // the manager enum has no constant with that name.
                                appServiceType = com.ixverel.beautyplastic.manager.AppServiceType.Type.valueOf(serviceType.name)
                            }
                        }
                        is OneDoctor -> {
                            model.apply {
                                model.viewType = OneDoctor.ViewType.RELATED
                            }
                        }
                        is CallOutGateway -> {
                            model.apply {
                                appServiceType = com.ixverel.beautyplastic.manager.AppServiceType.Type.valueOf(serviceType.name)
                                // Sends an impression for each gateway parsed, so it repeats on
                                // every load or refresh that returns it.
                                EventTracker.shared.sendCallOutGatewayImpression(this)
                            }
                        }
                        is SectionTableHorizontal -> {
                            // Image URLs from both animation frames and content entries are
                            // preloaded as bitmaps with the application context, so the loads are
                            // not tied to any view.
                            model.items.filterIsInstance<DisplayAd>().apply {
                                flatMap {
                                    it.animationImages ?: emptyList()
                                }.forEach {
                                    Glide.with(Global.appContext).asBitmap().load(it).preload()
                                }
                                flatMap { adModel ->
                                    adModel.contents?.map { adModel.getImageUrl(it) }
                                        ?: emptyList()
                                }.forEach {
                                    Glide.with(Global.appContext).asBitmap().load(it).preload()
                                }
                            }

                            // Each region scheme loses its "service" query parameter; a null
                            // scheme stays null.
                            model.items.filterIsInstance<Region>().apply {
                                forEach { region ->
                                    region.scheme = region.scheme?.toUri()?.buildUpon()
                                        ?.removeQueryParameter("service")?.build()?.toString()
                                    region.appServiceType = com.ixverel.beautyplastic.manager.AppServiceType.Type.valueOf(serviceType.name)
                                }
                            }
                        }
                    }
                }
                val list = dataList as MutableList<Model>
                if (hasNextPage().not()) {
                    // The footer is added only once paging has ended, so it stays at the bottom of
                    // the whole list.
                    list.add(SeparatorLine(separatorHeight = 16))
                    list.add(Footer())
                }

                appendDataList(makeSpaceDataList(list, this.dataList.lastOrNull()))

                if (list.any { it is SectionTableLauncher }) {
                    // Sent after appendDataList, so the launcher is already in dataList when
                    // fetchSectionTableLauncher scans for it.
                    initSectionTableLauncher.onNext(Unit)
                }
            },
            failureHandler = { response ->
                NetworkErrorHelper.handleError(response)
                runCallback(failureHandler)
            },
            endHandler = endHandler,
            showLoading = isFirstPage,
        )
    }

    fun subscribeFavoriteCategoriesChanged() {
        // The filter is fixed to SURGERY rather than serviceType.
        AppServiceType.favoriteCategoriesChanged.asObservable().filter { it == AppServiceType.Type.SURGERY }.subscribe {
            fetchFavoriteCategories()
        }.addDisposable(compositeSubscription)
    }

    fun subscribeUserFavoriteRegionChanged() {
        // 즐겨찾는 지역 그룹이 변경되면 홈 어드민을 다시 호출
        UpdateUserFavoriteRegionGroupUseCase.userFavoriteRegionGroupChanged.subscribe {
            // Uses the same refresh-state toggling as subscribeHomeUpdated.
            refresh(
                startHandler = {
                    composeRefreshState.value = true
                },
                endHandler = {
                    composeRefreshState.value = false
                }
            )
        }.addDisposable(compositeSubscription)
    }

    fun subscribeInitSectionTableLauncher() {
        // switchMap drops the previous badge subscription on each new launcher signal, so only one
        // badge stream drives fetchSectionTableLauncher at a time.
        initSectionTableLauncher.asObservable().switchMap {
            // Each launcher emission switches to a fresh subscription to the badge state, so the
            // benefit badge is reapplied whenever mission badge visibility emits.
            MissionBadgeHelper.newMissionBadgeVisible.asObservable()
        }.subscribe {
            fetchSectionTableLauncher(it)
        }.addDisposable(compositeSubscription)
    }

    /**
     * onEach is lazy, so the FavoriteCategory fields are changed only when the caller consumes the
     * sequence, here through toList. A server-provided type is kept, and only a null type gets the
     * default cell type.
     */
    private fun applyLauncherDesign(sequence: Sequence<Model>) =
        sequence.onEach { model ->
            if (model is FavoriteCategory) {
                model.apply {
                    type = type ?: "category_launcher.cell"
                    contentsColor = (
                        ContextCompat.getColor(
                            Global.appContext,
                            R.color.primary_700
                        )
                    )
                    contentsTextColor = (
                        ContextCompat.getColor(
                            Global.appContext,
                            R.color.primary_700
                        )
                    )
                }
            }
        }

    /**
     * Boolean keys sort false before true, and the sort is stable. The keys put benefit_zone
     * first, move the dialog-named entry after plain ones, then entries with a parentId, then
     * non-favorites. Non-FavoriteCategory models have a null id, so they fall after benefit_zone.
     * Example: [A favorite, benefit_zone, B non-favorite] becomes [benefit_zone, A, B].
     */
    private fun Sequence<Model>.sortedByFavorite() = this.sortedWith(compareBy(
        { (it as? FavoriteCategory)?.id.equals("benefit_zone").not() },
        { (it as? FavoriteCategory)?.id == FavoriteCategoriesBottomSheetDialog::class.java.simpleName },
        { (it as? FavoriteCategory)?.parentId != null },
        { (it is FavoriteCategory && it.isFavorite).not() }
    ))

    /**
     * Updates only the last horizontal category launcher in dataList; if none is found, the
     * response is parsed but nothing changes.
     */
    fun fetchFavoriteCategories() {
        request(
            api = DataRequestService.api().getUrl(
                "favorite_categories",
                ProxyRetrofitQueryMap(hashMapOf("service" to serviceType.name)),
            ),
            successHandler = { response ->
                val launcher =
                    dataList.lastOrNull { it?.type == SectionTableLauncher.ModelType.CATEGORY_LAUNCHER_HORIZONTAL.type } as? SectionTableLauncher
                JsonParser.parseString(response.body()).asJsonObject.get("data").asJsonArray.let {
                    // Each array element is converted separately with the date-aware Gson.
                    val favoriteCategories =
                        it.asSequence().map { jsonElement ->
                            GsonUtil.getDateConvertGson().fromJson(
                                jsonElement.toString(),
                                FavoriteCategory::class.java
                            )
                        }
                    // Schemes are not taken from this response. Each category copies the scheme of
                    // the item with the same id already in the launcher, or gets null if no such
                    // item exists.
                    applyLauncherDesign(favoriteCategories).sortedByFavorite().toList().let { favoriteCategory ->
                        launcher?.also { launcher ->
                            favoriteCategory.forEach { category ->
                                category.scheme =
                                    launcher.items.find { it.id == category.id }?.scheme
                            }

                            // Found by equality with a freshly created button, so this depends on
                            // FavoriteCategory equals matching that instance.
                            val model =
                                launcher.items.find {
                                    it == FavoriteCategory.createChangeFavoriteCategoryButton(
                                        serviceType
                                    )
                                }
                            val tempItems =
                                launcher.items.toArrayList()
                            // Removing and then re-adding by equality moves the fetched categories
                            // to the end in sorted order, with the change button after them. Items
                            // not in the response stay in front, in their current order.
                            tempItems.removeAll(
                                favoriteCategory.toSet() + listOfNotNull(model)
                            )
                            tempItems.addAll(
                                favoriteCategory.toSet() + listOfNotNull(model)
                            )
                            launcher.apply {
                                items = tempItems
                            }
                            // replaceInList swaps the modified launcher into the shared list, and
                            // dataListToAdd then receives its new item list.
                            replaceInList(launcher)

                            dataListToAdd.set(launcher.items)
                        }
                    }
                }
            },
            showLoading = false,
        )
    }

    /**
     * Applies the launcher design and favorite order again to every launcher in the list. The
     * benefit_zone entry gets the new-benefit badge when newMission is true and the default point
     * badge otherwise.
     */
    fun fetchSectionTableLauncher(newMission: Boolean) {
        dataList.forEach { section ->
            if (section is SectionTableLauncher) {
                section.apply {
                    items = applyLauncherDesign(items.asSequence()).sortedByFavorite()
                        .onEach { category ->
                            if (category is FavoriteCategory && category.id.equals("benefit_zone")) {
                                if (newMission) {
                                    category.badge = FavoriteCategory.Badge.NEW_BENEFIT.badgeValue
                                } else {
                                    category.badge = FavoriteCategory.Badge.POINT_DEFAULT.badgeValue
                                }
                            }
                        }.toList()
                }
                // Called once per launcher, so the list is updated for each one found.
                replaceInList(section)
            }
        }
    }

    /**
     * The parsed voucher, possibly null, is published to the subject, the StateFlow and the
     * optional handler in that order.
     */
    fun fetchWelcomeDiscountCoupon(handler: ((voucher: DiscountVoucher?) -> Unit)? = null) {
        request(
            api = DataRequestService.api().getUrl(
                "home/discount_voucher", param = hashMapOf<String, Any>(
                    "discount_voucher_type" to "prepayment_event"
                )
            ),
            successHandler = { response ->
                val dataVoucher =
                    GsonUtil.getDateConvertGson().fromJson(response.body()?.toDataJsonObject(), DiscountVoucher::class.java)
                discountVoucher.onNext(dataVoucher)
                _discountVoucherState.value = dataVoucher
                handler?.invoke(dataVoucher)
            },
        )
    }

    /**
     * The tracking event is sent right away, before the voucher request completes. The push or the
     * error toast happens only in the request's success callback.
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
     * Every refresh also fetches the voucher again, in addition to reloading the list.
     */
    override fun refresh(startHandler: Runnable?, endHandler: Runnable?) {
        super.refresh(startHandler, endHandler)

        fetchWelcomeDiscountCoupon()
    }

    /**
     * Runs the current-region circle cell of the region section; if either the section or the cell
     * is missing, nothing happens.
     */
    fun runCurrentRegionDetail() {
        dataList.filterIsInstance<SectionTableHorizontal>().find {
            it.type == SectionTableHorizontal.ModelType.SECTION_REGION.type
        }?.items?.filterIsInstance<Region>()?.find {
            it.type == Region.ModelType.CELL_CURRENT_REGION_CIRCLE.type
        }?.apply {
            runDetail()
        }
    }
}
