/*
 * Hosts three list pages in a pager with matching tabs: joined real-time talks, chats and
 * activities, in that fixed order. setupNavigationBar builds the navigation bar from the current
 * page type, menuType and selectedRemoveItemCount, and both properties call it on every
 * assignment. On the chat page, the settings sheet enters remove mode. Pages report selections and
 * results back through the listener interfaces, and confirm dialogs drive the OnRemoveListener
 * calls. Push refresh events and the view model's dataChanged stream are both bound until DESTROY;
 * they reload counts, refresh pages and update tab badges and NotiHelper flags.
 */
package com.ixverel.beautyplastic.activity.notification

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.activity.message.ManageBlockUserActivity
import com.ixverel.beautyplastic.databinding.ActivityNotificationBinding
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.fragment.ScrollTopInterface
import com.ixverel.beautyplastic.fragment.notification.ActivityListFragment
import com.ixverel.beautyplastic.fragment.notification.ChatListFragment
import com.ixverel.beautyplastic.fragment.notification.RealTimeTalkJoinedListFragment
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.helper.NotiHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.manager.RealTimeTalkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.FireBaseMessagingService
import com.ixverel.beautyplastic.view.adapter.NoticeTabPageAdapter
import com.ixverel.beautyplastic.view.custom.NavigationBarView
import com.ixverel.beautyplastic.view.dialog.SelectOptionDialog
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.notification.NotificationViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import kotlin.properties.Delegates

/**
 * Request code for launching ManageBlockUserActivity. onActivityResult refreshes the chat page
 * only when this code comes back with REFRESH_RESULT_CODE; any other pair goes to the superclass.
 */
const val REFRESH_REQUEST_CODE = 101
const val REFRESH_RESULT_CODE = 102

// 알림 목록(메시지, 활동, 채팅방)
@StabilityInferred(parameters = 0)
class NotificationActivity :
    BaseBindingActivity<ActivityNotificationBinding, ActionViewModel>(),
    OnSelectRemoveItemListener, OnRemoveResponseListener, OnReadResponseListener {

    /**
     * In setupNavigationBar's chat branch, ICON builds the settings gear, TEXT builds the counted
     * exit label, and NONE returns without changing the bar. The activity branch ignores this
     * value.
     */
    enum class MenuType {
        NONE, ICON, TEXT
    }

    /**
     * Implemented by pages that support removal. Every call site reaches it through a safe cast,
     * so a page without it is skipped. changeMode is sent on entering and leaving remove mode;
     * removeSelected and removeAll are sent only after the user confirms a dialog.
     */
    interface OnRemoveListener {
        fun changeMode(editMode: EditMode)
        fun removeSelected()
        fun removeAll()
    }

    interface OnReadListener {
        fun readAll()
    }

    /**
     * Built once on first access, with the fragments at index 0 real-time talks, 1 chats, 2
     * activities, matching tabs. currentFragment, refreshAllPage, the badge updates and
     * onActivityResult all look pages up in this same list, so its order and tabs must change
     * together.
     */
    internal val pagerAdapter : NoticeTabPageAdapter by lazy {
        createNotificationPagerAdapter()
    }

    /**
     * Delegates.observable runs the handler after every assignment, even with an unchanged value,
     * so each write here rebuilds the navigation bar. Before the binding exists the rebuild does
     * nothing, because every binding access is a safe call.
     */
    private var menuType by Delegates.observable(MenuType.NONE){ _, _, _ ->
        setupNavigationBar()
    }

    /**
     * Number of rows currently checked on the chat page in remove mode. It sets the count shown in
     * the exit label, and that label is enabled only when the count is above zero.
     * adjustRemoveMode and tab selection reset it to 0.
     */
    private var selectedRemoveItemCount by Delegates.observable(0) { _, _, _ ->
        setupNavigationBar()
    }

    /**
     * Labels are read by position in setupWithViewPager2, so this list needs one entry per
     * fragment in pagerAdapter, in the same order. The first label is a fixed Korean literal; the
     * other two come from resources.
     */
    private val tabs : List<String> by lazy {
        val messageText = Global.appContext.getString(R.string.message)
        val activityText = Global.appContext.getString(R.string.activity)

        listOf("채팅", messageText, activityText)
    }

    /**
     * Leaves remove mode: swiping is allowed again, the remove-all button hides, the tabs return,
     * and then the current page is told EditMode.NONE. It does not touch menuType, so callers set
     * MenuType.ICON afterwards to restore the gear. Without a binding it returns before notifying
     * the page.
     */
    private fun adjustNormalMode(){
        binding?.viewPager?.isUserInputEnabled = true
        binding?.removeAllButton?.visibility = View.GONE
        binding?.notificationTabView?.visibility = View.VISIBLE
        currentFragment(binding?.viewPager ?: return)?.also { fragment ->
            (fragment as? OnRemoveListener)?.changeMode(EditMode.NONE)
        }
    }

    /**
     * Enters remove mode. Resetting the count first rebuilds the bar with a zero count. Swiping is
     * then locked so the page cannot change while items are checked, the remove-all button
     * replaces the tabs, and the current page gets EditMode.REMOVE.
     */
    private fun adjustRemoveMode(){
        selectedRemoveItemCount = 0
        binding?.viewPager?.isUserInputEnabled = false
        binding?.removeAllButton?.visibility = View.VISIBLE
        binding?.notificationTabView?.visibility = View.GONE
        currentFragment(binding?.viewPager ?: return)?.also { fragment ->
            (fragment as? OnRemoveListener)?.changeMode(EditMode.REMOVE)
        }
    }

    private fun createNotificationPagerAdapter() : NoticeTabPageAdapter {
        return NoticeTabPageAdapter(
            fragmentActivity = this,
            fragments = listOf(
                RealTimeTalkJoinedListFragment.newInstance(),
                ChatListFragment.newInstance(),
                ActivityListFragment.newInstance()
            )
        )
    }

    /**
     * Maps the pager's currentItem onto the adapter's fragment list. Returns null when the adapter
     * is not a NoticeTabPageAdapter or the index is outside the list.
     */
    private fun currentFragment(pager : ViewPager2) : Fragment? {
        return (pager.adapter as? NoticeTabPageAdapter)?.fragments?.getOrNull(pager.currentItem)
    }

    private fun removeAllItems() {

        // Only the chat page supplies guide text. On any other page it stays empty, and the method
        // returns at the check below without showing a dialog.
        var guideText = ""
        currentFragment(binding?.viewPager ?: return)?.also { fragment ->

            when(fragment){
                is ChatListFragment -> {
                    guideText = getString(R.string.want_to_delete_all_chat)
                }
            }
        }

        if(guideText.isEmpty()) return

        CheckDialogHelper(supportFragmentManager)
            .setCancelable(false)
            .setTitleText(getString(R.string.delete_all))
            .setGuideText(guideText)
            .setYesButtonAction(getString(R.string.dialog_confirm)) {
                // The page is looked up again when Yes is tapped rather than captured earlier.
                // Swiping is locked in remove mode, so this is the page the button was shown on.
                currentFragment(binding?.viewPager ?: return@setYesButtonAction)?.also { fragment ->
                    (fragment as? OnRemoveListener)?.removeAll()
                }
            }
            .setNoButtonAction(getString(R.string.dialog_cancel), null)
            .showDialog()
    }

    private fun removeSelectedItems(){

        var removeText = ""
        var guideText = ""

        currentFragment(binding?.viewPager ?: return)?.also { fragment ->
            when(fragment){
                is ChatListFragment -> {
                    removeText = getString(R.string.leave_chat)
                    guideText = getString(R.string.want_to_leave_chat)
                }
            }

            // For pages other than chat, both texts stay empty. Because also is inline, this
            // return exits removeSelectedItems itself, so no dialog appears.
            if(removeText.isEmpty() && guideText.isEmpty()) return

            // Unlike removeAllItems, the Yes action here uses the fragment captured above instead
            // of looking the page up again.
            CheckDialogHelper(supportFragmentManager)
                .setCancelable(false)
                .setTitleText(removeText)
                .setGuideText(guideText)
                .setYesButtonAction(getString(R.string.dialog_confirm)) {
                    (fragment as? OnRemoveListener)?.removeSelected()
                }
                .setNoButtonAction(getString(R.string.dialog_cancel), null)
                .showDialog()

        }
    }

    /**
     * Chooses the bar by current page type first, then by menuType. The chat page gets the
     * settings gear (ICON) or the counted exit label (TEXT). The activity page always gets a
     * read-all label. Any other page, or a missing binding, gets an empty menu. Chat with
     * MenuType.NONE returns before setMenus, leaving whatever menu was already there.
     */
    internal fun setupNavigationBar(){
        when(binding?.viewPager?.let { currentFragment(it) }){
            is ChatListFragment -> {
                val navigationMenus = when(menuType){
                    MenuType.ICON -> {
                        arrayOf(
                            NavigationBarView.NavigationMenu(
                                NavigationBarView.IconMenu(R.drawable.ic_nav_setting),
                                { showSettingBottomSheet() }
                            )
                        )
                    }
                    MenuType.TEXT -> {
                        var finishMenuText = ""
                        // The count is prefixed only when it is non-zero: 3 selected gives "3 "
                        // followed by the exit string, and 0 gives the exit string alone.
                        if(selectedRemoveItemCount != 0){
                            finishMenuText = "$selectedRemoveItemCount "
                        }
                        finishMenuText += getString(R.string.exit)

                        arrayOf(
                            NavigationBarView.NavigationMenu(
                                NavigationBarView.TextMenu(finishMenuText),
                                { removeSelectedItems() }
                            )
                        )
                    }
                    else -> return
                }
                binding?.navigationBar?.setMenus(navigationMenus)

                // The first text item is grey_500 and disabled when nothing is selected, and
                // primary_700 and enabled otherwise, so the exit action cannot run with zero
                // selections.
                val enabled = selectedRemoveItemCount > 0
                binding?.navigationBar?.getTextMenuItem(0)?.also { menuItem ->
                    menuItem.setTextColor(
                        ContextCompat.getColor(
                            this,
                            if (!enabled) R.color.grey_500
                            else R.color.primary_700
                        )
                    )
                    menuItem.isEnabled = enabled
                }
            }
            is ActivityListFragment -> {
                binding?.navigationBar?.setMenus(
                    arrayOf(
                        NavigationBarView.NavigationMenu(
                            NavigationBarView.TextMenu(getString(R.string.all_read)),
                            { readAllActivities() }
                        )
                    )
                )

                // Enabled only while the view model reports unread activities. A null view model
                // counts as 0 and disables read-all.
                val enabled = (notificationViewModel?.unreadActivityCount() ?: 0) > 0
                binding?.navigationBar?.getTextMenuItem(0)?.also { menuItem ->
                    menuItem.setTextColor(
                        ContextCompat.getColor(
                            this,
                            if (!enabled) R.color.grey_500
                            else R.color.primary_700
                        )
                    )
                    menuItem.isEnabled = enabled
                }
            }
            else -> {
                binding?.navigationBar?.setMenus(emptyArray())
            }
        }
    }

    /**
     * Asks the activity page to mark everything read, then rebuilds the bar at once. onReadSuccess
     * rebuilds it again after lowering the stored count.
     */
    private fun readAllActivities() {
        currentFragment(binding?.viewPager?:return)?.also { fragment ->
            (fragment as? ActivityListFragment)?.readAll()
        }

        setupNavigationBar()
    }

    /**
     * Visits every adapter index, keeps only pages that implement OnRefreshListener, and refreshes
     * each with no completion callback.
     */
    private fun refreshAllPage() {
        (0 until pagerAdapter.itemCount).mapNotNull { index ->
            pagerAdapter.fragments.getOrNull(index) as? OnRefreshListener
        }.forEach { fragment ->
            fragment.refresh(null)
        }
    }

    /**
     * Only the chat page yields options. For other pages optionDialog is null, and the safe call
     * at the end shows nothing.
     */
    private fun showSettingBottomSheet(){
        val optionDialogBuilder = SelectOptionDialog.Builder(this)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)

        val optionDialog = currentFragment(binding?.viewPager ?: return)?.let { fragment ->
            when (fragment) {
                is ChatListFragment -> {
                    optionDialogBuilder.addOption(getString(R.string.btn_edit), {
                        // An empty chat list shows a toast and stays in normal mode. Otherwise
                        // adjustRemoveMode runs before menuType becomes TEXT, so the bar is
                        // rebuilt as a disabled exit label with a zero count.
                        if (fragment.isEmpty())
                            showToast(getString(R.string.no_delete_chat))
                        else {
                            adjustRemoveMode()
                            menuType = MenuType.TEXT
                        }
                    }, true)
                        .addOption(getString(R.string.manage_block), {
                            // 차단 관리 화면 요청 코드 101
                            startActivityForResult(Intent(this, ManageBlockUserActivity::class.java), REFRESH_REQUEST_CODE)
                        }, true)
                }
                else -> null
            }
        }
        optionDialog?.addOptionDismiss(getString(R.string.dialog_cancel))?.show()
    }

    /**
     * Ignores positions outside 0 until tabCount. An index of -1 from indexOfFirst, or a missing
     * binding that gives a count of 0, changes no badge.
     */
    private fun visibilityNewBadge(position : Int, isVisible : Boolean) {
        if (position !in 0 until (binding?.bubbleTabLayout?.tabCount ?: 0)) return
        binding?.bubbleTabLayout?.setVisibleBadge(position, isVisible)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // While the chat page is in remove mode (TEXT), back leaves that mode and restores the
        // gear instead of closing. On the activity page TEXT is its normal menu, so back closes
        // the screen.
        if (menuType == MenuType.TEXT && binding?.viewPager?.let { currentFragment(it) } !is ActivityListFragment) {
            adjustNormalMode()
            menuType = MenuType.ICON
            return
        }
        super.onBackPressed()
    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivityNotificationBinding {
        return ActivityNotificationBinding.inflate(layoutInflater)
    }

    // Held apart from the base's view model, which must be an ActionViewModel.
    private val notificationViewModel: NotificationViewModel? = NotificationViewModel()

    override fun bindViews() {
        super.bindViews()

        // The bar's back action routes through onBackPressed, so it gets the same remove-mode
        // handling as the system back key.
        binding?.navigationBar?.setBackAction { onBackPressed() }
        binding?.removeAllButton?.setOnClickListener { removeAllItems() }

        // Assigns menuType from the selected page: activity gives TEXT, chat gives ICON, anything
        // else gives NONE. Each assignment rebuilds the bar, so a page switch refreshes the menu
        // even if the type is unchanged.
        binding?.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                pagerAdapter.fragments.getOrNull(position).also { fragment ->
                    menuType = if (fragment is ActivityListFragment) MenuType.TEXT else if (fragment is ChatListFragment) MenuType.ICON else MenuType.NONE
                }
            }
        })

        // 푸시 수신 시 알림 개수와 전체 페이지 갱신
        FireBaseMessagingService.notifyNotificationRefresh.asObservable()
            .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
            .filter { it == true }
            .subscribe {
                // initData reloads the counts before every page is refreshed.
                initData()
                refreshAllPage()
            }

        // 데이터 변경 시 탭별 새 알림 뱃지 갱신
        notificationViewModel?.dataChanged?.asObservable()
            ?.compose(this.bindUntilEvent(ActivityEvent.DESTROY))
            ?.filter { it == true }
            ?.subscribe {
                (0 until (binding?.bubbleTabLayout?.tabCount ?: 0))
                    .asSequence()
                    .mapNotNull { index ->
                        when (val fragment = pagerAdapter.fragments.getOrNull(index)) {
                            is ChatListFragment -> {
                                // Only the chat and activity pages produce a pair here. The
                                // real-time talk page maps to null, and its badge is left to
                                // initData and onChangeNewBadge. Each pair also updates the
                                // matching NotiHelper flag before the badge is set.
                                val isVisible = (notificationViewModel?.unreadChatCount() ?: 0) > 0
                                NotiHelper.messageNotiVariable.set(isVisible)
                                Pair(index, isVisible)
                            }
                            is ActivityListFragment -> {
                                val isVisible = (notificationViewModel?.unreadActivityCount() ?: 0) > 0
                                NotiHelper.activityNotiVariable.set(isVisible)
                                Pair(index, isVisible)
                            }
                            else -> null
                        }
                    }.forEach { (index, isVisible) -> visibilityNewBadge(index, isVisible) }
                // Rebuilt afterwards so read-all picks up the new unread activity count.
                setupNavigationBar()
            }

        binding?.bubbleTabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {

                // Any tab selection clears the selection count, which also rebuilds the bar.
                selectedRemoveItemCount = 0
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })
    }

    /**
     * Asks the view model for notification counts and fetches the unread real-time talk count.
     * onRestart, push refresh and onRemoveSuccess all call this again.
     */
    override fun initData() {
        super.initData()

        notificationViewModel?.getNotificationCount()

        // 참여 중인 실시간 대화의 안 읽은 개수에 따라 뱃지 갱신
        RealTimeTalkManager.fetchUnreadRealTimeTalkCount { count->
            NotiHelper.realTimeTalkNotiVariable.set((count > 0))
            // The badge goes on the tab at the real-time talk page's index, which is 0 in the
            // current list. If that page were missing, the -1 would be ignored by
            // visibilityNewBadge.
            pagerAdapter.fragments.indexOfFirst { it is RealTimeTalkJoinedListFragment }
                .also { visibilityNewBadge(it, (count > 0)) }
        }
    }

    override fun initViews() {
        super.initViews()

        // The adapter is set before the tab layout is tied to the pager, and applyBadgeTabs runs
        // after that. The final setupNavigationBar builds the bar for the starting page.
        binding?.viewPager?.adapter = pagerAdapter

        binding?.bubbleTabLayout?.run {
            setupWithViewPager2(binding?.viewPager) { tab, position ->
                tab.text = tabs[position]
            }
        }
        binding?.bubbleTabLayout?.applyBadgeTabs()

        setupNavigationBar()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // 차단 관리 화면(101)에서 결과 102로 돌아온 경우 채팅 목록 갱신
        if (requestCode == REFRESH_REQUEST_CODE && resultCode == REFRESH_RESULT_CODE) {
            // Only the chat page is refreshed; once its refresh completes, it scrolls to the top
            // if it implements ScrollTopInterface. Returning here keeps this result from reaching
            // the superclass.
            pagerAdapter.fragments.firstOrNull { it is ChatListFragment }?.also { fragment ->

                (fragment as? OnRefreshListener)?.refresh {
                    (fragment as? ScrollTopInterface)?.scrollTop()
                }
            }
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sends the notification-list view event once per creation, not on restart.
        EventTracker.shared.sendViewNotificationList()
    }

    override fun onRestart() {
        super.onRestart()

        // Reloads counts when the activity is restarted after being stopped.
        initData()
    }

    /**
     * Acts only when the visible page is the real-time talk page. The count is stored in the view
     * model, the NotiHelper flag and the current tab's badge follow count > 0, and the bar is
     * rebuilt. Counts arriving while any other page is shown are ignored.
     */
    override fun onChangeNewBadge(count: Int) {
        val isVisible = count > 0
        currentFragment(binding?.viewPager ?: return)?.also { fragment ->
            if (fragment is RealTimeTalkJoinedListFragment) {
                notificationViewModel?.unreadRealTimeTalkCount = count
                NotiHelper.realTimeTalkNotiVariable.set(isVisible)
                visibilityNewBadge(binding?.viewPager?.currentItem ?: 0, isVisible)
                setupNavigationBar()
            }
        }
    }

    override fun onReadSuccess(readCount: Int) {
        currentFragment(binding?.viewPager ?: return)?.also { fragment ->
            when(fragment) {
                is RealTimeTalkJoinedListFragment -> {
                    // The stored count drops by readCount and is clamped at zero: 5 and 2 give 3,
                    // and 5 and 7 give 0. A null view model gives 0, which hides the badge.
                    val newCount = maxOf(notificationViewModel?.unreadRealTimeTalkCount?.minus(readCount) ?: 0, 0)
                    notificationViewModel?.unreadRealTimeTalkCount = newCount
                    val isVisible = newCount > 0
                    NotiHelper.realTimeTalkNotiVariable.set(isVisible)
                    visibilityNewBadge(binding?.viewPager?.currentItem?:0, isVisible)
                }
                is ActivityListFragment -> {
                    // The activity count comes from userStatus and is clamped the same way, so 4
                    // unread and 1 read gives 3. The badge data is then replaced by a copy
                    // carrying the new count.
                    val newCount = maxOf((notificationViewModel?.userStatus?.notificationBadge?.activityCount ?: 0) - readCount, 0)
                    val isVisible = newCount > 0
                    notificationViewModel?.userStatus?.let { it.notificationBadge = it.notificationBadge.copy(activityCount = newCount) }

                    NotiHelper.activityNotiVariable.set(isVisible)
                    visibilityNewBadge(binding?.viewPager?.currentItem?:2, isVisible)
                }
                else -> return
            }
            // Reached only for the two handled pages; other pages return above without a rebuild.
            setupNavigationBar()
        }
    }

    override fun selectRemoveItem() {
        // Each increment is an assignment to the observed property, so the exit label's count and
        // enabled state update on every check.
        selectedRemoveItemCount++
    }

    override fun unSelectRemoveItem() {
        // Clamped at zero, so an extra uncheck cannot make the count negative.
        selectedRemoveItemCount = maxOf(selectedRemoveItemCount - 1, 0)
    }

    /**
     * After a removal, counts are reloaded, remove mode ends, and ICON brings back the settings
     * gear.
     */
    override fun onRemoveSuccess() {
        initData()
        adjustNormalMode()
        menuType = MenuType.ICON
    }

    override fun calculateCountInInfoPage(page: Int, count: Int) {}

}
