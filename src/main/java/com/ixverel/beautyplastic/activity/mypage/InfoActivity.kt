/*
 * Shows two info list fragments (a default page and a bookmark page) in a tabbed pager, and runs a
 * remove mode across them. The navigation bar's text menu switches between normal and remove mode.
 * Remove mode locks paging, hides the tabs, shows the bottom two-button bar and passes the mode to
 * the fragment on screen. That fragment reports each checked or unchecked item back through the
 * listener callbacks, which keep removeCount and the delete button label in step. Tab titles show
 * counts kept in InfoViewModel, rewritten by handlers that bindViews installs there; fragments and
 * the bookmark status stream feed those counts.
 */
package com.ixverel.beautyplastic.activity.mypage

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.google.android.material.tabs.TabLayout
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseActivity
import com.ixverel.beautyplastic.activity.notification.EditMode
import com.ixverel.beautyplastic.activity.notification.OnRemoveResponseListener
import com.ixverel.beautyplastic.activity.notification.OnSelectRemoveItemListener
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.fragment.notification.InfoListFragment
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.helper.InfoContentHelper
import com.ixverel.beautyplastic.view.custom.BottomTwoButton
import com.ixverel.beautyplastic.view.custom.NavigationBarView
import com.ixverel.beautyplastic.view.custom.PagingControllableViewPager
import com.ixverel.beautyplastic.viewmodel.mypage.InfoViewModel
import com.trello.rxlifecycle.android.ActivityEvent

class InfoActivity : BaseActivity(), OnSelectRemoveItemListener, OnRemoveResponseListener, OnRefreshItemListener {

    enum class InfoTab(val index: Int) {
        DEFAULT(0),
        BOOKMARK(1);

        companion object {
            /**
             * Only position 0 maps to DEFAULT; any other value, such as 1 or 5, falls through to
             * BOOKMARK.
             */
            fun from(position: Int): InfoTab = if (position == DEFAULT.index) DEFAULT else BOOKMARK
        }
    }

    private val navigationBarView: NavigationBarView by lazy { findViewById<NavigationBarView>(R.id.navigation_bar) }
    private val tabLayout: TabLayout by lazy { findViewById<TabLayout>(R.id.tab_layout) }
    private val tabLayoutGroup: Group by lazy { findViewById<Group>(R.id.tab_layout_group) }

    private val bottomTwoButton: BottomTwoButton by lazy { findViewById<BottomTwoButton>(R.id.bottom_two_button) }
    private val viewPager: PagingControllableViewPager by lazy { findViewById<PagingControllableViewPager>(R.id.view_pager) }

    private val infoPagerAdapter: InfoPagerAdapter by lazy { InfoPagerAdapter(supportFragmentManager) }
    private val viewModel: InfoViewModel by lazy { InfoViewModel() }

    /**
     * Number of items currently checked for removal; the menu toggle resets it to 0 on entering or
     * leaving remove mode.
     */
    private var removeCount: Int = 0

    private var editMode: EditMode = EditMode.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info)
        initViews()
        // initViews must run first because setupWithViewPager creates the tabs that the count
        // handlers look up by index. initData comes last so those handlers exist before counts are
        // requested.
        bindViews()
        initData()
    }

    /**
     * Leaves remove mode the same way the menu toggle does, restoring the tabs, paging and the
     * edit label, then passes NONE to the fragment on screen.
     */
    override fun onRemoveSuccess() {
        editMode = EditMode.NONE
        bottomTwoButton.visibility = View.GONE
        tabLayoutGroup.visibility = View.VISIBLE
        navigationBarView.getTextMenuItem(0)?.text = Global.appContext.getString(R.string.btn_edit)
        viewPager.setPagingEnabled(true)
        infoPagerAdapter.getItem(viewPager.currentItem).changeMode(editMode)
    }

    override fun selectRemoveItem() {
        removeCount++
        bottomTwoButton.rightButton.apply {
            isEnabled = removeCount > 0
            // Counts above 999 are shown as the text "999+", so 1000 selections read as "999+".
            text = String.format(Global.appContext.getString(R.string.delete_selected_with_count), if (removeCount > 999) "999+" else removeCount)
        }
    }

    override fun unSelectRemoveItem() {
        removeCount--
        bottomTwoButton.rightButton.apply {
            isEnabled = removeCount > 0
            // Once the count falls to 0 or below, the label drops the count and the button stays
            // disabled.
            text = if (removeCount <= 0) {
                Global.appContext.getString(R.string.delete_selected)
            } else {
                String.format(Global.appContext.getString(R.string.delete_selected_with_count), if (removeCount > 999) "999+" else removeCount)
            }
        }
    }

    /**
     * Forwards both values unchanged to the view model, whose change methods update the counts
     * behind the tab titles.
     */
    override fun calculateCountInInfoPage(reduceTotalCount: Int, reduceBookmarkCount: Int) {
        viewModel.changeTotalCount(reduceTotalCount)
        viewModel.changeBookmarkCount(reduceBookmarkCount)
    }

    override fun setTabCount(pageType: InfoTab?, count: Int) {
        // A null pageType is treated like DEFAULT and sets totalCount.
        if (pageType == InfoTab.BOOKMARK) {
            viewModel.bookmarkCount = count
        } else {
            viewModel.totalCount = count
        }
    }

    private fun bindViews() {
        // The first listener asks for confirmation before removing every item on the current page;
        // the second removes only the checked items on it.
        bottomTwoButton.setOnClickListeners(
                View.OnClickListener {
                    // 전체 기사 삭제
                    showAllDeleteConfirmDialog()
                },
                View.OnClickListener {
                    // 선택한 기사 삭제
                    infoPagerAdapter.getItem(viewPager.currentItem).removeSelected()
                }
        )

        // Each count change rewrites the matching tab title; getTabAt returns null if that tab
        // does not exist, and the update is then skipped.
        viewModel.totalCountChangeHandler = {
            tabLayout.getTabAt(InfoTab.DEFAULT.index)?.apply {
                text = String.format(Global.appContext.getString(R.string.info_tab_default), it)
            }
        }
        viewModel.bookmarkCountChangeHandler = {
            tabLayout.getTabAt(InfoTab.BOOKMARK.index)?.apply {
                text = String.format(Global.appContext.getString(R.string.info_tab_like), it)
            }
        }
        // Each bookmark status event becomes a change of one: EMPTY lowers the bookmark count by 1
        // and any other status raises it by 1. The subscription ends when the activity is
        // destroyed.
        InfoContentHelper.infoBookmarkStatus.asObservable()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .map { (first, _) ->
                    val bookmarkCount = if (first == InfoContentHelper.Bookmark.EMPTY) -1 else 1
                    bookmarkCount
                }
                .subscribe { viewModel.changeBookmarkCount(it) }
    }

    private fun initData() {
        // Passes the activity's loading indicator methods so the view model can show and hide it
        // around the count request.
        viewModel.getInfoCount(this::showLoading, this::dismissLoading)
    }

    private fun initViews() {
        navigationBarView.setMenus(
                arrayOf(
                        NavigationBarView.NavigationMenu(
                                menu = NavigationBarView.TextMenu(
                                        text = Global.appContext.getString(R.string.btn_edit),
                                        textAppearance = R.style.Font_Text6
                                ),
                                menuClickHandler = {
                                    if (viewModel.isEditable(InfoTab.from(viewPager.currentItem))) {
                                        // Each tap flips between NONE and REMOVE, so the same menu
                                        // both enters and cancels remove mode.
                                        editMode = if (editMode == EditMode.NONE) EditMode.REMOVE else EditMode.NONE
                                        removeCount = 0
                                        // Paging is locked while removing, so selections stay on
                                        // one fragment.
                                        viewPager.setPagingEnabled(editMode == EditMode.NONE)
                                        tabLayoutGroup.visibility = if (editMode == EditMode.REMOVE) View.GONE else View.VISIBLE
                                        bottomTwoButton.visibility = if (editMode == EditMode.REMOVE) View.VISIBLE else View.GONE
                                        // No item is checked right after a toggle, so the delete
                                        // button starts disabled and without a count.
                                        bottomTwoButton.rightButton.apply {
                                            isEnabled = false
                                            text = Global.appContext.getString(R.string.delete_selected)
                                        }
                                        // The menu reads "cancel" while removing and the edit
                                        // label otherwise.
                                        navigationBarView.getTextMenuItem(0)?.text =
                                                Global.appContext.getString(if (editMode == EditMode.REMOVE) R.string.cancel else R.string.btn_edit)

                                        // Reaches the fragment on screen through the adapter's
                                        // list, which instantiateItem keeps pointed at the live
                                        // instance.
                                        infoPagerAdapter.getItem(viewPager.currentItem).changeMode(editMode)
                                    } else {
                                        showToast(Global.appContext.getString(R.string.message_empty_info_list))
                                    }

                                })
                )
        )

        viewPager.adapter = infoPagerAdapter
        // Builds the tabs from the adapter's page titles, which start at a count of 0 until the
        // count handlers rewrite them.
        tabLayout.setupWithViewPager(viewPager)

        // Starts disabled because nothing is selected before remove mode is first entered.
        bottomTwoButton.rightButton.isEnabled = false
    }

    private fun showAllDeleteConfirmDialog() {
        CheckDialogHelper(supportFragmentManager)
                .setTitleText(Global.appContext.getString(R.string.title_delete_all))
                .setGuideText(Global.appContext.getString(R.string.content_delete_all))
                .setYesButtonAction(Global.appContext.getString(R.string.confirm)) {
                    // Acts only on the page on screen, not on both pages.
                    infoPagerAdapter.getItem(viewPager.currentItem).removeAll()
                }
                .setNoButtonAction(Global.appContext.getString(R.string.cancel), null)
                .showDialog()
    }

    /**
     * Both fragments are built when the adapter is created, and each is replaced by the instance
     * the pager actually shows, including one restored by the fragment manager. This is how the
     * activity reaches the fragment on screen through viewPager.currentItem.
     */
    class InfoPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        private val fragments = mutableListOf(
                InfoListFragment.newInstance(InfoTab.DEFAULT),
                InfoListFragment.newInstance(InfoTab.BOOKMARK)
        )

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as InfoListFragment
            // Swaps in the instance the pager really uses, replacing the one built at
            // construction.
            fragments[position] = fragment
            return fragment
        }

        /**
         * Always two pages, one for each InfoTab.
         */
        override fun getCount(): Int = fragments.size

        /**
         * Titles are formatted with 0; real counts arrive later through the view model handlers in
         * the activity.
         */
        override fun getPageTitle(position: Int): CharSequence? = run {
            val title = if (InfoTab.from(position) == InfoTab.DEFAULT) {
                String.format(Global.appContext.getString(R.string.info_tab_default), 0)
            } else {
                String.format(Global.appContext.getString(R.string.info_tab_like), 0)
            }
            title
        }

        /**
         * The activity also calls this directly, so it returns the tracked instance rather than
         * creating a new fragment.
         */
        override fun getItem(position: Int): InfoListFragment = fragments[position]
    }
}
