/*
 * An activity that shows the user's point balance above a list of missions, built with Compose.
 * ComposeContent hands the view model to BenefitZoneScreen, which collects pointState into the
 * layout and turns each missionEvents emission into a bottom popup. onResume and onComplete pass
 * lambdas to runTriggers: the create path loads missions and logs the first view once loading
 * ends, the resume path logs a view, and the refresh path reloads missions. The view model built
 * in provideViewModelFactory gets binders that attach click handlers to the MissionHeader and
 * Mission items it shows. isFirstLoad is the state shared between loadMissions and trackFirstView.
 */
package com.ixverel.beautyplastic.activity.etc

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.core.ModelBinder
import com.pritalix.android.ui.delegate.SideEffect
import com.pritalix.bds.block.variable.ButtonChip.Size
import com.pritalix.bds.block.variable.ButtonChip.Type
import com.pritalix.bds.component.rule.ButtonRule.ColorSet
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.component._etc.rolling_number.RollingNumberTextItemComponent
import com.ixverel.beautyplastic.compose.component.block.TitleBlock
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.helper.Completable
import com.ixverel.beautyplastic.helper.MissionHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.mission.Mission
import com.ixverel.beautyplastic.model.content.mission.MissionActionType
import com.ixverel.beautyplastic.model.content.mission.MissionHeader
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblCategory
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.user_tracking.babitracker.UblTracker
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.etc.BenefitZoneUiState
import com.ixverel.beautyplastic.viewmodel.etc.BenefitZoneViewModel
import app.badge.ButtonChipBlock
import components.TopBar
import icons.AppIcons
import org.json.JSONObject
import com.ixverel.beautyplastic.R
import theme.appShapes
import kotlin.reflect.KClass

/**
 * Implementing Completable supplies onComplete, which reloads missions through the refresh
 * trigger.
 */
class BenefitZoneActivity : BaseComposeActivity<BenefitZoneViewModel>(), Completable {

    /**
     * Starts true and is read by loadMissions. Only trackFirstView clears it, after the first
     * load's onLoaded callback runs. reloadMissions never reads it and always passes false.
     */
    private var isFirstLoad: Boolean = true

    /**
     * Returned by contentInsets, so the base activity is given a zero inset and the Scaffold
     * handles the top spacing.
     */
    private val topPaddingValue: Dp = 0.dp

    @Composable
    override fun ComposeContent(index: Int) {
        // If getViewModel returns null, nothing is composed.
        getViewModel()?.let {
            BenefitZoneScreen(
                viewModel = it
            )
        }
    }

    @Composable
    fun BenefitZoneScreen(viewModel: BenefitZoneViewModel){
        // collectAsState recomposes this screen whenever pointState emits a new
        // BenefitZoneUiState.
        val uiState = viewModel.pointState.collectAsState()

        BenefitZoneHomeScreen(
            viewModel = viewModel,
            uiState = uiState.value
        )

        // Keying on viewModel starts one collector for each view model instance, and it is
        // cancelled when the screen leaves composition. Each emitted sheet is wrapped as a
        // ComposeBottomPopup before it is shown.
        LaunchedEffect(viewModel) {
            viewModel.missionEvents.collect { sheet ->
                viewModel.showBottomDialog(SideEffect.BottomDialog.ComposeBottomPopup(sheet))
            }
        }
    }

    @Composable
    fun BenefitZoneHomeScreen(viewModel: BenefitZoneViewModel, uiState: BenefitZoneUiState) {
        // Remembered here so the list scroll position survives recomposition; it is then passed
        // down to DataListView.
        val listState = rememberLazyListState()

        Scaffold(
            topBar = {
                BenefitZoneTopBar()
            },
        ) { paddings ->
            BenefitZoneContent(
                model = viewModel,
                listState = listState,
                uiState = uiState,
                paddings = paddings
            )
        }

        // The lambda's receiver is passed to refreshScreen, which resets state, refetches
        // available missions and refreshes the list.
        OldScreenSideEffect(viewModel) {
            refreshScreen(this)
        }
    }

    @Composable
    private fun BenefitZoneTopBar() {
        // statusBarsPadding keeps the title below the system status bar, and the back action
        // closes the activity.
        TopBar(
            title = stringResource(R.string.benefit_zone_title),
            modifier = Modifier.statusBarsPadding(),
            onBackClick = {
                finish()
            }
        )
    }


    @Composable
    private fun BenefitZoneContent(
        model : BenefitZoneViewModel,
        listState: LazyListState,
        uiState: BenefitZoneUiState,
        paddings: PaddingValues,

        ){
        Column(
            modifier = Modifier.padding(paddings).background(SemanticColorToken.Background.Neutral.soft)){
            Text(
                text = "내 포인트",
                modifier = Modifier.padding(start = 18.dp),
                color = SemanticColorToken.Content.Neutral.subtle,
                style = BdsTypography.bodySDefault
            )

            Spacer(modifier = Modifier.width(2.dp))
            Row(
                modifier = Modifier.padding(horizontal = 18.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(AppIcons.pointIcon),
                    contentDescription = "",
                    modifier = Modifier.size(16.dp)
                )
                Spacer(modifier = Modifier.width(2.dp))
                // The rolling animation runs only while pointAnimated is false and the point is
                // nonzero. A point of 0 goes straight to the static branch, so zero is never
                // animated. When the roll finishes, onRollingNumberFinished calls
                // animatedPointDone.
                if(!uiState.pointAnimated && uiState.point != 0){
                    // 롤링넘버 모션 타이틀
                    val animatedAmount = FormatUtils.formatNumber(uiState.point)
                    // The number is formatted with formatNumber, and the "원" unit is drawn as a
                    // separate TitleBlock next to it.
                    RollingNumberTextItemComponent(
                        animatedAmount,
                        BdsTypography.headingSDefault,
                        SemanticColorToken.Content.Neutral.default
                    ) {
                        onRollingNumberFinished(model)
                    }

                    TitleBlock(
                        "원",
                        SemanticColorToken.Content.Neutral.default,
                        BdsTypography.headingSDefault
                    )
                } else {

                    // The static branch uses formatPrice and draws a single TitleBlock with no
                    // separate unit block.
                    val amount = FormatUtils.formatPrice(uiState.point)
                    TitleBlock(
                        amount,
                        SemanticColorToken.Content.Neutral.default,
                        BdsTypography.headingSDefault
                    )
                }

                // The weighted spacer takes the remaining row width, which pushes the button to
                // the right edge.
                Spacer(modifier = Modifier.weight(1f))

                // Paints a white rounded background behind the outline chip.
                Box(
                    modifier = Modifier.background(Color.White, MaterialTheme.appShapes.rounded)
                ) {
                    ButtonChipBlock(
                        type = Type.OUTLINE,
                        size = Size.MEDIUM,
                        colorSet = ColorSet.NEUTRAL_SOFT,
                        text = "사용하기",
                        trailingIcon = AppIcons.arrowIcon,
                        onClick = {
                            openPrepaymentEvent(model)
                        }
                    )
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            // The model supplies the rows. The header adds the mission title above them, and
            // pull-to-refresh is turned off.
            DataListView(
                modifier = Modifier.fillMaxSize().background(SemanticColorToken.Background.Neutral.default),
                model = model,
                listState = listState,
                onHeader = {
                    Column {
                        Spacer(modifier = Modifier.height(12.dp))
                        TitleBlock(
                            stringResource(R.string.benefit_zone_mission_title),
                            SemanticColorToken.Content.Neutral.default,
                            BdsTypography.headingSDefault
                        )
                    }
                },
                refreshable = false
            )
        }
    }

    override val contentInsets: Dp? get() {
        return topPaddingValue
    }

    override fun viewModelClass(): KClass<BenefitZoneViewModel> {
        return BenefitZoneViewModel::class
    }

    /**
     * Passed as the completion callback of RollingNumberTextItemComponent.
     */
    private fun onRollingNumberFinished(model: BenefitZoneViewModel) {
        model.animatedPointDone()
    }

    private fun openPrepaymentEvent(model: BenefitZoneViewModel) {
        // Pushes the prepayment event category scheme. The MissionHeader detail handler pushes the
        // same scheme.
        model.push("babi://v7/detail/event/treatments?category_id=prepayment_event")
    }

    private fun refreshScreen(model: BenefitZoneViewModel) {
        // The order is reset state, then fetch available missions, then refresh the view model.
        model.resetState()
        MissionHelper.fetchAvailableMissions()
        model.refresh()
    }

    private fun reloadMissions(activity: BenefitZoneActivity) {
        // Passes isFirstLoad = false and no onLoaded callback, so a reload never logs a view
        // event.
        activity.getViewModel()?.fetchMissions(isFirstLoad = false)
    }

    private fun loadMissions(activity: BenefitZoneActivity) {
        // Passes the current flag. Tracking waits for onLoaded, so the view event carries the
        // loaded point amount and mission status.
        activity.getViewModel()?.fetchMissions(onLoaded = { trackFirstView(activity) }, isFirstLoad = activity.isFirstLoad)
    }

    private fun trackFirstView(activity: BenefitZoneActivity) {
        // The flag is cleared before sending, so any later loadMissions call passes false.
        activity.isFirstLoad = false
        EventTracker.trackBenefitZoneView(
            activity.getViewModel()?.pointAmount(),
            activity.getViewModel()?.missionStatus()
        )
    }

    /**
     * Sends the same view event as trackFirstView but leaves isFirstLoad unchanged. It runs from
     * the resume trigger.
     */
    private fun trackView(activity: BenefitZoneActivity) {
        EventTracker.trackBenefitZoneView(
            activity.getViewModel()?.pointAmount(),
            activity.getViewModel()?.missionStatus()
        )
    }

    /**
     * The initializer builds BenefitZoneViewModel with two custom binders: an anonymous one for
     * MissionHeader and Binder for Mission.
     */
    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory {
            initializer {
                BenefitZoneViewModel(
                    customBinders = listOf(
                        object : ModelBinder<MissionHeader> {

                            override fun bind(data: MissionHeader, viewModel: ActionViewModel) {
                                // The header's detail tap opens the same prepayment event scheme
                                // as the "사용하기" button.
                                data.detailHandler = {
                                    viewModel.push("babi://v7/detail/event/treatments?category_id=prepayment_event")
                                }
                            }

                            override fun onBindView(data: MissionHeader, context: Context, viewModel: ActionViewModel) {
                                // Nothing to bind for the header view.
                            }

                        },
                        Binder()
                    )
                )
            }
        }
    }

    override fun onComplete() {
        // Only onRefreshTrigger is supplied here; runTriggers decides whether it runs.
        getViewModel()?.runTriggers(
            onRefreshTrigger = {
                reloadMissions(this@BenefitZoneActivity)
            }
        )
    }

    override fun onResume() {
        super.onResume()

        // Both the create and resume lambdas are handed over, and runTriggers decides which of
        // them run on this resume.
        getViewModel()?.runTriggers(
            onCreateTrigger = {
                loadMissions(this@BenefitZoneActivity)
            },
            onResumeTrigger = {
                trackView(this@BenefitZoneActivity)
            },
        )
    }

    /**
     * Attaches the detail and information handlers to each Mission the view model binds.
     */
    class Binder : ModelBinder<Mission> {
        override fun bind(data: Mission, viewModel: ActionViewModel) {
            // Handlers are attached only for BenefitZoneViewModel, because
            // checkMissionAvailability and onClickMissionAction are called through that type. For
            // any other view model the mission gets no handlers.
            if(viewModel !is BenefitZoneViewModel)
                return

            // The click is tracked before navigating. For PAYMENT_SURVEY_COMPLETE the scheme opens
            // only in the callback checkMissionAvailability is given, so it follows the completion
            // call instead of running alongside it.
            data.detailHandler = {
                EventTracker.trackMissionClick(data.id, data.getName(), data.getCtaText())
                if(data.getActionType() == MissionActionType.PAYMENT_SURVEY_COMPLETE){
                    viewModel.checkMissionAvailability(data.id) {
                        SchemeHandler.handleScheme(scheme = data.scheme)
                    }
                } else {
                    SchemeHandler.handleScheme(scheme = data.scheme)
                }
            }

            // Stored under the "go_mission_information" key. It sends a button click event whose
            // extra JSON holds the mission id and title, then passes the mission to
            // onClickMissionAction.
            data.handlers["go_mission_information"] = {
                UblTracker.send(
                    navigation = UblNavigation.MY_PAGE_MISSION,
                    category = UblCategory.CLICK,
                    objectType = "button",
                    objectId = "혜택 안내 보기",
                    extra = JSONObject(mapOf("mission_id" to data.id, "mission_title" to data.getName())).toString()
                )

                viewModel.onClickMissionAction(data)
            }
        }

        override fun onBindView(data: Mission, context: Context, viewModel: ActionViewModel) {
            // Nothing to bind for the mission view.
        }
    }
}
