/*
 * Builds a Compose screen around an EventAskEndViewModel that is created from the launching
 * intent's "view_type" and "data" extras, plus a binder that wires survey cells. The UI state
 * flows into a top bar title and a scrolling data list. A bottom button slides in over the list
 * only while the state holds a non-empty button scheme and the list counts as at its end; tapping
 * it passes that scheme to SchemeHandler. On a new intent, the same view model has its calls
 * cancelled, its content replaced from the new extras and a refresh issued.
 */
package com.ixverel.beautyplastic.activity.event

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.core.ModelBinder
import app.badge.ButtonDefaultText
import app.badge.NavigationBarComponent
import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.extension.attachBdsSnackBarHost
import com.ixverel.beautyplastic.extension.buildApiUrl
import com.ixverel.beautyplastic.helper.ActivityHolder
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.event.Ask
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.event.EventAskEndUiState
import com.ixverel.beautyplastic.viewmodel.event.EventAskEndViewModel
import kotlin.reflect.KClass

/**
 * 요청 완료 페이지
 *
 * 지원하는 view type
 * - EVENT: 이벤트 요청 완료
 * - DOCTOR: 의사 요청 완료
 * - HOSPITAL: 병원 요청 완료
 *
 * */
class EventAskEndActivity : BaseComposeActivity<EventAskEndViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        attachBdsSnackBarHost()
    }

    override val pageName: String get() {
        return Global.appContext.getString(R.string.ubl_eventtrust_end)
    }

    override val ublNavigation: UblNavigation get() {
        // A null view model falls into the else branch, so it is tracked the same as EVENT.
        val navigation = when (viewModel?.viewType) {
            ViewType.DOCTOR -> UblNavigation.DOCTOR_REQUEST_COMPLETE
            ViewType.HOSPITAL -> UblNavigation.HOSPITAL_REQUEST_COMPLETE
            else -> UblNavigation.EVENT_REQUEST_COMPLETE
        }
        // If the view model, the ask or its id is null, the nullable toString yields the text
        // "null", so the "ask_id" key is always present.
        return navigation.setNavigationMap(mapOf("ask_id" to viewModel?.getAsk()?.id.toString()))
    }

    override fun viewModelClass(): KClass<EventAskEndViewModel> = EventAskEndViewModel::class

    @Composable
    override fun ComposeContent(id: Int) {
        // Nothing is drawn while the view model is null.
        viewModel?.let { renderEventAskEndScreen(it) }
    }

    /**
     * 이벤트 상담 완료 메인 화면
     * - 상단 네비게이션 바
     * - 이벤트/의사/병원 추천 리스트
     * - 추천 페이지 이동 버튼
     * */
    @Composable
    private fun renderEventAskEndScreen(viewModel: EventAskEndViewModel) {
        // The State object itself is passed down, so the children read .value and recompose when a
        // new UI state is emitted.
        val state = viewModel.uiState.collectAsState()
        val listState = rememberLazyListState()

        // 리스트 끝 도달 여부 추적
        val isListAtEnd = remember { derivedStateOf { listState.isListAtEnd() } }

        Scaffold(topBar = {
            buildTopBar(state = state)
        }) { paddingValues ->
            buildContentList(
                viewModel = viewModel,
                listState = listState,
                state = state,
                isAtEnd = isListAtEnd,
                paddingValues = paddingValues
            )
        }

        // 이벤트 처리
        OldScreenSideEffect(viewModel) {
            // The update subscription is made before refresh is requested, and the success
            // snackbar comes last.
            subscribeUpdate()
            refresh()
            showSuccessSnackBar()
        }
    }

    /**
     * 뒤로가기 버튼이 있는 상단 네비게이션 바를 렌더링
     * 뒤로가기 버튼에 의해 자동으로 종료
     * */
    @Composable
    private fun buildTopBar(state: State<EventAskEndUiState>) {
        NavigationBarComponent(
            modifier = Modifier.statusBarsPadding(),
            title = state.value.title,
            onBackClick = { finishActivity() }
        )

    }


    // action

    private fun finishActivity() {
        finish()
    }

    /**
     * 이벤트 추천 리스트 노출
     * */
    @Composable
    private fun buildContentList(
        viewModel: EventAskEndViewModel,
        listState: LazyListState,
        state: State<EventAskEndUiState>,
        isAtEnd: State<Boolean>,
        paddingValues: PaddingValues
    ) {
        val buttonScheme = state.value.recommendationButtonScheme
        // Both conditions are required: an empty scheme keeps the button hidden even at the list
        // end.
        val shouldDisplayButton = buttonScheme.isNotEmpty() && isAtEnd.value

        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(SemanticColorToken.Container.Neutral.inverse)
        ) {
            DataListView(
                modifier = Modifier.fillMaxSize(),
                viewModel = viewModel,
                state = listState,
                dataListState = viewModel.counter.value

            )

            // Enter and exit offsets equal the button's full height, so it slides in from just
            // below the bottom edge and leaves the same way.
            AnimatedVisibility(
                modifier = Modifier
                    .align(Alignment.BottomCenter),
                visible = shouldDisplayButton,
                enter = slideInVertically { fullHeight -> fullHeight },
                exit = slideOutVertically { fullHeight -> fullHeight }) {
                // The scheme is read once when buildContentList composes, and the click opens that
                // value.
                buildBottomButton(buttonScheme, state)
            }
        }
    }


    /**
     * 추천 리스트 노출 후 이동 CTA 버튼
     * */
    @Composable
    private fun buildBottomButton(
        buttonScheme: String,
        uiState: State<EventAskEndUiState>,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(SemanticColorToken.Container.Neutral.inverse)
                .padding(horizontal = 18.dp, vertical = 26.dp)
        ) {
            ButtonDefaultText(
                type = ButtonDefault.Type.FILL,
                size = ButtonDefault.Size.LARGE,
                color = ButtonRule.ColorSet.PRIMARY_DEFAULT,
                text = uiState.value.recommendationButtonTitle,
                onClick = { openSchemeLink(scheme = buttonScheme) }
            )
        }
    }

    private fun openSchemeLink(scheme: String) {
        SchemeHandler.handleScheme(scheme = scheme)
    }

    // logic

    private fun LazyListState.isListAtEnd(): Boolean {
        val layoutInfo = this.layoutInfo
        // An empty list counts as at its end, so the button can show with no items.
        if (layoutInfo.totalItemsCount == 0) {
            return true
        }

        // 케이스 1: 리스트가 맨 위(첫 아이템, 오프셋 0)에 있으면 끝에 도달한 것으로 간주
        val isAtTop =
            firstVisibleItemIndex == 0 && firstVisibleItemScrollOffset == 0
        // Any list resting at its very top also counts as at its end. For example, 20 items with
        // index 0 and offset 0 return true even while the last item is off screen, and a list that
        // fits the screen never leaves this state.
        if (isAtTop) {
            return true
        }

        // 케이스 2: 리스트가 스크롤된 경우
        // 화면에 보이는 마지막 아이템 정보를 확인
        val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull() ?: return false

        // 화면에 보이는 마지막 아이템이 리스트의 전체 아이템 중 마지막 아이템인지 확인
        val isLastItemVisible = lastVisibleItem.index == layoutInfo.totalItemsCount - 1

        // 마지막 아이템의 하단이 뷰포트(화면 가시 영역)의 하단을 벗어나지 않았는지 확인
        val isLastItemFullyVisible =
            (lastVisibleItem.offset + lastVisibleItem.size) <= layoutInfo.viewportEndOffset

        // Example: 10 items, last visible index 9, offset 1800, size 200, viewport end 2000, and
        // 2000 <= 2000 gives true. With offset 1850 the sum is 2050, which gives false.
        return isLastItemVisible && isLastItemFullyVisible
    }


    // 이벤트 및 상담 종류 관리

    /**
     * 요청 완료 화면 유형 (intent 의 view_type 값)
     * - EVENT
     * - DOCTOR
     * - HOSPITAL
     * */
    enum class ViewType {
        /**
         * Names must match the "view_type" extra exactly, because the value is parsed with
         * valueOf.
         */
        EVENT, DOCTOR, HOSPITAL,
    }

    /**
     * 설문 셀(ask.end.survey.cell)에 설문 안내 페이지로 이동하는 핸들러를 연결
     * */
    class SurveyCellHandler : ModelBinder<Ask> {
        /**
         * The context is not used; binding goes through the two-argument overload.
         */
        override fun onBind(
            data: Ask,
            context: Context,
            viewModel: ActionViewModel
        ) {
            bind(data, viewModel)
        }

        override fun bind(
            data: Ask,
            viewModel: ActionViewModel
        ) {
            // Cells of any other type are left unchanged, so their existing detailHandler is kept.
            if (data.type != "ask.end.survey.cell") {
                return
            }
            // The handler is stored on the data object and runs whenever that cell invokes
            // detailHandler.
            data.detailHandler = { openSurveyGuide() }
        }

        private fun openSurveyGuide() {
            // The web view opens on whichever activity ActivityHolder returns; if it returns null,
            // nothing happens.
            ActivityHolder.getActivity()
                ?.let { RedirectHelper.goWebView(it, "event_survey/how_to".buildApiUrl(), Global.appContext.getString(R.string.survey_guide_title)) }
        }

    }

    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        val intent = intent

        // valueOf throws for a missing, empty or differently cased value, and runCatching turns
        // that into EVENT. For example, "DOCTOR" gives DOCTOR, while "doctor" gives EVENT.
        val viewType =
            runCatching { ViewType.valueOf(intent.getStringExtra("view_type") ?: "") }
                .getOrNull()
                ?: ViewType.EVENT
        // This may be null and is passed to the view model as it is.
        val eventAskId = intent.getStringExtra("data")

        return viewModelFactory {
            // SurveyCellHandler is the only binder given to the view model here.
            initializer<EventAskEndViewModel> {
                EventAskEndViewModel(
                    viewType,
                    eventAskId,
                    listOf(SurveyCellHandler())
                )
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later reads of intent in this activity see the new extras instead of the launching ones.
        setIntent(intent)

        // Requests made for the previous content are cancelled before the content is swapped.
        viewModel?.cancelAllCalls()

        // This applies the same parsing and EVENT fallback as provideViewModelFactory.
        val viewType =
            runCatching { ViewType.valueOf(intent.getStringExtra("view_type") ?: "") }
                .getOrNull()
                ?: ViewType.EVENT
        viewModel?.updateContent(viewType, intent.getStringExtra("data"))
        // The refresh runs after updateContent, so it loads the new view type and id.
        viewModel?.refresh()
    }
}
