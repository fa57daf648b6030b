/*
 * Renders the doctor detail screen: a title bar with share and scrap actions, an optional
 * underline tab row tied to a horizontal pager of category pages, a rolling banner built from the
 * doctor's ask and view counts, and a row of one to three bottom buttons. State flows from
 * SearchDoctorViewModel2.uiState into the composables here, and user actions go back through that
 * view model's methods. The pager and the selected tab stay in sync through the view model: pager
 * page changes are pushed to selectCategoryPosition, and tab clicks only scroll the pager. A
 * "home" category page uses a separate SearchDoctorViewModel, which can ask the pager to jump to
 * another category by scheme.
 */
package com.ixverel.beautyplastic.compose.doctor_hospital.doctor

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import com.pritalix.android.ui.delegate.SideEffect
import com.pritalix.bds.block.variable.NavigationBar
import com.pritalix.com.core.ui.component.unit.BottomButtonUnitComponent
import com.pritalix.com.core.ui.component.unit.ButtonColorTypeStyle
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.item.BottomButtonItemComponent
import com.ixverel.beautyplastic.compose.component.item.BottomTwoButtonItemComponent
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.extension.toUriOrNull
import com.ixverel.beautyplastic.fragment.etc.SchemeListScreen
import com.ixverel.beautyplastic.fragment.etc.SchemeRoot
import com.ixverel.beautyplastic.fragment.mypage.ScrapedListTab
import com.ixverel.beautyplastic.helper.KakaoShareHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.utils.ServerClock
import com.ixverel.beautyplastic.viewmodel.etc.SchemeListComposeViewModel
import com.ixverel.beautyplastic.viewmodel.hospital.SearchDoctorDetailAskButton
import com.ixverel.beautyplastic.viewmodel.hospital.SearchDoctorViewModel
import com.ixverel.beautyplastic.viewmodel.hospital.SearchDoctorViewModel2
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.google.android.material.snackbar.Snackbar
import design.TitleNavigationBar
import app.badge.underLineTabBlock
import icons.AppIcons
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import navigation.NavigationRoute
import com.ixverel.beautyplastic.R
import theme.shapes
import app.ui.toAnnotatedString
import theme.AppTheme

/**
 * 의사 상세 화면
 */
@Composable
fun SearchDoctorDetailScreen(
    viewModel: SearchDoctorViewModel2,
    onBackPressed: () -> Unit,
    onPatientRequestLauncher: ActivityResultLauncher<Intent>
) {
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsState()

    // initialPage is read only when the state is first remembered; pageCount is a lambda, so the
    // page total follows the current category list on every read.
    val pagerState = rememberPagerState(
        initialPage = uiState.pageCategory.position,
        pageCount = { uiState.pageCategory.categories.size }
    )

    // 롤링 배너에 무작위로 쓰이는 아이콘
    val bannerIcons = listOf(
        R.drawable.ic_rolling_banner_1,
        R.drawable.ic_rolling_banner_2,
        R.drawable.ic_rolling_banner_3,
        R.drawable.ic_rolling_banner_4,
        R.drawable.ic_rolling_banner_5,
        R.drawable.ic_rolling_banner_6
    )

    val screenWidth = context.resources.displayMetrics.widthPixels

    val scope = rememberCoroutineScope()
    // Scroll state per pager page index, held outside the pager so a list keeps its position when
    // its page leaves composition and comes back; getOrPut below creates one on the first visit to
    // a page.
    val listStates = remember { mutableStateMapOf<Int, LazyListState>() }

    // viewModel() returns the instance already held by the current owner for this type, so the
    // factory, and the searchDoctor it captures, is used only when no instance exists yet.
    val homeViewModel: SearchDoctorViewModel = viewModel(
        factory = SearchDoctorViewModel.buildInitializer(uiState.pageState.searchDoctor)
    )

    Scaffold(
        topBar = {
            TitleNavigationBar(
                title = "${uiState.pageState.searchDoctor?.name ?: ""} ${uiState.pageState.searchDoctor?.position ?: ""}",
                modifier = Modifier.statusBarsPadding(),
                onBackClick = onBackPressed,
                trailing = NavigationBar.Trailing.Icons(
                    listOf(
                        shareMenu(context, viewModel),
                        scrapMenu(viewModel)
                    )
                )
            )
        },
        containerColor = SemanticColorToken.Container.Neutral.inverse
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
        ) {
            // The tab row is shown only when the category state reports categories, and a null
            // category name becomes an empty label.
            AnimatedVisibility(visible = uiState.pageCategory.hasCategories()) {
                underLineTabBlock(
                    tabs = uiState.pageCategory.categories.map { category -> category.name ?: "" },
                    selectedIndex = uiState.pageCategory.position,
                    onTabClick = { index ->
                        scope.launch {
                            // Tab clicks only move the pager; the selected tab index changes
                            // later, when the currentPage collector below reports the new page to
                            // the view model.
                            pagerState.animateScrollToPage(index)
                        }
                    }
                )
            }

            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) { page ->
                val category = uiState.pageCategory.categories.getOrNull(page) ?: return@HorizontalPager
                // The category whose id is "home" uses the shared home view model; every other
                // category gets a scheme list.
                if (category.id == "home") {
                    SearchDoctorDetailHomeScreen(homeViewModel)
                } else {
                    // Keyed by the category scheme, so each category keeps its own
                    // SchemeListComposeViewModel and returning to a page reuses the same instance.
                    val schemeListViewModel = viewModel(key = category.scheme) {
                        SchemeListComposeViewModel(
                            category.scheme,
                            SchemeRoot.SEARCH_DOCTOR_DETAIL.root,
                            noResultMessage = "등록된 정보가 없어요"
                        )
                    }
                    // 페이지별 스크롤 위치 유지
                    SchemeListScreen(
                        schemeListViewModel,
                        listStates.getOrPut(page) { LazyListState() }
                    )
                }
            }

            val askCount = uiState.pageState.searchDoctor?.askCount ?: 0
            val viewCount = uiState.pageState.searchDoctor?.viewCount ?: 0
            val bannerState = uiState.pageState.bottomBannerState
            // Banner choice: when a bottom button is shown and askCount > 0, the ask-count banner
            // comes first, and a recent-ask banner is added only if both the last user name and
            // time exist; otherwise a positive viewCount gives one view-count banner. For example,
            // askCount 0 with viewCount 12 falls through to the view-count banner even with
            // buttons shown.
            val banners = if (uiState.pageState.bottomButtonState != SearchDoctorDetailAskButton.NONE && askCount > 0) {
                buildList {
                    // The icon is chosen again on every recomposition of this block, since neither
                    // the list nor the choice is remembered.
                    add(
                        AnimatedRollingBanner(
                            bannerIcons.random(),
                            askCountBannerText(uiState.pageState.searchDoctor)
                        )
                    )
                    if (bannerState?.lastAskUserName != null &&
                        bannerState.lastAskTime != null
                    ) {
                        add(AnimatedRollingBanner(text = recentAskBannerText(bannerState)))
                    }
                }
            } else if (viewCount > 0) {
                listOf(
                    AnimatedRollingBanner(
                        bannerIcons.random(),
                        viewCountBannerText(uiState.pageState.searchDoctor)
                    )
                )
            } else {
                emptyList()
            }

            // An empty list skips the rolling banner entirely.
            if (banners.isNotEmpty()) {
                AnimatedRollingBannerItemComponent(banners)
            }

            // Renders nothing when no doctor is loaded or the button state is NONE.
            bottomButtons(viewModel, onPatientRequestLauncher)
        }
    }

    OldScreenSideEffect(viewModel) {
        refresh()
    }

    // 페이지 변경을 ViewModel에 전달
    LaunchedEffect(Unit) {
        // snapshotFlow emits whenever currentPage changes, from a swipe or from
        // animateScrollToPage, and distinctUntilChanged drops repeats. This is the only place here
        // that updates the selected category position.
        snapshotFlow { pagerState.currentPage }
            .distinctUntilChanged()
            .collect { page ->
                viewModel.selectCategoryPosition(page)
            }
    }

    // A non-empty value is a request from the home page to jump to the category matching that
    // scheme.
    val tabMoveScheme by homeViewModel.sectionId.collectAsState()
    // 홈 화면에서 요청한 탭으로 이동
    LaunchedEffect(Unit) {
        // Reading the delegated State inside snapshotFlow makes each new value emit. Clearing it
        // after handling lets the same scheme trigger a later jump, because snapshotFlow does not
        // emit a value equal to the previous one.
        snapshotFlow { tabMoveScheme }
            .filter { !it.isNullOrEmpty() }
            .collect { scheme ->
                val index = viewModel.findCategoryPosition(scheme)
                // A negative index means no category matched; the request is still cleared below.
                if (index >= 0) {
                    pagerState.animateScrollToPage(index)
                }
                homeViewModel.clearSectionId()
            }
    }
}

/**
 * Builds the share action. On click it reads the doctor from the current uiState value, not from
 * composition, and opens an option dialog whose entry order must match the which indices handled
 * below: 0 shares through Kakao, 1 shares a link, 2 dismisses.
 */
@Composable
private fun shareMenu(
    context: Context,
    viewModel: SearchDoctorViewModel2
): NavigationBar.Item {
    return NavigationBar.Item(
        icon = AppIcons.share,
        onClick = {
            val shareDialogOptionEntries = listOf(
                context.getString(R.string.share_kakao),
                context.getString(R.string.share_link),
                context.getString(R.string.share_cancel)
            )
            val doctor = viewModel.uiState.value.pageState.searchDoctor

            viewModel.showAlertDialog(
                SideEffect.AlertDialog.Optional(
                    title = context.getString(R.string.share_title),
                    options = shareDialogOptionEntries
                ) { dialog, which, dialogContext ->
                    when (which) {
                        0 -> { // 카카오톡 공유
                            val helper = KakaoShareHelper()
                            // Kakao sharing needs a loaded doctor, so with a null doctor this
                            // option does nothing here.
                            if (doctor != null) {
                                helper.shareSearchDoctor(dialogContext, doctor)
                            }
                        }
                        1 -> { // 링크 공유
                            // Unlike the Kakao branch, link sharing passes the doctor even when it
                            // is null.
                            KakaoShareHelper().shareModel(dialogContext, doctor)
                        }
                        2 -> { // 취소
                            dialog.dismiss()
                        }
                    }
                }
            )
        }
    )
}

/**
 * Builds the scrap toggle. Collecting uiState here makes the icon and selected flag recompose when
 * isLiked changes; a null doctor or null isLiked counts as not liked.
 */
@Composable
private fun scrapMenu(
    viewModel: SearchDoctorViewModel2
): NavigationBar.Item {
    val doctor = viewModel.uiState.collectAsState().value.pageState.searchDoctor
    val isLiked = doctor?.isLiked == true

    return NavigationBar.Item(
        icon = if (isLiked) AppIcons.scrapOn else AppIcons.scrapOff,
        selected = isLiked,
        onClick = {
            if (doctor?.isLiked == false) {
                // Tracking fires only when a doctor is loaded and currently not liked, so unliking
                // and a missing doctor are not tracked.
                EventTracker.trackLikeDoctor()
            }
            viewModel.likeAfterVerified(doctor, {
                // This reads isLiked on the doctor captured when the item was composed. True shows
                // a short snackbar whose action scheme opens the scrap page on the liked-doctor
                // tab; anything else shows the failure toast.
                if (doctor?.isLiked == true) {
                    viewModel.showSnackBar(
                        Global.instance.getString(R.string.scrap_done_title),
                        Global.instance.getString(R.string.scrap_done_message),
                        "babi://v7/main/scrap?tab=${ScrapedListTab.LIKE_DOCTOR_ITEM.type}",
                        Snackbar.LENGTH_SHORT
                    )
                } else {
                    viewModel.showToast(Global.instance.getString(R.string.scrap_fail))
                }
            })
        }
    )
}

/**
 * 1.5초마다 다음 항목으로 넘어가는 롤링 띠배너
 */
@Composable
fun AnimatedRollingBannerItemComponent(animatedRollingBanner: List<AnimatedRollingBanner>) {
    // Index of the banner on screen. It is not reset when the list changes, so getOrNull below
    // covers an index left past the end until the next step wraps it.
    var currentIndex by remember { mutableIntStateOf(0) }

    Surface(color = SemanticColorToken.Container.Primary.subtle) {
        // Each index change slides the new row in from below and the old one out upward, both with
        // fades; SizeTransform without clipping lets the rows draw outside the bounds while
        // moving.
        AnimatedContent(
            targetState = currentIndex,
            transitionSpec = {
                (slideInVertically { it } + fadeIn())
                    .togetherWith(slideOutVertically { -it } + fadeOut())
                    .using(SizeTransform(clip = false))
            },
            label = "롤링 띠배너"
        ) { index ->
            val item = animatedRollingBanner.getOrNull(index) ?: return@AnimatedContent
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // An icon value of 0 means no image, and the 4dp spacer is dropped with it so the
                // text starts at the padding.
                if (item.icon != 0) {
                    Image(
                        painter = painterResource(item.icon),
                        contentDescription = "롤링 띠배너 아이콘"
                    )
                    Spacer(modifier = Modifier.size(4.dp))
                }
                Text(
                    text = item.text.toAnnotatedString(),
                    color = SemanticColorToken.Content.Neutral.default,
                    style = BdsTypography.bodySDefault
                )
            }
        }
    }

    // Keyed on the index and the list size, so each advance restarts the effect and schedules the
    // next one, forming a 1.5 second loop. The modulo wraps the index: with 2 items it goes 0, 1,
    // 0, 1. With one item the index stays 0, the keys do not change and the loop stops after its
    // first run.
    LaunchedEffect(currentIndex, animatedRollingBanner.size) {
        delay(1500L)
        currentIndex = (currentIndex + 1) % animatedRollingBanner.size
    }
}

/**
 * Builds the bottom action row for the current button state. Each local function returns a
 * composable lambda or null, and a layout is drawn only when every button it needs is non-null, so
 * in TWO or THREE a missing hospitalScheme hides the whole row.
 */
@Composable
private fun bottomButtons(
    viewModel: SearchDoctorViewModel2,
    onPatientRequestLauncher: ActivityResultLauncher<Intent>
) {
    val uiState by viewModel.uiState.collectAsState()

    val currentAskButton = uiState.pageState.bottomButtonState
    val currentDoctor = uiState.pageState.searchDoctor ?: return

    if (currentAskButton == SearchDoctorDetailAskButton.NONE) {
        return
    }

    // 병원 홈페이지 버튼 (버튼 1개 구성에서는 없음)
    fun hospitalButton(): (@Composable () -> Unit)? {
        // ONE shows only the ask button, so no hospital button is built.
        if (currentAskButton == SearchDoctorDetailAskButton.ONE) return null
        val hospitalScheme = currentDoctor.hospitalScheme ?: return null
        return {
            BottomButtonUnitComponent(
                onClick = { viewModel.push(hospitalScheme) },
                modifier = Modifier.fillMaxSize(),
                text = stringResource(R.string.doctor_hospital_button),
                textStyle = BdsTypography.titleSDefault,
                style = ButtonColorType.COMMON_SECONDARY
            )
        }
    }

    // 카카오 상담 버튼 (버튼 3개 구성에서만 표시)
    fun kakaoButton(): (@Composable () -> Unit)? {
        // Only the three-button layout includes the Kakao button.
        if (currentAskButton != SearchDoctorDetailAskButton.THREE) return null
        return {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                val kakaoStyle: ButtonColorTypeStyle = ButtonColorType.KAKAO
                // The icon is tinted with the Kakao style's text color so icon and label match.
                val textColor = kakaoStyle.toButtonColors().textColor
                BottomButtonUnitComponent(
                    onClick = {
                        viewModel.navigate(onPatientRequestLauncher, NavigationRoute.doctorAsk(currentDoctor))
                    },
                    modifier = Modifier.fillMaxSize(),
                    icon = R.drawable.ic_kakao,
                    iconColor = textColor,
                    text = stringResource(R.string.doctor_kakao_button),
                    textStyle = BdsTypography.titleSDefault,
                    subTextStyle = BdsTypography.captionSDefault,
                    style = kakaoStyle
                )

                val operationTimes = currentDoctor.operationTime
                // Today's hours are the entry whose day number equals ServerClock's day of week; a
                // separate entry with dayType LAUNCH_TIME holds the range in which the badge is
                // hidden.
                val currentDay = operationTimes?.find {
                    it.dayName?.dateInt == ServerClock.getDayOfWeek()
                }
                val launchDay = operationTimes?.find {
                    it.dayType == Hospital.DayType.LAUNCH_TIME
                }

                // 오늘 운영 시간 안이면서 점심시간이 아닐 때만 배지 표시
                if (currentDay?.dayFrom != null && currentDay.dayTo != null) {
                    val currentTime = ServerClock.getCurrentTime()
                    // All times are compared as minutes since midnight: "09:30" becomes 9 * 60 +
                    // 30 = 570. Each hour string must split on ":" into at least two numeric
                    // parts, or the indexing or toInt throws.
                    val currentTimeValue = currentTime.hours * 60 + currentTime.minutes
                    val dayFrom = currentDay.dayFrom.split(":")
                    val dayFromValue = dayFrom[0].toInt() * 60 + dayFrom[1].toInt()
                    val dayTo = currentDay.dayTo.split(":")
                    val dayToValue = dayTo[0].toInt() * 60 + dayTo[1].toInt()

                    val isOnLaunchTime = if (launchDay?.dayFrom != null && launchDay.dayTo != null) {
                        val launchFrom = launchDay.dayFrom.split(":")
                        val launchFromValue = launchFrom[0].toInt() * 60 + launchFrom[1].toInt()
                        val launchTo = launchDay.dayTo.split(":")
                        val launchToValue = launchTo[0].toInt() * 60 + launchTo[1].toInt()
                        // Both ends are inclusive: with LAUNCH_TIME 12:30 to 13:30 (750..810),
                        // both 12:30 and 13:30 count as inside.
                        currentTimeValue in launchFromValue..launchToValue
                    } else {
                        false
                    }

                    // Example: hours 09:00 to 18:00 (540..1080) and a 12:30 to 13:30 LAUNCH_TIME
                    // range; at 12:40 (760) no badge is shown, at 14:00 (840) it is.
                    if (currentTimeValue in dayFromValue..dayToValue && !isOnLaunchTime) {
                        // The badge is centered at the top and shifted 7dp up, so it overlaps the
                        // top edge of the Kakao button.
                        Row(
                            modifier = Modifier
                                .align(Alignment.TopCenter)
                                .offset(y = (-7).dp)
                                .background(
                                    SemanticColorToken.Container.Neutral.default,
                                    AppTheme.shapes.pill
                                )
                                .height(20.dp)
                                .padding(horizontal = 6.dp),
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(8.dp)
                                    .background(Color(0xFF45D2A0), AppTheme.shapes.circle)
                            )
                            Text(
                                text = "5분 내 답변",
                                color = SemanticColorToken.Content.Neutral.inverse,
                                style = BdsTypography.captionSDefault
                            )
                        }
                    }
                }
            }
        }
    }

    // 상담신청 버튼
    fun askButton(): (@Composable () -> Unit)? {
        // Scheme and title come from the uiState of this composition; a null title falls back to
        // the default label.
        val askButtonScheme = uiState.pageState.bottomButtonScheme
        val askButtonTitle = uiState.pageState.bottomButtonTitle
        return {
            BottomButtonUnitComponent(
                onClick = {
                    val uri = SchemeHandler.normalizeScheme(askButtonScheme).toUriOrNull()
                    // 병원 이벤트 링크에는 진입 경로를 붙여서 연다
                    viewModel.push(
                        if (uri?.host == "hospitals" && uri.lastPathSegment == "events") {
                            // Only a normalized URI with host "hospitals" and last path segment
                            // "events" gets a root query parameter naming this screen; in every
                            // other case, including a null parse, the raw askButtonScheme is
                            // pushed, not the normalized one.
                            uri.buildUpon()
                                .appendQueryParameter("root", SchemeRoot.SEARCH_DOCTOR_DETAIL.root)
                                .build()
                                .toString()
                        } else {
                            askButtonScheme
                        }
                    )
                },
                modifier = Modifier.fillMaxSize(),
                text = askButtonTitle ?: "상담신청",
                textStyle = BdsTypography.titleSDefault,
                subTextStyle = BdsTypography.captionSDefault,
                style = ButtonColorType.PLASTIC_SURGERY
            )
        }
    }

    // All three are built before the when, so each branch only checks for null.
    val hospitalButtonContent = hospitalButton()
    val kakaoButtonContent = kakaoButton()
    val askButtonContent = askButton()

    when (currentAskButton) {
        // 상담신청
        SearchDoctorDetailAskButton.ONE -> {
            // askButton never returns null, so this check always passes; the single button fills a
            // 52dp row with 16dp side and 10dp vertical padding.
            if (askButtonContent != null) {
                Box(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 10.dp)
                        .fillMaxWidth()
                        .height(52.dp)
                ) {
                    askButtonContent()
                }
            }
        }

        // 병원 홈페이지 + 상담신청
        SearchDoctorDetailAskButton.TWO -> {
            if (hospitalButtonContent != null && askButtonContent != null) {
                BottomTwoButtonItemComponent(
                    fullWidth = false,
                    first = hospitalButtonContent,
                    second = askButtonContent
                )
            }
        }

        // 병원 홈페이지 + 카카오 상담 + 상담신청
        SearchDoctorDetailAskButton.THREE -> {
            if (hospitalButtonContent != null && kakaoButtonContent != null && askButtonContent != null) {
                BottomButtonItemComponent(
                    first = hospitalButtonContent,
                    second = kakaoButtonContent,
                    third = askButtonContent
                )
            }
        }

        // NONE already returned above; this branch only keeps the when exhaustive.
        SearchDoctorDetailAskButton.NONE -> {}
    }
}

// 상담신청 수 배너 문구 (숫자 부분 강조)
private fun askCountBannerText(searchDoctor: SearchDoctor?): SpannableString {
    // The primary color and bold span run from index 5 until count.length + 6, so the highlighted
    // range depends on where the format resource places the count; for a 3-character count it
    // covers indices 5 until 9.
    val count = FormatUtils.formatCount(searchDoctor?.askCount ?: 0)
    val text = String.format(Global.instance.getString(R.string.doctor_ask_count_format), count)
    val spannable = SpannableString(text)
    val color = ContextCompat.getColor(Global.instance, R.color.primary)
    val end = count.length + 6
    spannable.setSpan(ForegroundColorSpan(color), 5, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannable.setSpan(StyleSpan(Typeface.BOLD), 5, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}

// 최근 상담신청 배너 문구
private fun recentAskBannerText(bannerState: SearchDoctorViewModel2.SearchDoctorBottomBannerState?): SpannableString {
    // lastAskTime is parsed as "yyyy-MM-dd HH:mm:ss"; a null date counts as time 0, which makes
    // the elapsed time very large and gives the "최근" wording.
    val date = DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", bannerState?.lastAskTime)
    val elapsedSeconds = (ServerClock.getCurrentTime().time - (date?.time ?: 0L)) / 1000
    // Up to 600 seconds reads "방금 전"; up to 3600 shows whole minutes, so 1500 seconds gives "25분
    // 전"; anything longer reads "최근". A negative value, from a time ahead of the server clock,
    // also reads "방금 전".
    val elapsedText = if (elapsedSeconds <= 600L) {
        "방금 전"
    } else if (elapsedSeconds <= 3600L) {
        "${elapsedSeconds / 60}분 전"
    } else {
        "최근"
    }
    // No spans are set, so this banner uses the plain text style; a null user name leaves the
    // sentence starting with "님이".
    return SpannableString("${bannerState?.lastAskUserName ?: ""}님이 $elapsedText 상담신청 했어요.")
}

// 관심 조회 수 배너 문구 (인원 부분 강조)
private fun viewCountBannerText(searchDoctor: SearchDoctor?): SpannableString {
    val count = "${FormatUtils.formatCount(searchDoctor?.viewCount ?: 0)}명"
    val text = "${count}이 이 의사를 관심 있게 봤어요."
    val spannable = SpannableString(text)
    // The text begins with count, so start is 0 and both spans cover the same range: for count
    // "12명" they cover indices 0 until 3.
    val start = text.indexOf(count)
    spannable.setSpan(
        ForegroundColorSpan(ContextCompat.getColor(Global.instance, R.color.primary)),
        0,
        count.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    spannable.setSpan(StyleSpan(Typeface.BOLD), start, count.length + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}
