package com.ixverel.beautyplastic.compose.notification

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.viewModelFactory
import com.pritalix.bds.block.variable.NavigationBar
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.activity.message.REFRESH_RESULT_CODE
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.component.item.ui.BubbleTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabItemComponent
import com.ixverel.beautyplastic.compose.viewModelDelegate
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.utils.FireBaseMessagingService
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.notification.ActivityNotificationListViewModel
import com.ixverel.beautyplastic.viewmodel.notification.ChatListViewModel
import com.ixverel.beautyplastic.viewmodel.notification.MarketingNotificationViewModel
import com.ixverel.beautyplastic.viewmodel.notification.NotificationBadgeViewModel
import com.ixverel.beautyplastic.viewmodel.notification.UploadErrorNotificationViewModel
import app.dialog.ActionSheetDialog
import icons.AppIcons
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import navigation.navigate
import design.TitleNavigationBar
import app.navigation2.AppNavigator
import app.resources3.ResourceIds2
import launcher.registerActivityResult
import com.ixverel.beautyplastic.extension.showToast
import kotlin.reflect.KClass

class NotificationComposeActivity : BaseComposeActivity<NotificationBadgeViewModel>() {

    enum class NotificationTab(
        val textId: Int,
        val schemePath: String
    ) {
        BENEFIT(ResourceIds2.notificationTabBenefit, "benefit"),
        MARKETING(ResourceIds2.notificationTabMarketing, "marketing"),
        ACTIVITY(ResourceIds2.notificationTabActivity, "activity"),
        CHAT(ResourceIds2.notificationTabChat, "chat");

        companion object {
            /**
             * Declaration order is the tab order and the pager page index. handleBackForPage
             * compares a page index with CHAT.ordinal, so reordering entries changes which page
             * counts as chat.
             */
            fun tabs(): List<NotificationTab> = values().toList()
        }
    }

    // 从 Intent 中获取需要跳转到的 Tab
    private val currentTab: NotificationTab by lazy {
        // A missing or unmatched "schemePath" extra falls back to BENEFIT. This is lazy because
        // the intent can only be read once the activity is attached.
        NotificationTab.tabs().firstOrNull {
            it.schemePath == intent.getStringExtra("schemePath")
        } ?: NotificationTab.BENEFIT
    }

    // 各列表的 ViewModel
    // 收益通知
    private val benefitViewModel = viewModelDelegate(UploadErrorNotificationViewModel::class) {
        createBenefitViewModelFactory()
    }

    // 营销通知
    private val marketingViewModel = viewModelDelegate(MarketingNotificationViewModel::class) {
        createMarketingViewModelFactory()
    }

    // 活动通知
    private val activityViewModel = viewModelDelegate(ActivityNotificationListViewModel::class) {
        createActivityViewModelFactory()
    }

    private val chatViewModel = viewModelDelegate(ChatListViewModel::class) {
        createChatViewModelFactory()
    }

    private val resultLauncher = registerActivityResult { result ->
        if (result.resultCode == REFRESH_RESULT_CODE) {
            chatViewModel.viewModel?.refresh()
        }
    }

    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory {
            addInitializer(NotificationBadgeViewModel::class) {
                createNotificationViewModel()
            }
        }
    }

    override fun viewModelClass(): KClass<NotificationBadgeViewModel> {
        return NotificationBadgeViewModel::class
    }

    private fun createActivityViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory {
            addInitializer(ActivityNotificationListViewModel::class) {
                createActivityViewModel()
            }
        }
    }

    private fun createActivityViewModel(): ActivityNotificationListViewModel {
        // The list view models start with no items and fill themselves through refresh.
        return ActivityNotificationListViewModel()
    }


    private fun createBenefitViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory {
            addInitializer(UploadErrorNotificationViewModel::class) {
                createBenefitViewModel()
            }
        }
    }

    private fun createBenefitViewModel(): UploadErrorNotificationViewModel {
        return UploadErrorNotificationViewModel()
    }

    private fun createChatViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory {
            addInitializer(ChatListViewModel::class) {
                createChatViewModel()
            }
        }
    }

    private fun createChatViewModel(): ChatListViewModel {
        return ChatListViewModel()
    }

    private fun createMarketingViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory {
            addInitializer(MarketingNotificationViewModel::class) {
                createMarketingViewModel()
            }
        }
    }

    private fun createMarketingViewModel(): MarketingNotificationViewModel {
        return MarketingNotificationViewModel()
    }

    private fun createNotificationViewModel(): NotificationBadgeViewModel {
        return NotificationBadgeViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @Composable
    override fun ComposeContent(index: Int) {
        // If the chat view model is absent, chatMode is null, so isViewMode is false and the tab
        // row stays hidden.
        val chatMode = chatViewModel.viewModel?.mode?.collectAsState()
        val isViewMode = remember {
            derivedStateOf { chatMode?.value == ChatListViewModel.Mode.VIEW }
        }
        val chatBadge = getViewModel()?.chatBadgeCount?.collectAsState()
        val activityBadge = getViewModel()?.activityBadgeCount?.collectAsState()
        val marketingBadge = getViewModel()?.marketingBadgeCount?.collectAsState()
        val benefitBadge = getViewModel()?.benefitBadgeCount?.collectAsState()
        // The initial page is currentTab's position in tabs(). For example, a "chat" scheme path
        // opens page 3.
        val pagerState = rememberPagerState(
            initialPage = NotificationTab.tabs().indexOf(currentTab),
            pageCount = { NotificationTab.tabs().size }
        )

        // 非当前页且有未读数时显示角标
        val items = NotificationTab.tabs().mapIndexed { tabIndex, tab ->
            val hasBadge = when (tab) {
                NotificationTab.CHAT ->
                    (chatBadge?.value ?: 0) > 0 && pagerState.currentPage != tabIndex
                NotificationTab.ACTIVITY ->
                    (activityBadge?.value ?: 0) > 0 && pagerState.currentPage != tabIndex
                NotificationTab.BENEFIT ->
                    (benefitBadge?.value ?: 0) > 0 && pagerState.currentPage != tabIndex
                NotificationTab.MARKETING ->
                    (marketingBadge?.value ?: 0) > 0 && pagerState.currentPage != tabIndex
            }
            BubbleTabItem(getString(tab.textId), hasBadge)
        }
        BackOnPressed(pagerState.currentPage)
        Scaffold(
            topBar = {
                val actions = when (NotificationTab.tabs()[pagerState.currentPage]) {
                    // Only the chat page gets the more menu. In edit mode it gets no actions at
                    // all, which becomes Trailing.None below.
                    NotificationTab.CHAT -> buildNavigationItems(chatMode?.value == ChatListViewModel.Mode.EDIT)
                    else -> buildDefaultNavigationItems()
                }
                TitleNavigationBar(
                    title = if (chatMode?.value == ChatListViewModel.Mode.EDIT) {
                        getString(ResourceIds2.notificationTitleEdit)
                    } else {
                        getString(ResourceIds2.notificationTitle)
                    },
                    modifier = Modifier.statusBarsPadding(),
                    onBackClick = { handleBackForPage(pagerState.currentPage) },
                    trailing = if (actions.isEmpty()) {
                        NavigationBar.Trailing.None
                    } else {
                        NavigationBar.Trailing.Actions(actions)
                    }
                )
            },
            containerColor = SemanticColorToken.Container.Neutral.inverse
        ) { contentPadding ->
            Surface(
                modifier = Modifier
                    .padding(contentPadding)
                    .background(SemanticColorToken.Container.Neutral.inverse)
            ) {
                val scope = rememberCoroutineScope()
                val scrollIndex = chatViewModel.viewModel?.scrollIndex
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(SemanticColorToken.Container.Neutral.inverse)
                ) {
                    // The tab row is hidden while chat is in edit mode. Because user swiping is
                    // disabled on the pager, this keeps the user on the chat page until edit mode
                    // ends.
                    AnimatedVisibility(visible = isViewMode.value) {
                        Column {
                            BubbleTabItemComponent(
                                tabs = items,
                                selectedIndex = pagerState.currentPage,
                                tabColor = SemanticColorToken.Container.Neutral.default
                            ) { tabPosition ->
                                scope.launch {
                                    pagerState.animateScrollToPage(tabPosition)
                                }
                            }
                        }
                    }
                    // One page on each side of the visible one stays composed. userScrollEnabled
                    // is false, so the tab row is the only way to change pages.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier
                            .fillMaxSize()
                            .background(SemanticColorToken.Background.Neutral.soft),
                        beyondViewportPageCount = 1,
                        userScrollEnabled = false
                    ) { page ->
                        when (NotificationTab.tabs()[page]) {
                            NotificationTab.CHAT -> ChatListScreen(
                                chatViewModel.viewModel,
                                scrollIndex?.value,
                                ::showLoading,
                                ::dismissLoading
                            )
                            NotificationTab.ACTIVITY -> ActivityListScreen(viewModel = activityViewModel.viewModel)
                            NotificationTab.BENEFIT -> BenefitListScreen(dataListViewModel = benefitViewModel.viewModel)
                            NotificationTab.MARKETING -> MarketingListScreen(magicNotificationViewModel = marketingViewModel.viewModel)
                        }
                    }
                }
            }
        }
        // These collectors run in lifecycleScope, so they keep going until the activity is
        // destroyed.
        OldScreenSideEffect(getViewModel()) {
            loadBadges()

            // Each emitted count is added to the chat badge. For example, a badge of 3 and an
            // emission of 2 gives 5.
            chatViewModel.viewModel?.unreadCountChanged
                ?.onEach { count ->
                    getViewModel()?.chatBadgeCount?.value =
                        (getViewModel()?.chatBadgeCount?.value ?: 0) + count
                }
                ?.launchIn(lifecycleScope)

            // 已读数为 0 时清空角标，否则扣减
            activityViewModel.viewModel?.tabEvents
                ?.onEach { count ->
                    if (count == 0) {
                        getViewModel()?.activityBadgeCount?.value = 0
                    } else {
                        getViewModel()?.activityBadgeCount?.value =
                            (getViewModel()?.activityBadgeCount?.value ?: 0) - count
                    }
                }
                ?.launchIn(lifecycleScope)

            marketingViewModel.viewModel?.tabEvents
                ?.onEach { count ->
                    if (count == 0) {
                        getViewModel()?.marketingBadgeCount?.value = 0
                    } else {
                        getViewModel()?.marketingBadgeCount?.value =
                            (getViewModel()?.marketingBadgeCount?.value ?: 0) - count
                    }
                }
                ?.launchIn(lifecycleScope)

            benefitViewModel.viewModel?.tabEvents
                ?.onEach { count ->
                    if (count == 0) {
                        getViewModel()?.benefitBadgeCount?.value = 0
                    } else {
                        getViewModel()?.benefitBadgeCount?.value =
                            (getViewModel()?.benefitBadgeCount?.value ?: 0) - count
                    }
                }
                ?.launchIn(lifecycleScope)

            // Only true emissions act. Each one reloads every badge but refreshes only the chat
            // and activity lists.
            FireBaseMessagingService.signalFlow
                .filter { it }
                .onEach {
                    // 通知vm重新加载所有badge
                    loadBadges()
                    // 通知所有需要刷新的vm
                    refreshAllLists()
                }
                .launchIn(lifecycleScope)
        }
    }

    @Composable
    fun BackOnPressed(pagerNum: Int) {
        // pagerNum is recomposed with the current page, so back always acts on the page that is
        // showing.
        BackHandler {
            handleBackForPage(pagerNum)
        }
    }

    /**
     * Only the chat and activity lists are reloaded here. Marketing and benefit lists keep their
     * current data.
     */
    private fun refreshAllLists() {
        chatViewModel.viewModel?.refresh()
        activityViewModel.viewModel?.refresh()
    }

    private fun handleBackForPage(pagerNum: Int) {
        // On the chat page, back first leaves edit mode and only finishes the activity when not
        // editing. Other pages finish straight away.
        if (pagerNum == NotificationTab.CHAT.ordinal) {
            if (chatViewModel.viewModel?.isEditMode() == true) {
                chatViewModel.viewModel?.exitEditMode()
                return
            }
        }
        finish()
    }

    private fun buildNavigationItems(isEditMode: Boolean): List<NavigationBar.Action> {
        // Edit mode shows no actions, so settings and the menu cannot be opened while editing.
        return if (isEditMode) {
            emptyList()
        } else {
            listOf(
                NavigationBar.Action(AppIcons.settings, onClick = {
                    getViewModel()?.navigate { AppNavigator.goSettings() }
                }),
                NavigationBar.Action(AppIcons.more, onClick = {
                    showPopupMenu()
                })
            )
        }
    }

    private fun buildDefaultNavigationItems(): List<NavigationBar.Action> {
        return listOf(
            NavigationBar.Action(AppIcons.settings, onClick = {
                getViewModel()?.navigate { AppNavigator.goSettings() }
            })
        )
    }

    /**
     * 显示弹出菜单
     */
    private fun showPopupMenu() {
        ActionSheetDialog.Builder(this)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .addIconItem(getString(ResourceIds2.chatMenuEdit), {
                // Edit mode is refused when the chat list is empty, and a toast is shown instead.
                // If the view model is absent, enterEditMode is not reached.
                if (chatViewModel.viewModel?.dataList?.isEmpty() == true) {
                    showToast(getString(ResourceIds2.chatListEmpty))
                    return@addIconItem
                }
                chatViewModel.viewModel?.enterEditMode()
            }, true)
            .addIconItem(getString(ResourceIds2.chatMenuRedirect), {
                // The result comes back through resultLauncher, where code 102 reloads the chat
                // list.
                RedirectHelper.goManageBlockUser(this@NotificationComposeActivity, resultLauncher)
            }, true)
            .addTextItem(getString(ResourceIds2.cancel))
            .show()
    }
}
