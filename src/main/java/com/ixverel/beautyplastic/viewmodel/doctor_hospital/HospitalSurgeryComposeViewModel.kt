/*
 * Backs the surgery-service hospital list. It keeps the page settings, filters and categories in
 * one immutable state flow, loads the category list, then fetches pages of hospitals for the
 * chosen category and filters and reworks each page before appending it. Once categories load, the
 * state holds them, with the first one as current and the starting filters selected. A collector
 * that watches only the selected filters and the current category then calls refresh, which leads
 * on to getDataList. Deep-link events from the event bus choose a category, and if the categories
 * have not loaded yet they suspend until they have.
 */
package com.ixverel.beautyplastic.viewmodel.doctor_hospital

import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.compose.EventBus
import com.ixverel.beautyplastic.compose.ReceivedScheme
import com.ixverel.beautyplastic.extension.addDisposable
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.schemeToUrlPath
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.banner.InfoBanner
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospital
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.hospital.HospitalRegister
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.view.dialog.toParams
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.Call

/**
 * The constructor arguments go straight into PageState and are not changed afterwards. regionId
 * also decides whether a location filter is offered (see getFilters) and whether the list query is
 * pinned to that region.
 */
class HospitalSurgeryComposeViewModel(
  isShowCategories: Boolean,
  isShowFilterContainer: Boolean,
  isFromMain: Boolean,
  regionId: String?,
  regionName: String?
) : DataListViewModel() {
  /**
   * This is the single source of state for the screen, and each change goes through copy inside
   * update. allFilters is worked out once here from the constructor's regionId and is never
   * recomputed.
   */
  private val _hospitalUiState = MutableStateFlow(
    HospitalSurgeryUiState(
      pageState = HospitalSurgeryUiState.PageState(
        isShowCategories = isShowCategories,
        isShowFilterContainer = isShowFilterContainer,
        isFromMain = isFromMain,
        regionId = regionId,
        regionName = regionName
      ),
      pageFilter = HospitalSurgeryUiState.PageFilter(
        allFilters = getFilters(regionId),
      ),
    )
  )
  val hospitalUiState: StateFlow<HospitalSurgeryUiState> = _hospitalUiState

  /**
   * With replay = 1 the latest tracker lambda is kept, so a collector that subscribes after it was
   * emitted still receives it.
   */
  val sendEventTracker = MutableSharedFlow<() -> Unit>(replay = 1, extraBufferCapacity = 0)

  init {
    collectHospitalCategories()
    collectRefreshState()

    fetchFavoriteCategories()

    EventBus.eventFlow.filterIsInstance<ReceivedScheme.DoctorHospitalScreen>()
      .onEach { collectHospitalScreenScheme(it) }
      .launchIn(viewModelScope)
  }

  /**
   * Kotlin runs these initializers after the init block above, because they are declared below it,
   * so the init code must not rely on values set here. listApi holds the in-flight list call so
   * the next getDataList can cancel it.
   */
  private var listApi: Call<String>? = null
  private var isCctvBannerShowingNow = false
  private var lastRequestUrl: String? = null

  /**
   * Only the first ContentMore in the page gets the white background. A page without one is
   * returned unchanged.
   */
  private fun applyContentMoreBackground(dataList: MutableList<Model>): MutableList<Model> {
    val contentMore = dataList.firstOrNull { model -> model is ContentMore } as? ContentMore
      ?: return dataList
    contentMore.backgroundColor = "#ffffff"
    return dataList
  }

  /**
   * The check runs against the view model's existing list before the new page is appended, so the
   * banner can only open an empty list. On the first load ever, the shown flag is false, so the
   * banner is added. On a later load while it is still open (isCctvBannerShowingNow true), it is
   * added again. Once the user has closed it, the flag is true and the showing state is false, so
   * it stays hidden.
   */
  private fun checkCctvBanner(isVisible: Boolean) {
    if (dataList.isEmpty() && isVisible && !(SessionHelper.isHospitalSurgeryCctvBannerShown() && !isCctvBannerShowingNow)) {
      val bannerVO = InfoBanner().also {
        it.bannerIconId = R.drawable.ic_cctv_wh_xs
        it.bannerText = "대리수술안심존이란?"
        it.textColor = ContextCompat.getColor(Global.getAppContext(), R.color.primary_700)
        it.buttonIconId = R.drawable.ic_searchbar_close_sm
        it.bannerDescription = "수술과정 CCTV 촬영 영상을 환자들에게\n투명하게 공개하는데 동참한 의료기관이예요."
        it.buttonColor = ContextCompat.getColor(Global.getAppContext(), R.color.grey_600)
        it.buttonListener = {
          removeModel(it)
          isCctvBannerShowingNow = false
        }
      }
      dataList.add(bannerVO)
      SessionHelper.setHospitalSurgeryCctvBannerShown(true)
      isCctvBannerShowingNow = true
    }
  }

  /**
   * This also clears selectedFilters and sets the current category to null. That triggers the
   * refresh collector, but getDataList returns early while there is no category.
   */
  private fun clearPageCategory() {
    _hospitalUiState.update { state ->
      state.copy(
        pageCategory = state.pageCategory.copy(hospitalCategories = emptyList(), currentCategory = null),
        pageFilter = state.pageFilter.copy(selectedFilters = emptyList())
      )
    }
  }

  private fun collectHospitalCategories() {
    _hospitalUiState.map { it.pageCategory.hospitalCategories }
      .onEach { hospitalCategories ->
        _hospitalUiState.update { state ->
          state.copy(
            pageCategory = state.pageCategory.copy(hospitalCategories = hospitalCategories)
          )
        }
      }.launchIn(viewModelScope)
  }

  /**
   * Only surgery hospital-screen events that carry a category id are handled. The category is
   * chosen in this order: the one whose id matches, then the current category, then the first in
   * the list.
   */
  private suspend fun collectHospitalScreenScheme(event: ReceivedScheme.DoctorHospitalScreen) {
    if (event.serviceType == AppServiceType.Type.SURGERY
      && event.screenType == DoctorHospitalViewModel.ScreenType.HOSPITAL
      && event.categoryId != null
    ) {
      if (_hospitalUiState.value.pageCategory.hospitalCategories.isNotEmpty()) {
        val hospitalCategories = _hospitalUiState.value.pageCategory.hospitalCategories
        _hospitalUiState.update { state ->
          val pageCategory = state.pageCategory
          state.copy(
            pageCategory = pageCategory.copy(currentCategory =
              hospitalCategories.firstOrNull { it.id == event.categoryId } ?: getCurrentCategory() ?: hospitalCategories.firstOrNull()
            )
          )
        }
      } else {
        // Wait until the categories have been loaded
        val hospitalCategories = _hospitalUiState
          .map { it.pageCategory.hospitalCategories }
          .filter { it.isNotEmpty() }
          .first()
        _hospitalUiState.update { state ->
          val pageCategory = state.pageCategory
          state.copy(
            pageCategory = pageCategory.copy(currentCategory =
              hospitalCategories.firstOrNull { it.id == event.categoryId } ?: getCurrentCategory() ?: hospitalCategories.firstOrNull()
            )
          )
        }
      }
    }
  }

  // Reloads the list whenever the selected filters or the current category change
  private fun collectRefreshState() {
    // distinctUntilChanged on each field means unrelated state updates, such as pageState, do not
    // reload. The combined flow emits once at init with empty filters and a null category, and
    // that refresh ends at getDataList's null-category return.
    _hospitalUiState.map { it.pageFilter.selectedFilters }
      .distinctUntilChanged()
      .combine(_hospitalUiState.map { it.pageCategory.currentCategory }.distinctUntilChanged()) { selectedFilters, currentCategory ->
        selectedFilters to currentCategory
      }
      .onEach {
        refresh({ composeRefreshState.value = true }, { composeRefreshState.value = false })
      }
      .launchIn(viewModelScope)
  }

  /**
   * Coming from the main screen, the list starts with every HospitalEventStatus filter switched
   * on, keyed by the first key of toFilterDataV6Key. Otherwise nothing is preselected.
   */
  private fun createInitialSelectedFilters(): List<FilterDataV6> {
    val isFromMain = _hospitalUiState.value.pageState.isFromMain
    val regionId = _hospitalUiState.value.pageState.regionId
    return if (isFromMain) {
      getFilters(regionId)
        .asSequence()
        .filterIsInstance<FilterType.HospitalEventStatus>()
        .map { FilterDataV6(it.toFilterDataV6Key().first(), true, it.name) }
        .toList()
    } else {
      emptyList()
    }
  }

  private fun getCurrentCategory() = _hospitalUiState.value.pageCategory.currentCategory

  /**
   * The order of the filters is fixed, and Locations is left out when a region is already given.
   * For example, regionId "12" gives Sort, BeautyProblem, HospitalEventStatus, DoctorEventStatus,
   * Specialist and Cctv.
   */
  fun getFilters(regionId: String?): List<FilterType> {
    return buildList {
      add(
        FilterType.Sort(
          listOf(FilterType.Sort.Type.POPULAR, FilterType.Sort.Type.MAX_SCORE, FilterType.Sort.Type.OPENED_AT)
        )
      )
      add(FilterType.BeautyProblem(FilterType.BodyPartsProcedure.Type.BEAUTY_PROBLEM_QNA))
      if (regionId.isNullOrEmpty()) add(FilterType.Locations())
      add(FilterType.HospitalEventStatus())
      add(FilterType.DoctorEventStatus())
      add(FilterType.Specialist())
      add(FilterType.Cctv())
    }
  }

  // Surrounds hospital ad blocks with separator lines
  override fun parseModels(jsonString: String?): MutableList<Model> {
    // Each CategoryAdHospital gets a SeparatorLine(8, grey_100) before and after it. For example,
    // [A, Ad, B] becomes [A, Sep, Ad, Sep, B].
    val models = super.parseModels(jsonString)
    val result = ArrayList<Model>()
    for (model in models) {
      val isAdHospital = model is CategoryAdHospital
      if (isAdHospital) {
        result.add(SeparatorLine(8, R.color.grey_100))
      }
      result.add(model)
      if (isAdHospital) {
        result.add(SeparatorLine(8, R.color.grey_100))
      }
    }
    return result
  }

  fun fetchFavoriteCategories() {
    // Once categories are loaded this does nothing, so callers that want a reload must clear them
    // first, as subscribeFavoriteCategoriesChanged does.
    if (_hospitalUiState.value.pageCategory.hospitalCategories.isNotEmpty()) return

    val defaultParams = hashMapOf<String, Any>("service" to "SURGERY")
    val url = DataRequestService.api().getUrl("hospitals/meta/categories", defaultParams)
    request(url, null,
      { result ->
        try {
          val categoriesArray = JsonParser.parseString(result.body()).asJsonObject.get("categories").asJsonArray
          val categories = categoriesArray.map {
            GsonUtil.getDateConvertGson().fromJson(it, FavoriteCategory::class.java)
          }
          // Categories, the current category and the starting filters are written in one update,
          // after parsing succeeds. If the array is empty, categories.first() throws inside the
          // try, so the state is left as it was. This update also releases a deep-link handler
          // that is waiting for categories.
          _hospitalUiState.update { state ->
            state.copy(
              pageFilter = state.pageFilter.copy(
                selectedFilters = createInitialSelectedFilters()
              ),
              pageCategory = state.pageCategory.copy(
                hospitalCategories = categories,
                currentCategory = categories.first()
              ),
            )
          }
        } catch (e: Exception) {
          // malformed or empty responses are ignored
        }
      }, null, null, true)
  }

  /**
   * Only filters that apply to the current category are returned, so filters kept for other
   * categories are not sent.
   */
  // Hands the main-list view event for this page to sendEventTracker.
  private suspend fun fetchNextCategoryPage(category: FavoriteCategory, regionId: String?, filters: List<FilterDataV6>, regionName: String?) =
    HospitalSurgeryGetDataListEvent(this, category, regionId.orEmpty(), filters, regionName.orEmpty())()

  /**
   * This keeps only the selected filters whose matchesCategory is true for the current category.
   * The same list feeds both the query parameters and the tracking event in getDataList.
   */
  fun filterSelectedValueByCategoryId(): List<FilterDataV6> {
    val selectedFilters = _hospitalUiState.value.pageFilter.selectedFilters
    val currentCategory = _hospitalUiState.value.pageCategory.currentCategory
    return selectedFilters
      .filter { it.matchesCategory(currentCategory) }
  }

  override fun getDataList(startHandler: Runnable?, successHandler: Runnable?, failureHandler: Runnable?, endHandler: Runnable?) {
    // With no current category it returns without calling any of the handlers.
    val currentCategory = _hospitalUiState.value.pageCategory.currentCategory ?: return
    val isFromMain = _hospitalUiState.value.pageState.isFromMain
    val regionId = _hospitalUiState.value.pageState.regionId
    val regionName = _hospitalUiState.value.pageState.regionName

    // Cancelling the earlier call means a late response for a previous category or filter set
    // cannot append to the new list.
    listApi?.let { cancelRequest(it) }

    val filters = filterSelectedValueByCategoryId()
    val selectedParams = filters.toParams()

    val defaultParams = hashMapOf<String, Any?>("service" to "SURGERY")
    val queryMap = (defaultParams + selectedParams).toMutableMap()
    // is_from_main is only sent when it is false. A fixed region is sent as locations[], in place
    // of the Locations filter that getFilters leaves out.
    if (!isFromMain) {
      queryMap["is_from_main"] = false
    }
    if (!regionId.isNullOrEmpty()) {
      queryMap["locations[]"] = regionId
    }
    val queryMapSmart = ProxyRetrofitQueryMap(queryMap.filterNotNull())
    // The URL is chosen in this order: the paging nextLink, then the category scheme turned into a
    // path, then hospitals/categories/{id}, where a missing id leaves the path ending in a slash.
    val url = if (!nextLink.isNullOrEmpty()) {
      DataRequestService.api().getUrl(nextLink, queryMapSmart)
    } else if (!currentCategory.scheme.isNullOrEmpty()) {
      DataRequestService.api().getUrl(currentCategory.scheme?.schemeToUrlPath(), queryMapSmart)
    } else {
      DataRequestService.api().getUrl("hospitals/categories/" + (currentCategory.id ?: ""), queryMapSmart)
    }
    // This is read before the request is sent, so it reflects the paging state at request time,
    // not after the response.
    val callLastWithBaseFilter = hasNextPage()
    request(url, startHandler,
      { result ->
        runCallback(successHandler)
        val dataList = parseModels(result.body())

        // The tracking event runs only when there was no next page at request time and the
        // resolved URL differs from the last one handled. Repeating the same request therefore
        // does not send the event again.
        val isAlreadyCalledWithSameUrl = url.request().url.toUrl().toString() == lastRequestUrl
        if (!callLastWithBaseFilter && !isAlreadyCalledWithSameUrl) {
          viewModelScope.launch {
            fetchNextCategoryPage(currentCategory, regionId, filters, regionName)
          }
        }
        // Each ad hospital and each of its cells is tagged with the current category's display
        // name and the manager-package SURGERY service type.
        dataList.filterIsInstance<CategoryAdHospital>()
          .forEach { adHospital ->
            adHospital.data.forEach { cell ->
              cell.apply {
                this.category = currentCategory.displayName
                this.appServiceType = com.ixverel.beautyplastic.manager.AppServiceType.Type.SURGERY
              }
            }
            adHospital.appServiceType = com.ixverel.beautyplastic.manager.AppServiceType.Type.SURGERY
          }
        // This runs before appendDataList, so the banner, when it is added, sits ahead of this
        // page's items.
        checkCctvBanner(dataList.isNotEmpty())
        // The HospitalRegister footer is added only to a non-empty page that has no nextLink.
        if (dataList.isNotEmpty() && nextLink.isNullOrEmpty()) {
          dataList.add(HospitalRegister())
        }
        appendDataList(applyContentMoreBackground(dataList))
        // This is recorded only after a successful response, so a failed request leaves the
        // previous URL for comparison.
        lastRequestUrl = url.request().url.toUrl().toString()
      }, null, endHandler, true, !hasNextPage()).also {
      listApi = it
    }
  }

  override fun refresh(startHandler: Runnable?, endHandler: Runnable?) {
    // This wraps the caller's handlers so composeRefreshState is true from start to end, around
    // whatever the caller passes in.
    super.refresh(startHandler = {
      composeRefreshState.value = true
      runCallback(startHandler)
    }, endHandler = {
      composeRefreshState.value = false
      runCallback(endHandler)
    })
  }

  fun subscribeFavoriteCategoriesChanged() = AppServiceType.favoriteCategoriesChanged.asObservable()
    .subscribe {
      // clearPageCategory must run first, because fetchFavoriteCategories returns at once while
      // categories are still present.
      clearPageCategory()
      fetchFavoriteCategories()
    }.addDisposable(compositeSubscription)

  fun updateCurrentCategory(position: Int, resultHandler: ((category: Category?) -> Unit) = {}) {
    // A position outside the list gives a null category. The list is then not loaded (getDataList
    // returns early), and resultHandler receives null.
    val category = _hospitalUiState.value.pageCategory.hospitalCategories.getOrNull(position)
    _hospitalUiState.update { state ->
      state.copy(
        pageCategory = state.pageCategory.copy(currentCategory = category)
      )
    }
    resultHandler.invoke(category)
  }

  fun updateSelectedFilters(newSelectedFilters: List<FilterDataV6>) {
    val selectedFilters = _hospitalUiState.value.pageFilter.selectedFilters
    // For a list equal to the current one, the method returns without updating the state, so no
    // reload is triggered.
    if (selectedFilters == newSelectedFilters) return else {
      val currentCategory = _hospitalUiState.value.pageCategory.currentCategory
      // Filters that belong to other categories are kept, and the current category's filters are
      // replaced. For example, with [A(cat1), B(cat2)], current category cat1 and new [C], the
      // result is [B, C].
      val newStateSelectedFilters = selectedFilters
        .filter { it.matchesCategory(currentCategory) == false } + newSelectedFilters
      _hospitalUiState.update { state ->
        state.copy(
          pageFilter = state.pageFilter.copy(
            selectedFilters = newStateSelectedFilters
          )
        )
      }
    }
  }

  data class HospitalSurgeryUiState(
    val pageState: PageState = PageState(),
    val pageFilter: PageFilter = PageFilter(),
    val pageCategory: PageCategory = PageCategory(),
  ) {
    data class PageState(
      val isShowCategories: Boolean = true,
      val isShowFilterContainer: Boolean = true,
      val isFromMain: Boolean = true,
      val regionId: String? = null,
      val regionName: String? = null
    )

    data class PageFilter(
      val allFilters: List<FilterType> = emptyList(),
      val selectedFilters: List<FilterDataV6> = emptyList(),
    )

    data class PageCategory(
      val hospitalCategories: List<FavoriteCategory> = emptyList(),
      val currentCategory: FavoriteCategory? = null,
    ) {
      /**
       * This is 0 when the current category is null or not in the list. For example, with
       * categories [X, Y] and current Y it gives 1, and with current null it gives 0.
       */
      val currentCategoryIndex: Int
        get() = hospitalCategories.indexOf(currentCategory).takeIf { it != -1 } ?: 0

      /**
       * This is empty when there is no current category or it has no subcategories.
       */
      val subHospitalCategories: List<FavoriteCategory>
        get() = currentCategory?.subCategories ?: emptyList()
    }
  }
}
