/*
 * Hosts a pager of event, exhibition and, for treatments only, ranking pages, and keeps a Compose
 * bubble tab bar and the ViewPager in step through the shared selectedTabIndex flow. onCreate
 * reads the service type from the arguments. It must run before any lazy page fragment is touched,
 * because those fragments are chosen by that type. onViewInitialized builds the tab list and fills
 * the adapter in the same order. bindViews then reacts to incoming schemes and to the view model
 * dropping the exhibition tab. Schemes pass through a BehaviorSubject, so a scheme received before
 * bindViews subscribes is replayed once it does.
 */
package com.ixverel.beautyplastic.fragment.event

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.BubbleTabItemComponent
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.databinding.FragmentEventExhibitionBinding
import com.ixverel.beautyplastic.extension.setupWithFlow
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.fragment.BaseBindingFragment
import com.ixverel.beautyplastic.fragment.ScrollTopInterface
import com.ixverel.beautyplastic.view.adapter.SimpleTabPageAdapter
import com.ixverel.beautyplastic.viewmodel.event.EventExhibitionViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import kotlinx.coroutines.flow.MutableStateFlow
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.BehaviorSubject

class EventExhibitionFragment : BaseBindingFragment<FragmentEventExhibitionBinding, EventExhibitionViewModel>(), SchemeReceivable, ScrollTopInterface {
	private enum class EventExhibitionTabType(val title: String) {
		EVENT("이벤트"),
		EXHIBITION("기획전"),
		RANKING("랭킹")
	}

	/**
	 * Set in onCreate; reading it any earlier throws, since it is lateinit.
	 */
	lateinit var type: AppServiceType.Type

	companion object {
		private const val TYPE = "type"

		@JvmStatic
		fun newInstance(type: AppServiceType.Type): EventExhibitionFragment =
			EventExhibitionFragment().apply {
				arguments = Bundle().apply {
					// Stored as the enum name so onCreate can turn it back into the type with
					// valueOf.
					putString(TYPE, type.toString())
				}
			}
	}

	/**
	 * Single index shared by the pager and the tab bar; writing it from either side moves the
	 * other.
	 */
	internal val selectedTabIndex by lazy { MutableStateFlow(0) }
	// The tabs shown, in pager order; a removed page's tab leaves with it.
	private val tabTypes by lazy { MutableStateFlow(listOf<EventExhibitionTabType>()) }
	/**
	 * Holds the latest scheme. An empty string marks it as handled, so the filter in bindViews
	 * skips it when replayed.
	 */
	private val moveToPage by lazy { BehaviorSubject.create<String>() }

	private val pagerAdapter by lazy { SimpleTabPageAdapter(childFragmentManager) }

	private val eventFragment by lazy {
		// Any service type other than SURGERY or TREATMENTS gets a blank Fragment as its event
		// page.
		when (type) {
			AppServiceType.Type.SURGERY -> EventSurgeryComposeFragment.newInstance()
			AppServiceType.Type.TREATMENTS -> EventTreatmentsComposeFragment.newInstance()
			else -> Fragment()
		}
	}

	private val exhibitionFragment by lazy { ExhibitionFragment.newInstance(type) }

	private val rankingFragment by lazy {
		EventRankingComposeFragment.newInstance()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Falls back to the current app service type when no argument was given; valueOf throws if
		// the string matches no enum name.
		type = AppServiceType.Type.valueOf(
			arguments?.getString(TYPE) ?: AppServiceType.currentServiceType.toString()
		)
	}

	override fun onViewInitialized(view: View) {
		super.onViewInitialized(view)

		binding?.viewPager?.run {
			adapter = pagerAdapter
			// Keeps every page alive, so switching tabs does not recreate them.
			offscreenPageLimit = EventExhibitionTabType.values().size
			setupWithFlow(lifecycleScope, selectedTabIndex)
		}

		val types = EventExhibitionTabType.values()

		// TREATMENTS shows all three tabs; every other type shows only EVENT and EXHIBITION.
		val list = when (type) {
			AppServiceType.Type.TREATMENTS -> types.toList()
			else -> types.toList().minus(EventExhibitionTabType.RANKING)
		}
		tabTypes.value = list

		binding?.bubbleTabLayout?.setContent {

			val selectedIndex = selectedTabIndex.collectAsState()
			val shownTabs = tabTypes.collectAsState().value

			// Tab items are rebuilt only when the shown list changes, for example after EXHIBITION
			// is removed.
			val tabItems = remember(shownTabs) {
				shownTabs.map {
					BubbleTabItem(it.title)
				}
			}

			BubbleTabItemComponent(
				tabs = tabItems,
				selectedIndex = selectedIndex.value,
				tabColor = when (type) {
					AppServiceType.Type.TREATMENTS -> MaterialTheme.babiColorScheme.bgSkinTreatment9
					else -> MaterialTheme.babiColorScheme.bgPlasticSurgery9
				}
			) {
				// A tab click writes the shared index, and the pager follows it through
				// setupWithFlow.
				this.selectedTabIndex.value = it
			}
		}

		// Pages are added in list order, so a tab index equals its pager position.
		for (type in list) {
			pagerAdapter.addFragmentWithTitle(
				when (type) {
					EventExhibitionTabType.EVENT -> eventFragment
					EventExhibitionTabType.EXHIBITION -> exhibitionFragment
					EventExhibitionTabType.RANKING -> rankingFragment
				}, type.title
			)
		}
		pagerAdapter.notifyDataSetChanged()
		initLottieTabs(list.toTypedArray(), 0)
	}

	private fun initLottieTabs(it: Array<EventExhibitionTabType>, offset: Int) {
	}


	override fun bindViews() {
		super.bindViews()

		moveToPage.asObservable()
			.compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
			.filter { it.isNotEmpty() }
			.subscribe {
				// Cleared first so the replayed value is not handled a second time.
				moveToPage.onNext("")
				val uri = it.toUri()
				// The fourth path segment picks the page: "crm_exhibitions" or "ranking" select
				// those pages, and anything else, or a missing segment, selects events. The pager
				// then moves to that page, and the scheme is forwarded if the page can receive it.
				when (uri.pathSegments.getOrNull(3)) {
					"crm_exhibitions" -> exhibitionFragment
					"ranking" -> rankingFragment
					else -> eventFragment
				}.also { f ->
					selectedTabIndex.value = pagerAdapter.getItemPosition(f)
					(f as? SchemeReceivable)?.receiveScheme(it)
				}
			}

		viewModel?.showExhibition
			?.compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
			?.observeOn(AndroidSchedulers.mainThread())
			?.subscribe {
				// Only false acts; true leaves the tabs as they are, so this code never re-adds a
				// removed tab.
				if (!it) {
					pagerAdapter.removeFragment(exhibitionFragment)
					tabTypes.value = tabTypes.value.minus(EventExhibitionTabType.EXHIBITION)
					// When a single page remains, both the tab bar and the divider are hidden.
					val showTab = pagerAdapter.fragments.size > 1
					binding?.bubbleTabLayout?.isVisible = showTab
					binding?.divider?.isGone = !showTab
					pagerAdapter.notifyDataSetChanged()
					initLottieTabs(EventExhibitionTabType.values(), 1)
				}
			}
	}

	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEventExhibitionBinding {
		return FragmentEventExhibitionBinding.inflate(inflater, container, false)
	}

	override fun createViewModel(): EventExhibitionViewModel {
		return EventExhibitionViewModel()
	}

	override fun receiveScheme(scheme: String) {
		// Schemes that fail checkReceiveScheme for "main" and "event" are ignored.
		if (!checkReceiveScheme(Uri.parse(scheme), "main", "event")) return
		moveToPage.onNext(scheme)
	}

	/**
	 * Forwards to the first visible child fragment; nothing happens if that fragment does not
	 * implement ScrollTopInterface.
	 */
	override fun scrollTop() {
		(childFragmentManager.fragments.firstOrNull { it.isVisible } as? ScrollTopInterface)?.scrollTop()
	}

	override fun scrollTopVisibility(isShow: Boolean) {
		// do nothing
	}

	/**
	 * Goes through the view model, whose showExhibition stream drives the tab removal in
	 * bindViews.
	 */
	fun hideExhibition() {
		viewModel?.hideExhibition()
	}

	fun showExhibition() {
		viewModel?.showExhibition()
	}
}
