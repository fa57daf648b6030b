/*
 * Drives a side drawer where the user switches between service types, browses event categories in
 * two levels, and sees recent events, shortcut counts, points and new-item badges. initViews
 * builds the navigation bar, the switch tabs and the recycler, and bindViews wires the Rx streams
 * and click listeners. When a tab is picked, its type is written into
 * DrawerNavigationServiceType.drawerServiceType. Per-type combineLatest streams pair that type
 * with filtered categories from the two event view models and rebuild the main column through
 * setupMainCategoryView, which then fills the mid column. Each FavoriteCategory holds its own
 * selection flag and a "tab_selected" handler that keeps its tab view in step. Rx subscriptions
 * are bound until DESTROY, and two change flows are collected only while resumed.
 */
package com.ixverel.beautyplastic.activity.etc

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityDrawerNavigationBinding
import com.ixverel.beautyplastic.extension.applyTextStyle
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.extension.tabSelected
import com.ixverel.beautyplastic.helper.DataBindHelper
import com.ixverel.beautyplastic.helper.MainBadgeHelper
import com.ixverel.beautyplastic.helper.MissionBadgeHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.helper.WebUrlHelper
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.custom.BabiLinearLayoutManager
import com.ixverel.beautyplastic.view.custom.NavigationBarView
import com.ixverel.beautyplastic.view.custom.SwitchTapView
import com.ixverel.beautyplastic.view.custom.getSwitchTapText
import com.ixverel.beautyplastic.viewmodel.etc.DrawerNavigationServiceType
import com.ixverel.beautyplastic.viewmodel.etc.DrawerNavigationViewModel
import com.ixverel.beautyplastic.viewmodel.event.EventSurgeryViewModel
import com.ixverel.beautyplastic.viewmodel.event.EventTreatmentsViewModel
import com.trello.rxlifecycle.android.ActivityEvent

import kotlinx.coroutines.launch
import java.util.Date

import rx.Observable
import rx.functions.Func2
import com.ixverel.beautyplastic.fragment.mypage.ScrapedListTab

class DrawerNavigationActivity :
    BaseBindingActivity<ActivityDrawerNavigationBinding, DrawerNavigationViewModel>() {

    /**
     * The lazy instance that initData asks to fetch categories is the same one whose
     * eventCategories the surgery stream in bindViews observes, so the loaded list reaches that
     * stream.
     */
    private val eventSurgeryViewModel by lazy { EventSurgeryViewModel() }
    private val eventTreatmentsViewModel by lazy { EventTreatmentsViewModel() }
    /**
     * One adapter is shared by the recycler configured in initViews and the recent-events
     * subscription in bindViews.
     */
    private val modelRecyclerAdapter by lazy { ModelRecyclerAdapter() }

    override val ublNavigation: UblNavigation get() {
        return UblNavigation.MAIN_DRAWER_MENU
    }

    /**
     * Loads the user menu, both sets of event categories and points once. Recent
     * events are refreshed on every resume instead.
     */
    override fun initData() {
        super.initData()
        viewModel?.fetchUserMenu()
        eventSurgeryViewModel.fetchEventSurgeryCategories()
        eventTreatmentsViewModel.fetchEventTreatmentsCategories()
        viewModel?.fetchUserPoints()
    }

    override fun initViews() {
        super.initViews()

        binding?.navigationBar?.setMenus(
            arrayOf(
                NavigationBarView.NavigationMenu(menu = NavigationBarView.IconMenu(R.drawable.ic_nav_my)) {
                    RedirectHelper.goMyPage(this)
                },
                NavigationBarView.NavigationMenu(menu = NavigationBarView.IconMenu(R.drawable.ic_nav_setting)) {
                    RedirectHelper.goSetting(this)
                },
            )
        )

        createSwitchTap()

        // The list starts with no content. Items arrive only through the recentEventsChanged
        // subscription in bindViews.
        binding?.recyclerView?.apply {
            layoutManager = BabiLinearLayoutManager(context)
            adapter = modelRecyclerAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Records when the drawer was shown. The scrap, asked and coupon badge streams compare
        // each new action time against the latest recorded value, so an action older than this
        // show keeps its dot hidden.
        MainBadgeHelper.saveDrawerShownTime()
        MissionBadgeHelper.syncNewMissionFromServer()
        viewModel?.fetchRecentEvents()
    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivityDrawerNavigationBinding {
        return ActivityDrawerNavigationBinding.inflate(layoutInflater)
    }

    override fun createViewModel(savedInstanceState: Bundle?): DrawerNavigationViewModel {
        return DrawerNavigationViewModel()
    }

    private fun createSwitchTap() {
        val switchTap = binding?.switchTap ?: return

        // Adds one tab per AppServiceType.Type except MY_REGION, in enum order. Each tab uses
        // grey_500 and grey_900 colour resources and the type's tabTitle as its text.
        AppServiceType.Type.values()
            .asSequence()
            .filter { type -> type != AppServiceType.Type.MY_REGION }
            .map { type -> SwitchTapView.TabItem(R.color.grey_500, R.color.grey_900, type.tabTitle) }
            .forEach { item ->
                switchTap.addTab(switchTap.createTab(item))
            }

        // Picks the starting tab by matching tab text against the current type's tabTitle, so
        // titles must be unique. If the value is null, or no tab matches (MY_REGION has no tab),
        // nothing is selected.
        val current = DrawerNavigationServiceType.drawerServiceType.value ?: return
        val targetTab = (0 until (binding?.switchTap?.tabCount ?: 0))
            .asSequence()
            .mapNotNull { idx -> binding?.switchTap?.getTabAt(idx) }
            .firstOrNull { tab -> tab.getSwitchTapText() == current.tabTitle }
        targetTab?.select()
    }

    /**
     * Drops categories with id "0" for every type. Types other than SURGERY also drop
     * "prepayment_event", which the point button and the first launcher item open directly.
     * Example: ids [0, 12, prepayment_event] give [12, prepayment_event] for SURGERY and [12] for
     * TREATMENTS.
     */
    private fun filterBodyParts(
        categories: List<FavoriteCategory>,
        filterType: AppServiceType.Type
    ): List<FavoriteCategory> {
        if (filterType == AppServiceType.Type.SURGERY) {
            return categories.filter { category ->
                category.id != "0"
            }
        }

        return categories.filter { category ->
            category.id != "0" && category.id != "prepayment_event"
        }
    }

    /**
     * Prepends a synthetic entry whose id and parentId both equal the main category's id and whose
     * name is the main name followed by a fixed suffix. Null subcategories are skipped, and a null
     * list yields only that entry. setupMidCategories uses id == parentId to route this entry to
     * the main event list. Example: main id "12" gives a first item with id "12" and parentId
     * "12".
     */
    private fun getMidCategoriesIncludeAll(mainCategory: FavoriteCategory): List<FavoriteCategory> {
        val all = FavoriteCategory(mainCategory.id).apply {
            parentId = mainCategory.id
            name = String.format("%s %s", mainCategory.name, "전체")
        }

        return listOf(all) + mainCategory.subCategories?.filterNotNull().orEmpty()
    }

    /**
     * Builds one main-category tab. The grey_100 background is tinted by a selected-state list:
     * white when selected, grey_100 otherwise. The text colour stays grey_900 in both states.
     * Favourite categories get a leading ic_favorites icon, tinted primary_700 for SURGERY and
     * treatment_700 for any other type.
     */
    private fun createCheckableTab(type: AppServiceType.Type, category: FavoriteCategory): AppCompatTextView {
        val textColorStates = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf()
        )
        val textColor = intArrayOf(
            ContextCompat.getColor(this, R.color.white),
            ContextCompat.getColor(this, R.color.grey_100)
        )

        val view = AppCompatTextView(this).apply {
            applyTextStyle(R.style.Font_Title1)
            text = category.name
            setTextColor(ContextCompat.getColor(context, R.color.grey_900))
            gravity = Gravity.CENTER_VERTICAL
            setBackgroundColor(ContextCompat.getColor(context, R.color.grey_100))
            backgroundTintList = ColorStateList(textColorStates, textColor)

            setPadding(
                dpToPx(18),
                dpToPx(20),
                dpToPx(18),
                dpToPx(20),
            )

            isSelected = category.isTabSelected
            // Stores a sync step under the "tab_selected" key, so every later
            // runHandler("tab_selected") on this category copies its flag into this view's
            // isSelected.
            category.handlers["tab_selected"] = { _ -> isSelected = category.isTabSelected }
            if (category.isFavorite) {
                val tintList = ColorStateList.valueOf(ContextCompat.getColor(context,
                    if (type == AppServiceType.Type.SURGERY) R.color.primary_700 else R.color.treatment_700
                ))
                val drawable = AppCompatResources.getDrawable(context, R.drawable.ic_favorites)?.apply {
                    DrawableCompat.setTintList(this, tintList)
                }
                setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
                compoundDrawablePadding = dpToPx(6)
            }
        }
        return view
    }

    /**
     * Builds a mid-category row. It uses the theme's selectableItemBackground, resolved through
     * TypedValue, as press feedback and shows a trailing ic_arrow_right tinted grey_600. The click
     * action is attached by setupMidCategories.
     */
    private fun createMidCategoryItem(category: FavoriteCategory): AppCompatTextView {
        val outValue = TypedValue()
        theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)

        return AppCompatTextView(this).apply {
            applyTextStyle(R.style.Font_Title1)
            text = category.name
            setTextColor(ContextCompat.getColor(context, R.color.grey_900))
            gravity = Gravity.CENTER_VERTICAL
            setBackgroundResource(outValue.resourceId)

            setPadding(
                dpToPx(18),
                dpToPx(14),
                dpToPx(18),
                dpToPx(14),
            )

            val tintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey_600))
            val drawable = AppCompatResources.getDrawable(context, R.drawable.ic_arrow_right)?.apply {
                DrawableCompat.setTintList(this, tintList)
            }
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
            compoundDrawablePadding = dpToPx(6)
        }
    }

    /**
     * A constraint Group is not a click target itself, so this attaches the one listener to every
     * view the group references, looked up from rootView. Ids with no matching view are skipped.
     */
    private fun Group.setOnGroupClickListener(onClickListener: View.OnClickListener) {
        referencedIds.forEach { id ->
            rootView.findViewById<View>(id)?.setOnClickListener(onClickListener)
        }
    }

    /**
     * Rebuilds the main column from a (type, categories) pair. Tabs are added in list order, so
     * child index i matches categories[i] when listeners are attached below. Selection lives on
     * the category objects, so a category already flagged keeps its highlight when the list is
     * shown again.
     */
    fun setupMainCategoryView(data: Pair<AppServiceType.Type, List<FavoriteCategory>>) {
        val type = data.first
        val categories = data.second
        binding?.mainCategories?.removeAllViews()
        categories
            .asSequence()
            .map { category -> createCheckableTab(type, category) }
            .forEach { tab ->
                binding?.mainCategories?.addView(tab, LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                ))
            }

        // The spacer is appended only after this loop, so every child here is a tab, and getOrNull
        // guards any mismatch. A click clears the first flagged category, flags the clicked one,
        // runs both handlers so their views repaint, then rebuilds the mid column. Clicking the
        // tab that is already selected clears and re-sets the same flag.
        binding?.mainCategories?.children?.forEachIndexed { index, view ->
            categories.getOrNull(index)?.let { category ->
                view.setOnClickListener {
                    EventTracker.shared.sendClickDrawerMainCategory(category.name)
                    // 기존 선택 해제
                    categories.firstOrNull { cat -> cat.isTabSelected }?.apply {
                        isTabSelected = false
                        runHandler("tab_selected")
                    }
                    // 신규 선택
                    category.apply {
                        isTabSelected = true
                        runHandler("tab_selected")
                    }
                    setupMidCategories(type, getMidCategoriesIncludeAll(category))
                }
            }
        }

        // A trailing spacer with weight 1 takes the leftover height below the tabs and keeps a
        // minimum of 120dp.
        View(this).apply {
            minimumHeight = dpToPx(120)
        }.also { view ->
            binding?.mainCategories?.addView(view, LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                0,
                1f,
            ))
        }

        // The initial selection is the first category already flagged, otherwise the first in the
        // list. With an empty list the method returns here, and the mid column keeps what it
        // showed before.
        val category = categories.firstOrNull { cat -> cat.isTabSelected }
            ?: categories.firstOrNull() ?: return
        category.apply {
            isTabSelected = true
            runHandler("tab_selected")
        }
        setupMidCategories(type, getMidCategoriesIncludeAll(category))
    }

    private fun setupMidCategories(type: AppServiceType.Type, midCategories: List<FavoriteCategory>) {
        binding?.midCategories?.removeAllViews()

        midCategories
            .asSequence()
            .map { category ->
                createMidCategoryItem(category).apply {
                    setOnClickListener {
                        // The synthetic entry (id equals parentId) opens the main event list for
                        // the type, filtered by the main category. Any other entry opens the sub
                        // event list by mid category id, with section set to the lowercased enum
                        // name. Example: TREATMENTS with id "34" and parentId "12" gives
                        // section=treatments&mid_category_id=34.
                        val uri = if (category.id == category.parentId) {
                            "babi://v6/main/event/${if (type == AppServiceType.Type.SURGERY) "surgery" else "treatments"}?category_id=${category.id}"
                        } else {
                            "babi://v6/detail/events/sub?section=${type.name.lowercase()}&mid_category_id=${category.id}"
                        }
                        SchemeHandler.push(this@DrawerNavigationActivity, uri)
                        EventTracker.shared.sendClickDrawerMidCategory(category.name)
                    }
                }
            }
            .forEach { view ->
                binding?.midCategories?.addView(view, LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                ))
            }
    }

    override fun bindViews() {
        super.bindViews()

        viewModel?.recentEventsChanged
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe { events ->
                binding?.recyclerView?.visibility = View.VISIBLE
                // An empty result is handed to the adapter as null. The recycler is made visible
                // whether or not there are events.
                modelRecyclerAdapter.submitList(events.ifEmpty { null })

                DataBindHelper.bindList(events, this, viewModel)
            }

        // Pairs the latest SURGERY selection with the latest filtered surgery categories. Nothing
        // is emitted until both sources have produced a value, so the column stays empty until
        // surgery has been selected at least once and its categories have arrived.
        val surgeryCategories = Observable.combineLatest(
            DrawerNavigationServiceType.drawerServiceType
                .filter { it == AppServiceType.Type.SURGERY },
            eventSurgeryViewModel.eventCategories.map { list ->
                filterBodyParts(list, AppServiceType.Type.SURGERY)
            }
        ) { type, categories ->
            type to categories
        }
            .compose(bindUntilEvent(ActivityEvent.DESTROY))

        surgeryCategories.subscribe { categories ->
            setupMainCategoryView(categories)
        }

        // Applies the same pairing for TREATMENTS. Both streams call setupMainCategoryView, which
        // clears the column first, so whichever emits last decides what is shown.
        val treatmentsCategories = Observable.combineLatest(
            DrawerNavigationServiceType.drawerServiceType
                .filter { it == AppServiceType.Type.TREATMENTS },
            eventTreatmentsViewModel.eventCategories.map { list ->
                filterBodyParts(list, AppServiceType.Type.TREATMENTS)
            }
        ) { type, categories ->
            type to categories
        }
            .compose(bindUntilEvent(ActivityEvent.DESTROY))

        treatmentsCategories.subscribe { categories ->
            setupMainCategoryView(categories)
        }

        // Each emission first resets the titles to their base strings, so counts from repeated
        // emissions do not stack. An empty count string leaves the title bare. Example: scrapCount
        // "3" appends a non-breaking space and a bold 3 to the scrap title.
        viewModel?.myMenuShortcutItemsCount
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe { (scrapCount, appliedCount, couponCount) ->
                binding?.scrapTitle?.apply {
                    text = getString(R.string.all_scrap)
                }
                binding?.askedTitle?.apply {
                    text = getString(R.string.all_asked)
                }
                binding?.couponTitle?.apply {
                    text = getString(R.string.all_my_coupon)
                }

                if (scrapCount.isNotEmpty()) {
                    binding?.scrapTitle?.append(String.format("&nbsp;<b>%s</b>", scrapCount).fromHtml())
                }

                if (appliedCount.isNotEmpty()) {
                    binding?.askedTitle?.append(String.format("&nbsp;<b>%s</b>", appliedCount).fromHtml())
                }

                if (couponCount.isNotEmpty()) {
                    binding?.couponTitle?.append(String.format("&nbsp;<b>%s</b>", couponCount).fromHtml())
                }
            }

        viewModel?.myPoint
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe { point ->
                binding?.vMainMenuPointComponent?.myUsablePoint?.text = StringUtil.toPriceString(point)
            }
        binding?.vMainMenuPointComponent?.usePoint?.setOnClickListener {
            // Opens the treatment event list on prepayment_event, the category filterBodyParts
            // removes from the treatment tabs. launcherFirstItem pushes the same address.
            SchemeHandler.push(this, "babi://v6/main/event/treatments?category_id=prepayment_event")
            EventTracker.shared.sendClickDrawerUsingPoints()
        }
        binding?.vMainMenuPointComponent?.btnMission?.setOnClickListener {
            RedirectHelper.goBenefitZone(this)
        }

        // Each Group listener fires for a tap on any of the group's referenced views, and every
        // tap opens the same destination.
        binding?.groupScrap?.setOnGroupClickListener {
            RedirectHelper.openIntegratedScrap(this, ScrapedListTab.SCRAP_EVENT_ITEM)
            EventTracker.shared.sendClickDrawerSavedShortcut()
        }
        binding?.groupAsked?.setOnGroupClickListener {
            // Passes the view model's user id, which is null when viewModel itself is null.
            RedirectHelper.openAskedDoctorList(this, viewModel?.getUserId())
            EventTracker.shared.sendClickDrawerAppliedShortcut()
        }
        binding?.groupCoupon?.setOnGroupClickListener {
            RedirectHelper.goMyCouponBooks(this)
            EventTracker.shared.sendClickDrawerPrepaymentShortcut()
        }

        binding?.launcherFirstItem?.setOnClickListener {
            SchemeHandler.push(this, "babi://v6/main/event/treatments?category_id=prepayment_event")
            EventTracker.shared.sendLauncherIconClick("미리결제", currentServiceType = AppServiceType.currentServiceType.value, label = "모아보기")
        }

        binding?.launcherSecondItem?.setOnClickListener {
            // MY_REGION shares the treatments address. A null current type returns from the
            // listener before both the push and the tracking call.
            val uri = when (AppServiceType.currentServiceType.value) {
                AppServiceType.Type.SURGERY -> "babi://v6/main/review/surgery/event_ask_memo"
                AppServiceType.Type.TREATMENTS -> "babi://v6/main/review/treatments/event_ask_memo"
                AppServiceType.Type.MY_REGION -> "babi://v6/main/review/treatments/event_ask_memo"
                else -> null
            } ?: return@setOnClickListener
            SchemeHandler.push(this, uri)
            EventTracker.shared.sendLauncherIconClick("발품후기", currentServiceType = AppServiceType.currentServiceType.value, label = "모아보기")
        }

        binding?.launcherThirdItem?.setOnClickListener {
            RedirectHelper.goWebView(this, null, "${WebUrlHelper.ixdeRio}?toggle_navigation=hide")
            EventTracker.shared.sendLauncherIconClick("베스트후기", currentServiceType = AppServiceType.currentServiceType.value, label = "모아보기")
        }

        binding?.launcherFourthItem?.setOnClickListener {
            // The web page receives TREATMENTS in place of MY_REGION, and every other type is
            // passed through by its enum name.
            val currentServiceForWeb = when (AppServiceType.currentServiceType.value) {
                AppServiceType.Type.MY_REGION -> AppServiceType.Type.TREATMENTS
                else -> AppServiceType.currentServiceType.value
            } ?: AppServiceType.currentServiceType.value

            RedirectHelper.goWebView(
                this,
                "견적판독기",
                "${WebUrlHelper.eventAskReaderTab}?service=${currentServiceForWeb?.name}"
            )
            EventTracker.shared.sendLauncherIconClick("견적판독기", currentServiceType = AppServiceType.currentServiceType.value, label = "모아보기")
        }

        // Maps the selected tab back to a type by comparing its text with each type's tabTitle,
        // then publishes that type to drawerServiceType, which feeds the two category streams. A
        // tab whose text matches no type publishes nothing.
        binding?.switchTap?.tabSelected()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.filterNotNull()
            ?.subscribe { tab ->
                AppServiceType.Type.values()
                    .firstOrNull { type -> type.tabTitle == tab.getSwitchTapText() }
                    ?.let { type -> DrawerNavigationServiceType.drawerServiceType.onNext(type) }
            }

        // True only when the action time is strictly later than the drawer shown time. Example: an
        // action at 1000 ms with the drawer shown at 900 ms gives true, and equal times give
        // false.
        val badgeVisible = { a: Date, b: Date -> a.time > b.time }

        // withLatestFrom re-evaluates only when the action time emits, reading the shown time
        // current at that moment. It emits nothing until the shown time has a value, and a new
        // shown time on its own does not recompute the dot.
        val scrapRedDotVisible = MainBadgeHelper.scrapActionLatestTime
            .asObservable()
            .withLatestFrom(MainBadgeHelper.drawerShownTime.asObservable(),
            Func2(badgeVisible)
        )
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
        scrapRedDotVisible.subscribe { visible ->
            binding?.scrapNewBadge?.isVisible = visible
        }

        val askedRedDotVisible = MainBadgeHelper.askedActionLatestTime
            .asObservable()
            .withLatestFrom(MainBadgeHelper.drawerShownTime.asObservable(),
            Func2(badgeVisible)
        )
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
        askedRedDotVisible.subscribe { visible ->
            binding?.askedNewBadge?.isVisible = visible
        }

        // The DESTROY binding sits on the action source here, ahead of withLatestFrom. The chain
        // still ends on destroy because that source then completes.
        val couponRedDotVisible = MainBadgeHelper.myCouponActionLatestTime
            .asObservable()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .withLatestFrom(MainBadgeHelper.drawerShownTime.asObservable(),
            Func2(badgeVisible)
        )
        couponRedDotVisible.subscribe { visible ->
            binding?.couponNewBadge?.isVisible = visible
        }

        // Every emission, including false, updates the mission dot and then calls
        // confirmDrawerNewBadge.
        MissionBadgeHelper.newMissionBadgeVisible
            .asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe { hasNew ->
                binding?.vMainMenuPointComponent?.badgeMissionNew?.isVisible = hasNew
                MissionBadgeHelper.confirmDrawerNewBadge()
            }

        // repeatOnLifecycle starts collecting each time the activity reaches RESUMED and cancels
        // when it drops below. Signals sent while paused are therefore not handled by this block,
        // and each collected signal reloads the points.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                MainBadgeHelper.scrapInsetsChanged.collect {
                    viewModel?.fetchUserPoints()
                }
            }
        }
        // Uses the same resumed-only pattern for coupon changes, which also trigger a points
        // reload.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                MainBadgeHelper.couponInsetsChanged.collect {
                    viewModel?.fetchUserPoints()
                }
            }
        }
    }
}
