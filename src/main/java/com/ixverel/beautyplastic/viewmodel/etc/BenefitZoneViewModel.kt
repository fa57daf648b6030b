/*
 * Backs a screen that shows the user's usable point, a mission list and a paged list of
 * recommended prepayment events. fetchMissions asks for the point first and then the missions.
 * Parsing the missions copies usableAmount into pointState, so the point has to be known before
 * that happens. Mission rows are removed and inserted again at the top of the list on each load.
 * Recommendation pages come through onLoadCallbacks and are appended below them. Mission taps go
 * through the two use cases, which either emit a bottom sheet model on missionEvents or show a
 * toast.
 */
package com.ixverel.beautyplastic.viewmodel.etc

import com.ixverel.beautyplastic.R

import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.core.ModelBinder
import app.ui.CollectionUtils
import com.pritalix.android.ui.model.BottomSheetModel
import com.pritalix.com.core.ui.theme.color.AtomicColorPalette
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.domain.usecase.BottomSheetResult
import com.ixverel.beautyplastic.domain.usecase.MissionAvailabilityResult
import com.ixverel.beautyplastic.domain.usecase.MissionAvailableUseCase
import com.ixverel.beautyplastic.domain.usecase.MissionComposeActionUseCase
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.Empty
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.mission.Mission
import com.ixverel.beautyplastic.model.content.mission.MissionAvailability
import com.ixverel.beautyplastic.model.content.mission.MissionCaution
import com.ixverel.beautyplastic.model.content.mission.MissionHeader
import com.ixverel.beautyplastic.model.content.mission.MissionList
import com.ixverel.beautyplastic.model.content.mission.MissionType
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import impressions.DiffItem
import impressions.ImpressionInjectionConfig
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.resources3.DrawableRes
import app.resources3.ResourceIds2
import retrofit2.Response

/**
 * The use cases default to new instances, so tests can pass their own, and customBinders is handed
 * straight to DataListViewModel.
 */
class BenefitZoneViewModel(
    private val missionComposeActionUseCase: MissionComposeActionUseCase = MissionComposeActionUseCase(),
    private val missionAvailableUseCase: MissionAvailableUseCase = MissionAvailableUseCase(),
    customBinders: List<ModelBinder<out Model>> = emptyList()
) : DataListViewModel(customBinders) {

  /**
   * Null until a missions response whose data is an object has been parsed, and 0 when that data
   * has no mission list.
   */
  var missionCount: Int? = null
  /**
   * Only written when the point response has usable_amount, so a response without it keeps the
   * earlier value, which may still be null.
   */
  var usableAmount: Int? = null

  /**
   * point is filled from usableAmount while missions are parsed, and pointAnimated is set by
   * animatedPointDone.
   */
  private val _pointState = MutableStateFlow(BenefitZoneUiState())
  val pointState: StateFlow<BenefitZoneUiState> = _pointState

  /**
   * A MutableSharedFlow with default settings keeps no replay, so emit suspends until current
   * collectors take the model, and a sheet emitted with no collector is lost.
   */
  private val _missionEvents = MutableSharedFlow<BottomSheetModel>()
  val missionEvents: SharedFlow<BottomSheetModel> = _missionEvents

  fun loadMissions(
    successRunnable: Runnable? = null,
    endRunnable: Runnable? = null,
    isScrollUp: Boolean = true
  ) {
    // MY_REGION is requested as TREATMENTS; a null tab gives a null service name, which goes into
    // removeNullValues along with the fixed variation.
    var selectedTab = AppServiceType.tabSubject.value
    if (selectedTab == AppServiceType.Type.MY_REGION) {
      selectedTab = AppServiceType.Type.TREATMENTS
    }
    val queryParams = CollectionUtils.removeNullValues(
      mapOf(
        "service" to selectedTab?.name,
        "hackle_variation" to "B"
      )
    )
    // isScrollUp is handed on as isInitialize, which decides whether pageIndex is reset.
    request(
      ApiFactory.getApiService().getUrlWithParams(
        "missions/",
        ProxyRetrofitQueryMap(queryParams)
      ),
      successHandler = { onMissionPageLoaded(successRunnable, isScrollUp, it) },
      failureHandler = ::onMissionPageFailed,
      endHandler = endRunnable
    )
  }

  private fun onMissionPageLoaded(
    onSuccess: Runnable?,
    isInitialize: Boolean,
    response: Response<*>
  ) {
    runCallback(onSuccess)
    // The old mission rows are removed before the new ones go in at index 0; without this each
    // reload would stack another set above the old one.
    retainMissionItems()
    // The body is cast to String, so a body of any other type throws here.
    insertDataAt(0, parseMissions(response.body() as String).filterNotNull())
    // Only a load with isScrollUp true resets pageIndex; other reloads keep the recommendation
    // paging where it is.
    if (isInitialize) {
      pageIndex.set(0)
    }
  }

  private fun onMissionPageFailed(response: Response<*>) {
    NetworkErrorHandler.handleResponseError(response)
  }

  fun fetchUsablePoint(
    successRunnable: Runnable? = null,
    failureHandler: Runnable? = null,
    endRunnable: Runnable? = null
  ) {
    request(
      ApiFactory.getApiService().getUrl("users/me/point"),
      successHandler = { handlePointResponse(successRunnable, it) },
      failureHandler = { handlePointFailure(failureHandler, it) },
      endHandler = endRunnable
    )
  }

  private fun handlePointResponse(onSuccess: Runnable?, response: Response<*>) {
    try {
      // Any parse error, such as a body that is not a JSON object or a usable_amount that is not
      // an int, is swallowed, and onSuccess is then skipped.
      val jsonObject = JsonParser.parseString(response.body() as String).asJsonObject
      if (jsonObject.has("usable_amount")) {
        usableAmount = jsonObject.get("usable_amount").asInt
      }
      runCallback(onSuccess)
    } catch (ignored: Exception) {
    }
  }

  private fun handlePointFailure(onError: Runnable?, response: Response<*>) {
    NetworkErrorHandler.handleResponseError(response)
    // The error is handled before the caller's failure callback runs.
    runCallback(onError)
  }

  /**
   * Returns an empty list when the root is not an object or data is not an object, so nothing is
   * inserted in those cases.
   */
  private fun parseMissions(json: String): List<Model?> {
    val items: MutableList<Model?> = ArrayList<Model?>()
    val jsonElement = JsonParser.parseString(json)
    if (jsonElement.isJsonObject) {
      val jsonObject = JsonParser.parseString(json).asJsonObject
      if (jsonObject.get("data").isJsonObject) {
        val missionList = GsonUtils.gson.fromJson<MissionList?>(
          jsonObject.get("data"),
          MissionList::class.java
        )
        val missions = missionList.missions
        missionCount = if (missions != null) missions.size else 0
        // A null usableAmount shows as 0; this is why fetchMissions waits for the point request
        // before loading missions.
        _pointState.update { it.copy(point = usableAmount ?: 0) }
        if (missionCount!! > 0) {
          // Missions that are not enabled are listed first
          val filtered =
            if (missions != null)
              // partition keeps the order within each group, so [A enabled, B disabled, C enabled]
              // becomes [B, A, C].
              missions.partition { it.isEnabled() == false }.run { first + second }
            else
              emptyList()
          items.addAll(filtered)
        } else {
          val empty = Empty(
            title = Global.getAppContext()
              .getString(ResourceIds2.Message_MissionZero)
          )
          // This id is what retainMissionItems matches, so the placeholder is removed on the next
          // reload like a mission row.
          empty.id = MissionHeader::class.java.simpleName
          empty.composeIcon = R.drawable.ic_mission
          empty.composeIconColor = AtomicColorPalette.Grey.c400
          empty.composeBackgroundColor = AtomicColorPalette.Grey.c200
          empty.composeViewHeight = 175.dp
          empty.type = "empty.cell"
          empty.setBackgroundColor2("grey_100")
          items.add(empty)
        }
        // The caution row goes after the missions or after the empty placeholder, whichever was
        // added.
        val caution = missionList.caution
        if (caution != null) {
          items.add(caution)
        }
      }
    }
    return items
  }

  // Removes the previously shown mission items before new ones are inserted
  private fun retainMissionItems() {
    // filter returns a separate list, so removeModel can change items while that list is walked.
    items.filter {
      it is MissionHeader ||
              it is Mission ||
              it is Empty && it.id == MissionHeader::class.java.simpleName ||
              it is MissionCaution
    }.toList().forEach(::removeModel)
  }

  private fun onRecommendedLoaded(onSuccess: Runnable?, response: Response<*>) {
    runCallback(onSuccess)
    // Read before parseJson runs, so an empty link means this response is the first page.
    val isInitialize = nextPageLink.isNullOrEmpty()
    val models: MutableList<Model?> = parseJson(response.body() as String).toMutableList()
    val value = Global.getAppContext()
      .getString(ResourceIds2.Section_RecommendedBidding)
    for (model in models) {
      if (model is Event) {
        // Each Event is tagged with the section name, so later tracking of saves knows which
        // section it came from.
        model.ublScrapObjectSection = value
      }
    }
    if (isInitialize) {
      val header = SectionHeader()
      header.type = "section.header"
      header.title = Global.getAppContext()
        .getString(ResourceIds2.Section_RecommendedBidding)
      header.setPaddingSize(SectionHeader.SectionHeaderSize.MEDIUM)
      // The section header is added only above the first page, so later pages append without
      // repeating it.
      models.add(0, header)
    }
    appendData(makeSpaceDataList(models))
  }

  private fun onRecommendedFailed(onError: Runnable?, response: Response<*>) {
    NetworkErrorHandler.handleResponseError(response)
    runCallback(onError)
  }

  override fun onLoadCallbacks(
    startHandler: Runnable?,
    successHandler: Runnable?,
    failureHandler: Runnable?,
    endHandler: Runnable?
  ) {
    // A stored next link is followed as given; without one, the first recommendation page is
    // requested.
    val call = if (!nextPageLink.isNullOrEmpty()) {
      ApiFactory.getApiService().getUrl(nextPageLink!!)
    } else {
      ApiFactory.getApiService()
        .getUrl("missions/recommendation/prepayment_events")
    }
    request(
      call,
      startHandler = startHandler,
      successHandler = { onRecommendedLoaded(successHandler, it) },
      failureHandler = { onRecommendedFailed(failureHandler, it) },
      endHandler = endHandler
    )
  }

  fun onClickMissionAction(mission: Mission) {
    // The type comes from the mission's state at tap time, before the coroutine starts.
    val missionType = MissionType.fromState(mission.state)
    viewModelScope.launch {
      // A mission without an id ends the coroutine, so the use case is never called.
      val id = mission.id ?: return@launch
      when (
        val result = missionComposeActionUseCase(
          missionId = id,
          type = missionType.type,
          action = mission.getActionType(),
          onError = { message -> toast(message) }
        )
      ) {
        is BottomSheetResult.Success -> {
          // Suspends until collectors have the model.
          _missionEvents.emit(result.model)
        }
        is BottomSheetResult.Error -> return@launch
      }
    }
  }

  /**
   * Impressions default to the mission page navigation, and each item's extra data comes from
   * buildEventParams.
   */
  override fun defaultConfig(): ImpressionInjectionConfig {
    return ImpressionInjectionConfig(
      defaultNavigation = UblNavigation.MY_PAGE_MISSION.snapshot(),
      extraProvider = { item -> buildEventParams(item) }
    )
  }

  /**
   * Marks the point animation as played, so the UI reading pointState can avoid running it again.
   */
  fun animatedPointDone() = viewModelScope.launch {
    _pointState.update { it.copy(pointAnimated = true) }
  }

  fun checkMissionAvailability(missionId: String?, onAvailable: () -> Unit) {
    // A null id returns at once, with no request and no toast.
    if (missionId == null) return
    viewModelScope.launch {
      when (val result =
        missionAvailableUseCase(missionId)) {
        is MissionAvailabilityResult.Success -> {
          // Only AVAILABLE runs onAvailable; any other status, and an error result, never calls
          // it.
          when (result.availability.status) {
            MissionAvailability.Status.AVAILABLE -> {
              onAvailable()
            }

            MissionAvailability.Status.UNAVAILABLE -> {
              toast(
                Global.getAppContext().getString(ResourceIds2.Message_MissionConflict)
              )
            }

            MissionAvailability.Status.COMPLETED -> {
              toast(
                Global.getAppContext().getString(ResourceIds2.Message_MissionDone)
              )
            }

            else -> {}
          }
        }
        is MissionAvailabilityResult.Error -> {}
      }
    }
  }

  /**
   * A non-Event item gives null; for an Event with adScore 3, ad_score is sent as the string "3"
   * inside the JSON text.
   */
  private fun buildEventParams(item: Any?): String? {
    val event = item as? Event ?: return null
    val removeNullValues = CollectionUtils.removeNullValues(
      mapOf(
        "bidding_type" to event.biddingType?.getNonStandardApiValue(),
        "ad_score" to event.adScore?.toString()
      )
    )
    // An empty map gives null rather than "{}".
    return if (removeNullValues.isEmpty()) null else JSONObject(removeNullValues).toString()
  }

  /** Whether the create trigger has run; later runTriggers calls take the resume trigger instead. */
  private var created = false

  /**
   * Runs the create trigger on the first call and the resume trigger on later ones. The refresh
   * trigger runs whenever it is given.
   */
  fun runTriggers(
    onCreateTrigger: (() -> Unit)? = null,
    onResumeTrigger: (() -> Unit)? = null,
    onRefreshTrigger: (() -> Unit)? = null,
  ) {
    // The refresh trigger runs before the create or resume choice on every call where it is given.
    onRefreshTrigger?.invoke()
    // A call with neither trigger leaves created untouched, so a later call with a create trigger
    // still runs it.
    if (onCreateTrigger == null && onResumeTrigger == null) return
    if (!created) {
      created = true
      onCreateTrigger?.invoke()
    } else {
      onResumeTrigger?.invoke()
    }
  }

  /**
   * Loads the usable point first, since the mission rows read it, then the missions. onLoaded
   * runs once the mission request has ended.
   */
  fun fetchMissions(onLoaded: (() -> Unit)? = null, isFirstLoad: Boolean = false) {
    // Missions load from the end handler, so they run after the point request succeeds or fails;
    // after a failure the earlier usableAmount, or 0, is shown.
    fetchUsablePoint(
      endRunnable = Runnable {
        // isFirstLoad becomes isScrollUp, so only a first load resets pageIndex.
        loadMissions(endRunnable = onLoaded?.let { Runnable(it) }, isScrollUp = isFirstLoad)
      }
    )
  }

  fun pointAmount(): Int? = usableAmount

  /**
   * Null until missions have been parsed once; afterwards it is the count from the latest parse.
   */
  fun missionStatus(): Int? = missionCount
}
