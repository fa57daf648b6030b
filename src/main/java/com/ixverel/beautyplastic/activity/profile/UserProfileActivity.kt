/*
 * Shows another user's profile: a header with image, name and level, and below it a tab strip and
 * a pager of that user's content lists. The User comes from the intent, and the activity closes at
 * once if that user is deleted or has no id. Otherwise onCreate builds the pager and subscribes to
 * the view model's change signal. Only then does it ask the view model for data, so the first
 * result reaches a live subscriber. Each change redraws the header, and a user other than the
 * signed-in one also gets a mail menu. The app bar's scroll offset drives the colour of the
 * navigation title.
 */
package com.ixverel.beautyplastic.activity.profile

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseActivity
import com.ixverel.beautyplastic.adapters.BabiPagerAdapter
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.fragment.user.UserContentsListFragment
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.helper.NetworkHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.view.custom.NavigationBarView
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.viewmodel.profile.ProfileViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import kotlin.math.abs
import kotlin.math.min

class UserProfileActivity : BaseActivity() {
    private val appBar by lazy { requireViewById<AppBarLayout>(R.id.app_bar) }
    private val navigationBarView by lazy { requireViewById<NavigationBarView>(R.id.navigation_bar) }
    private val viewPager by lazy { requireViewById<ViewPager>(R.id.view_pager) }
    private val tabLayout by lazy { requireViewById<TabLayout>(R.id.tab_layout) }

    private val profileImage by lazy { requireViewById<RoundRectImageView>(R.id.profile_image) }
    private val nameText by lazy { requireViewById<TextView>(R.id.name_text) }
    private val levelText by lazy { requireViewById<TextView>(R.id.level_text) }

    /**
     * This is read from the "user" extra and may be null. It feeds both the view model and each
     * content fragment, which gets only the id.
     */
    private val user by lazy { intent.getParcelableExtra<User?>("user") }

    private val pagerAdapter by lazy { createPagerAdapter() }
    private val viewModel by lazy { ProfileViewModel(user) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_user_profile)

        // A deleted user gets a toast before closing. A null user, or a null or empty id, closes
        // silently, because isNullOrEmpty is true for both.
        if (user?.isDeleted == true) {
            Global.appContext.showToast(resources.getString(R.string.unregister_member))
            finish()
            return
        }
        if (user?.id.isNullOrEmpty()) {
            finish()
            return
        }

        initViews()
        bindViews()
        initData()
    }

    /**
     * Pending view model requests are cancelled before super.onDestroy, while the activity's state
     * is still intact.
     */
    override fun onDestroy() {
        viewModel.cancelRequests()
        super.onDestroy()
    }

    private fun bindViews() {
        // bindUntilEvent ends the subscription at DESTROY. The filter drops false signals, so only
        // a true value redraws the header. The deleted check is repeated here because fresh data
        // can mark the user deleted after launch.
        viewModel.dataChanged.asObservable().compose(bindUntilEvent(ActivityEvent.DESTROY))
            .filter { it }.subscribe {
                if (viewModel.user?.isDeleted == true) {
                    Global.appContext.showToast(resources.getString(R.string.unregister_member))
                    finish()
                    return@subscribe
                }

                profileImage.load(viewModel.user?.smallImage)
                navigationBarView.title = viewModel.user?.name.orEmpty()
                nameText.text = viewModel.user?.name

                ViewUtil.setLevelBackground(levelText, viewModel.user?.level)
                // The mail menu appears only on someone else's profile. Because setMenus runs on
                // every true signal, the menu is set again with each refresh.
                if (viewModel.user?.id != SessionHelper.getUid()) {
                    navigationBarView.setMenus(
                        arrayOf(
                            NavigationBarView.NavigationMenu(
                                NavigationBarView.IconMenu(
                                    R.drawable.icon_mail, R.color.primary_text_color
                                )
                            ) {
                                // If chat with this user is blocked, a dialog that can't be
                                // dismissed offers to lift the block. The chat opens only after
                                // userBlockCancel calls back. If chat is not blocked, it opens
                                // straight away.
                                if (viewModel.user?.isChatBlocked == true) {
                                    CheckDialogHelper(supportFragmentManager).setCancelable(false)
                                        .setTitleText(getString(R.string.block_cancel))
                                        .setGuideText(getString(R.string.want_to_block_cancel))
                                        .setNoButtonAction(getString(R.string.dialog_cancel), null)
                                        .setYesButtonAction(getString(R.string.block_cancel)) {
                                            NetworkHelper.userBlockCancel(viewModel.user) {
                                                RedirectHelper.goChatDetail(this, viewModel.user)
                                            }
                                        }.showDialog()
                                } else RedirectHelper.goChatDetail(this, viewModel.user)
                            }
                        )
                    )
                }
            }

        navigationBarView?.setBackAction {
            finish()
        }

        // Fade the navigation title in as the app bar collapses
        appBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            val end = appBarLayout.height - navigationBarView.height - ViewUtil.statusBarHeight
            // abc is the collapse distance, clamped to end, the height left once the navigation
            // bar and status bar are taken out. Each channel moves in a straight line with
            // abc/end. At 0 the colour is argb(0, 255, 255, 255), and at full collapse it is
            // argb(255, 72, 71, 96). Halfway, with abc/end = 0.5, it is argb(127, 164, 163, 176).
            val abc = min(abs(i), end).toFloat()
            Color.argb(
                abs(255 * (abc) / end.toFloat()).toInt(),
                255 - abs(183 * abc / end.toFloat()).toInt(),
                255 - abs(184 * abc / end.toFloat()).toInt(),
                255 - abs(159 * abc / end.toFloat()).toInt()
            ).let {
                navigationBarView.setNavigationTitleColor(it)
            }
        })
    }

    private fun createPagerAdapter(): BabiPagerAdapter {
        // Titles and fragments come from the same TabTitle.values() order, so page n and tab n
        // match. Every fragment gets the user id, or null if there is no user.
        val titles = ArrayList(UserContentsListFragment.TabTitle.values().map { it.value })
        val fragments = arrayListOf<Fragment>().apply {
            UserContentsListFragment.TabTitle.values().forEach {
                add(UserContentsListFragment.newInstance(it, user?.id))
            }
        }
        return BabiPagerAdapter(this, supportFragmentManager, fragments, titles)
    }

    private fun initData() {
        showLoading()
        // The view model loads the user it was made with.
        viewModel.getData(null, { finish() }) {
            dismissLoading()
        }
    }

    private fun initViews() {
        setupViewPager(viewPager)

        val tabName = intent.getStringExtra("move_to_tab")
        // Tab.valueOf needs the exact constant name, such as "TALK". Any other non-empty string
        // throws IllegalArgumentException, and an absent or empty extra leaves the first page
        // showing.
        if (!tabName.isNullOrEmpty()) moveToTab(Tab.valueOf(tabName))
    }

    private fun moveToTab(tab: Tab?) {
        if (tab == null) return

        // The ordinal is used directly as the page index, so TALK selects page 1 and COMMENT
        // selects page 2 of the TabTitle-built pager.
        viewPager.currentItem = tab.ordinal
    }

    private fun setupViewPager(viewPager: ViewPager) {
        viewPager.adapter = pagerAdapter
        tabLayout.setupWithViewPager(viewPager)
    }

    /**
     * The labels are read once from the application context when the enum first loads. moveToTab
     * uses only the ordinal, not these labels.
     */
    enum class Tab(var value: String) {
        REVIEW(Global.appContext.getString(R.string.surgery_review)),
        TALK(Global.appContext.getString(R.string.surgery_talk)),
        COMMENT(Global.appContext.getString(R.string.comment))
    }
}
