/*
 * A toolbar view that shows either a plain title or a row of service-type tabs, next to search,
 * notification and drawer buttons that carry badges and one-time tooltips. Assigning currentTabs
 * rebuilds the tabs. Selecting a tab publishes its type to AppServiceType.currentServiceType.
 * bind() listens to that stream and records each change in a two-slot history shared by every
 * instance, then selects the matching tab after a debounce. Call init before bind, because bind
 * wires the tab streams only when tabs already exist; its subscriptions are cleared on detach.
 */
package com.ixverel.beautyplastic.view.custom

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.BaseActivity
import com.ixverel.beautyplastic.databinding.TooltipAcquirePointBinding
import com.ixverel.beautyplastic.databinding.ViewAppServiceNavigationBarBinding
import com.ixverel.beautyplastic.databinding.ViewMainTabWithBadgeBinding
import com.ixverel.beautyplastic.extension.addDisposable
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.toJsonObject
import com.ixverel.beautyplastic.helper.MainBadgeHelper
import com.ixverel.beautyplastic.helper.MissionBadgeHelper
import com.ixverel.beautyplastic.helper.NotiHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import app.navigation2.AppNavigator
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.utils.awaitEnd
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.properties.Delegates
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.ReplaySubject
import rx.subscriptions.CompositeSubscription
import java.util.concurrent.TimeUnit

// (성형, 시술, 내 주변 시술)
class AppServiceNavigationBar : LinearLayoutCompat, OnAppServiceSyncListener {
	constructor(context: Context) : this(context, null)

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		setPadding(context.dpToPx(8), 0, context.dpToPx(8), 0)
		gravity = Gravity.CENTER_VERTICAL
	}

	/**
	 * Kept so the currentTabs observer can hand it to setupTabs; when it is null, a no-op lambda
	 * is used instead.
	 */
	private var onTabSelectedListener: ((tab: TabLayout.Tab, type: AppServiceType.Type?) -> Unit)? =
		null
	/**
	 * The observer runs after the new value is stored, on every assignment, even an equal list,
	 * and always rebuilds all tabs. Assign a non-empty list, because setupTabs reads tabs.first().
	 */
	var currentTabs: List<AppServiceType.Type> by Delegates.observable(emptyList()) { prop, old, new ->
		binding.toolbarTab.isVisible = new.isNotEmpty()
		setupTabs(new, onTabSelectedListener ?: { _, _ -> })
	}
		private set
	/**
	 * setupTabs hides the title, so assigning tabs after a title hides that title again.
	 */
	var title: String by Delegates.observable("") { prop, old, new ->
		binding.title.isVisible = new.isNotEmpty()
		binding.title.text = new
	}
	private val disposable = CompositeSubscription()
	/**
	 * Inflated with this view as parent. The delegated observers above read it only on assignment,
	 * and by then it is initialised.
	 */
	private val binding = ViewAppServiceNavigationBarBinding.inflate(LayoutInflater.from(context), this)

	/**
	 * Inflates a fresh badge-capable tab view. The pressed and selected states take the type's
	 * colour and every other state takes grey_600; for example, TREATMENTS shows treatment_800
	 * when selected and grey_600 otherwise. A null tab gives null, which mapNotNull in setupTabs
	 * drops.
	 */
	private fun applyTabCustomView(tab: TabLayout.Tab?, type: AppServiceType.Type?): TabLayout.Tab? {
		val binding = ViewMainTabWithBadgeBinding.inflate(LayoutInflater.from(context))
		binding.tabText.text = type?.tabTitle
		val color: Int = when (type) {
			AppServiceType.Type.SURGERY -> ContextCompat.getColor(
				Global.appContext,
				R.color.primary_800
			)
			AppServiceType.Type.TREATMENTS -> ContextCompat.getColor(
				Global.appContext,
				R.color.treatment_800
			)
			AppServiceType.Type.MY_REGION -> ContextCompat.getColor(
				Global.appContext,
				R.color.treatment_800
			)
			else -> {
				ContextCompat.getColor(Global.appContext, R.color.primary_800)
			}
		}
		val states = arrayOf(
			intArrayOf(android.R.attr.state_pressed),
			intArrayOf(android.R.attr.state_selected),
			intArrayOf()
		)
		val colors = intArrayOf(
			color,
			color,
			ContextCompat.getColor(Global.appContext, R.color.grey_600)
		)
		binding.tabText.setTextColor(ColorStateList(states, colors))
		tab?.customView = binding.root
		tab?.text = type?.tabTitle

		return tab
	}

	/**
	 * Returns null when the position has no tab or the tab has no custom view.
	 */
	fun customViewOfTab(position: Int = binding.toolbarTab.selectedTabPosition): View? {
		return binding.toolbarTab.getTabAt(position)?.customView
	}

	/**
	 * Binds the view already attached to the tab rather than inflating a new one.
	 */
	private fun getBinding(tab: TabLayout.Tab): ViewMainTabWithBadgeBinding? =
		tab.customView?.let { ViewMainTabWithBadgeBinding.bind(it) }

	fun init(
		currentTabs: List<AppServiceType.Type>,
		onTabSelectedListener: ((tab: TabLayout.Tab, type: AppServiceType.Type?) -> Unit)? = null
	) {
		this.onTabSelectedListener = onTabSelectedListener
		this.currentTabs = currentTabs
	}

	/**
	 * Hiding the badge also stores the shown flag, so visibleMainTabBadge keeps it hidden
	 * afterwards.
	 */
	private fun invisibleMainTabBadge(tab: TabLayout.Tab?) {
		tab?.let { getBinding(it) }?.tabBadge?.isVisible = false
		PreferencesHelper.setAppServiceTabBadgeShown()
	}

	private fun visibleMainTabBadge(tab: TabLayout.Tab?) {
		getBinding(tab ?: return)?.tabBadge?.isVisible = !PreferencesHelper.isAppServiceTabBadgeShown()
	}

	/**
	 * Uses the same type-to-colour mapping as applyTabCustomView: MY_REGION shares the treatment
	 * colour, and null falls back to primary_800.
	 */
	private fun setTabIndicatorColor(tabType: AppServiceType.Type?) {
		val color = when (tabType) {
			AppServiceType.Type.SURGERY -> ContextCompat.getColor(
				Global.appContext,
				R.color.primary_800
			)
			AppServiceType.Type.TREATMENTS -> ContextCompat.getColor(
				Global.appContext,
				R.color.treatment_800
			)
			AppServiceType.Type.MY_REGION -> ContextCompat.getColor(
				Global.appContext,
				R.color.treatment_800
			)
			else -> {
				ContextCompat.getColor(Global.appContext, R.color.primary_800)
			}
		}
		binding.toolbarTab.setSelectedTabIndicatorColor(color)
	}

	private fun setupTabs(
		tabs: List<AppServiceType.Type>,
		onSelected: (tab: TabLayout.Tab, type: AppServiceType.Type?) -> Unit
	) {
		binding.toolbarTab.isVisible = true
		binding.title.isVisible = false

		with(binding.toolbarTab) {
			// The old listener is removed before tabs are rebuilt. The new one is attached only
			// after addTab, so the automatic selection of the first added tab does not reach it.
			clearOnTabSelectedListeners()
			removeAllTabs()
			tabs.asSequence().mapNotNull {
				applyTabCustomView(newTab(), it)
			}.forEach {
				addTab(it)
			}
			setTabIndicatorColor(tabs.first())
			addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
				override fun onTabReselected(tab: TabLayout.Tab?) {
				}

				override fun onTabSelected(tab: TabLayout.Tab?) {
					val t = tab ?: return
					// Looks up currentTabs by position; this is the list passed in as tabs, since
					// the delegate stores the value before setupTabs runs.
					val type = currentTabs.getOrNull(t.position)
					setTabIndicatorColor(type)
					AppServiceType.currentServiceType.onNext(type)

					onSelected(t, type)
				}

				override fun onTabUnselected(tab: TabLayout.Tab?) {
				}
			})

			// The first added tab is selected without notifying the listener, so onSelected is
			// called here by hand. This path neither publishes the type nor recolours beyond the
			// line above.
			if (selectedTabPosition == 0) {
				getTabAt(0)?.let {
					onSelected(it, tabs.first())
				}
			}
		}
	}

	private fun showAcquirePointTooltip() {
		// Continues only while the stored flag is true. A context that is not a BaseActivity
		// returns before the flag is reset below.
		if (!PreferencesHelper.isAcquirePointTooltipShown()) return
		val activity = context as? BaseActivity ?: return

		activity.lifecycleScope.launch {
			val point = async {
				// Wraps the callback request in a coroutine, and a missing usable_amount formats
				// as 0. If parsing throws, the continuation is cancelled, point.await() throws,
				// and no popup is shown.
				suspendCancellableCoroutine<String> { cont ->
					NetworkManager.request(DataRequestService.api().getUrl("users/me/point")) {
						try {
							val point = it.body()?.toJsonObject()?.get("usable_amount")?.asInt
							cont.resume(resources.getString(R.string.acquire_point_tooltip, StringUtil.toDefaultNumFormat(point ?: 0)))
						} catch (e: Exception) {
							cont.cancel()
						}
					}
				}
			}

			val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
			val binding = TooltipAcquirePointBinding.inflate(inflater)
			binding.tvPoint.text = point.await()
			val popupWindow = PopupWindow(
				/* contentView = */ binding.root,
				/* width = */ ViewGroup.LayoutParams.WRAP_CONTENT,
				/* height = */ ViewGroup.LayoutParams.WRAP_CONTENT,
				/* focusable = */ false
			)
			popupWindow.showAsDropDown(this@AppServiceNavigationBar.binding.thirdNavMenu, 0, 0)

			// The popup stays fully visible for 2750 ms, then fades from alpha 1 to 0 over 250 ms.
			// The finally block dismisses it even if the scope is cancelled during the delay.
			val anim = ObjectAnimator.ofFloat(binding.root, "alpha", 1f, 0f)
			try {
				delay(2750)
				anim.duration = 250
				anim.start()

				anim.awaitEnd {
					popupWindow.dismiss()
				}
			} finally {
				popupWindow.dismiss()
			}
		}
		// Runs right after launch returns, before the request finishes, so each true flag yields
		// at most one tooltip attempt.
		PreferencesHelper.setAcquirePointTooltipShown(false)
	}

	fun bind() {
		if (currentTabs.isNotEmpty()) {
			// Pushes a type into the shared history only when it differs from the newest replayed
			// value, so repeats such as A, A, B are stored as A, B.
			AppServiceType.currentServiceType.asObservable().filterNotNull().subscribe {
				val lastState = if (serviceTypeHistory.hasAnyValue()) {
					serviceTypeHistory.values.last()
				} else {
					null
				}
				if (it != lastState) {
					serviceTypeHistory.onNext(it)
				}
			}.addDisposable(disposable)

			// On subscribe, the history replays up to two values at once; the debounce keeps only
			// the newest. Selecting an already-selected tab hits the empty onTabReselected, and
			// selecting another tab republishes a type that is filtered at 253, so no loop forms.
			serviceTypeHistory.asObservable()
				.filter { current -> currentTabs.contains(current) }
				.filterNotNull().distinctUntilChanged()
				.debounce(100L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
				.subscribe {
					binding.toolbarTab.getTabAt(currentTabs.indexOf(it))?.select()
				}.addDisposable(disposable)


			// skip(1) ignores the first distinct common type, so only later changes reorder the
			// tabs.
			AppServiceType.baseServiceType.asObservable().filterNotNull()
				.distinctUntilChanged()
				.filter { it in AppServiceType.commonServiceTypes }
				.skip(1)
				.subscribe { serviceType ->
					val selectedType = currentTabs.getOrNull(binding.toolbarTab.selectedTabPosition)
					val otherType = currentTabs.filter {
						it !in AppServiceType.commonServiceTypes
					}
					val types = when(serviceType) {
						AppServiceType.Type.SURGERY -> listOf(
							AppServiceType.Type.SURGERY, AppServiceType.Type.TREATMENTS
						)
						AppServiceType.Type.TREATMENTS -> listOf(
							AppServiceType.Type.TREATMENTS, AppServiceType.Type.SURGERY
						)
						else -> {
							return@subscribe
						}
					}
					// The chosen type goes first and the other of SURGERY and TREATMENTS second,
					// followed by non-common tabs in their old order. For example, with a
					// non-common tab X, [SURGERY, TREATMENTS, X] becomes [TREATMENTS, SURGERY, X]
					// when the base type turns to TREATMENTS.
					currentTabs = types + otherType

					if (selectedType != null) {
						AppServiceType.currentServiceType.onNext(selectedType)
					} else {
						AppServiceType.currentServiceType.onNext(serviceType)
					}
				}.addDisposable(disposable)
		}

		NotiHelper.notiVariable.asObservable().subscribe {
			binding.secondNavMenuBadge.isVisible = it
		}.addDisposable(disposable)

		// combineLatest emits only after all six sources have emitted. The badge shows when any
		// action time is later than the drawer shown time, or when the mission dot is on; for
		// example, drawer 100 and coupon 150 give true.
		MainBadgeHelper.let { helper ->
			with(Observable.combineLatest(
				helper.drawerShownTime.asObservable(),
				helper.scrapActionLatestTime.asObservable(),
				helper.askedActionLatestTime.asObservable(),
				helper.myCouponActionLatestTime.asObservable(),
				helper.updatedPointActionLatestTime.asObservable(),
				MissionBadgeHelper.newMissionRedDotVisible.asObservable()
			) { shownDrawerTime, scrapTime, askedTime, couponTime, pointTime, newMissionRedDotVisible ->
				listOf(scrapTime, askedTime, couponTime, pointTime).any { it > shownDrawerTime } ||
					newMissionRedDotVisible
			}) {
				subscribe {
					binding.thirdNavMenuBadge.isVisible = it
				}.addDisposable(disposable)
			}

			helper.acquirePointTooltip.asObservable().subscribe {
				if (it) {
					showAcquirePointTooltip()
				}
			}.addDisposable(disposable)
		}

		binding.firstNavMenu.setOnClickListener {
			RedirectHelper.goSearch(it.context)
		}
		binding.secondNavMenu.setOnClickListener {
			it.context.startActivity(AppNavigator.goNotification()(it.context))
		}

		binding.thirdNavMenu.setOnClickListener {
			// The click is tracked before the drawer screen starts.
			EventTracker.shared.sendClickDrawerMenu()
			it.context.startActivity(AppNavigator.goDrawerNavigation()(it.context))
		}
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()

		// clear() unsubscribes everything but leaves the composite reusable, so bind can subscribe
		// again after reattachment.
		disposable.clear()
	}

	fun showDrawerNavigationTooltip() {
		// The flag is set at 366 as soon as the post is queued, so the tooltip is attempted at
		// most once per stored flag.
		if (PreferencesHelper.isDrawerNavigationMenuTooltipShown()) return

		// Posted so the anchor is laid out before showAsDropDown positions the popup against it.
		binding.root.post {
			val layout = FrameLayout(context)
			val imageView = AppCompatImageView(context)
			imageView.setImageResource(R.drawable.tooltip_drawer_guide)
			layout.addView(imageView)
			layout.setPadding(0, 0, layout.context.dpToPx(8), 0)

			val popupWindow =
				PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, false)
			popupWindow.showAsDropDown(binding.thirdNavMenu, 0, 0)
			binding.root.postDelayed({
				// The popup is dismissed after 2500 ms, and any exception from dismiss is ignored.
				try {
					popupWindow.dismiss()
				} catch (e: Exception) {

				}
			}, 2500)
		}
		PreferencesHelper.setDrawerNavigationMenuTooltipShown()
	}

	override fun syncCurrentServiceType(){
		if (serviceTypeHistory.hasAnyValue() && currentTabs.isNotEmpty()) {
			// History values run from oldest to newest, so lastOrNull takes the newest one that is
			// still a tab. For example, history [SURGERY, MY_REGION] with tabs [SURGERY,
			// TREATMENTS] yields SURGERY.
			val values: List<AppServiceType.Type> = serviceTypeHistory.values.filterIsInstance<AppServiceType.Type>()
			val type: AppServiceType.Type? = values.lastOrNull { it in currentTabs }
				?: AppServiceType.baseServiceType.value?.let {
					return@let if (currentTabs.contains(it)) {
						return@let it
					}else{
						return@let null
					}
				}

			if (type != null) {
				AppServiceType.currentServiceType.onNext(type)
			}
		}
	}

	companion object {
		/**
		 * Lives in the companion, so every bar shares it and it outlasts a detached view. It
		 * replays at most the last two types to each new subscriber.
		 */
		internal val serviceTypeHistory = ReplaySubject.createWithSize<AppServiceType.Type>(2)
	}
}
