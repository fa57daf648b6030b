/*
 * Shows a list of content described by a scheme string from the fragment arguments, with a filter
 * bar, a category tab row, an empty state and a scroll-to-top button. The arguments are read
 * lazily and handed to the view model when it is created. bindViews links view-model streams and
 * filter-container events in both directions, and every subscription it makes itself ends at
 * DESTROY_VIEW. initData loads the list, then fetches an empty-state definition whose values take
 * priority over the argument texts in setupView.
 */
package com.ixverel.beautyplastic.fragment.etc

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.item.ui.tab.TextTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.TextTabItemComponent
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.databinding.FragmentSchemeListBinding
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.hospital.YoutubeVideoModel
import com.ixverel.beautyplastic.user_tracking.AmplitudeSender
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.etc.SchemeListViewModel
import com.ixverel.beautyplastic.viewmodel.event.EventAskMemoListViewModel
import com.trello.rxlifecycle.android.FragmentEvent

open class SchemeListFragment : DataListBindingFragment<FragmentSchemeListBinding, SchemeListViewModel>() {

    /**
     * Empty-state texts and target scheme start as null and are filled either from the view
     * model's empty state or from the arguments.
     */
    private var noResultMessage: String? = null

    /**
     * Read only from the arguments; dataChanged uses it as the empty title when the view model
     * gives no filtered message.
     */
    private val noResultTitle: String? by lazy { arguments?.getString("empty_title") }
    private var noResultScheme: String? = null
    private var noResultButtonText: String? = null

    protected val scheme: String? by lazy { arguments?.getString("scheme") }
    protected val root: String? by lazy { arguments?.getString("root") }
    private val isFinishPage by lazy { arguments?.getBoolean("is_finish_page") == true }
    private val customScreenName by lazy { arguments?.getString("screen_name") }
    private val amplitudeViewName by lazy { arguments?.getString("amplitude_view_name") }
    /**
     * Calls the callback stored in retrySubject, if it holds one; otherwise does nothing.
     */
    override val sendAmplitudeEventVisible: (() -> Unit)? = {
        if (viewModel?.retrySubject?.hasValue() == true) viewModel?.retrySubject?.value?.invoke()
    }

    /**
     * A null or empty custom name falls back to the string resource.
     */
    override val screenName get() =
        if (customScreenName.isNullOrEmpty()) Global.appContext.getString(R.string.page_scheme_list)
        else customScreenName

    override val ublNavigation: UblNavigation? get() {
        return if (scheme?.contains("babi://v6/detail/search") == true) {
            UblNavigation.SEARCH_RESULT.setNavigationMap(
                mapOf(
                    "keyword" to scheme?.toUri()?.getQueryParameter("q"),
                    "tab1" to scheme?.toUri()?.getQueryParameter("type")
                ).filterNotNull()
            )
        } else {
            UblNavigation.SCHEME.setNavigationMap(mapOf("scheme" to scheme))
        }
    }

    private var onEmptyButtonClickListener: OnEmptyButtonClickListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The parent fragment is preferred over the host activity; the listener stays null if
        // neither implements the interface.
        onEmptyButtonClickListener = parentFragment as? OnEmptyButtonClickListener
            ?: context as? OnEmptyButtonClickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sent once per onCreate, and only for a non-empty name.
        amplitudeViewName?.takeIf { it.isNotEmpty() }?.let { AmplitudeSender(it).send() }
    }

    override fun onDetach() {
        // Cleared so the fragment keeps no reference to a host it has left.
        onEmptyButtonClickListener = null
        super.onDetach()
    }

    private fun refresh() {
        // The completion callback resets the stored scroll index to the top.
        viewModel?.refresh {
            viewModel?.scrollIndexVariable?.set(0)
        }
    }

    override fun onResume() {
        super.onResume()
        // The list is reloaded on resume only when the view model reports isEventViewHistory.
        if(viewModel?.isEventViewHistory() == true) { refresh() }
    }

    private fun sendSortEvent() {
        viewModel?.typeForScheme?.let {
            // Only the review, talk and event types send a sort event; any other or null type
            // sends nothing.
            when(it) {
                "review" -> EventTracker.shared.sort(EventTracker.ContentType.REVIEW)
                "talk" -> EventTracker.shared.sort(EventTracker.ContentType.TALK)
                "event" -> EventTracker.shared.sort(EventTracker.ContentType.EVENT)
                else -> Unit
            }
        }
    }

    /**
     * run is called on a nullable view model, so each empty-state value falls back to the value
     * already held. Calling setupView again pushes the new texts into the empty view, and because
     * setupView only reads arguments for values still null, the view model's values win.
     */
    private fun setupEmptyView() = viewModel.run {
        noResultMessage = this?.schemeListEmpty?.message ?: noResultMessage
        noResultScheme = this?.schemeListEmpty?.scheme ?: noResultScheme
        noResultButtonText = this?.schemeListEmpty?.title ?: noResultButtonText
        binding?.root?.let { setupView(it) }
    }

    override fun bindViews() {
        super.bindViews()
        viewModel?.subscribeDeletion()
        viewModel?.subscribeUpdate()
        viewModel?.subscribeUpdateReviewPolicy()
        subscribeScrollToPosition()

        viewModel?.dataChanged?.asObservable()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.filter { it }
            ?.subscribe {
                val isEmpty = viewModel?.dataList.isNullOrEmpty()
                // The empty view and the scroll-top button are always shown opposite to each
                // other.
                binding?.emptyView?.isVisible = isEmpty
                binding?.scrollTop?.isVisible = !isEmpty

                // Title priority is the view model's filtered message, then the argument title,
                // then an empty string.
                binding?.emptyView?.emptyTitle = viewModel?.filteredEmptyMessage() ?: noResultTitle ?: ""
            }

        viewModel?.retrySubject?.asObservable()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.subscribe {
                // Each retry emission pushes true into customAmplitudeEventCondition.
                customAmplitudeEventCondition.onNext(true)
            }

        // The same filterChanged stream has two subscribers: this one stores every selection in
        // the view model, and the next one only tracks sorting.
        binding?.filterContainer?.filterChanged
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.subscribe { viewModel?.selectedFilters = it }

        // Sends a sort event only when the changed filters include a SORT key.
        binding?.filterContainer?.filterChanged
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.filter { filters -> filters.any { it.key == FilterDataV6.Key.SORT } }
            ?.subscribe {
                sendSortEvent()
            }

        binding?.emptyView?.setActionButtonClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // The listener is always notified; navigation happens only when an empty-state
                // scheme is set.
                onEmptyButtonClickListener?.onEmptyButtonClick()
                if (!noResultScheme.isNullOrEmpty()) {
                    SchemeHandler.push(scheme = noResultScheme)
                    // The activity is finished only after the push, and only when is_finish_page
                    // was true.
                    if (isFinishPage) activity?.finish()
                }
            }
        })

        scheme?.let { scheme ->
            if (scheme.contains("event_ask_memo")) {
                // For memo schemes, each update signal shows the loading indicator and reloads;
                // the refresh callback hides it again.
                EventAskMemoListViewModel.updateEventAskMemoList
                    .asObservable()
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe {
                        showLoading()
                        viewModel?.refresh({ dismissLoading() })
                    }
            }
        }

        viewModel?.filterObservable
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.subscribe {
                // The filter bar is shown only for a non-empty filter list and is hidden for null
                // or empty.
                if (!it.isNullOrEmpty()) {
                    binding?.filterContainer?.isVisible = true
                    binding?.filterContainer?.filters = it
                } else {
                    binding?.filterContainer?.isVisible = false
                }
            }

        binding?.filterContainer?.setOnFilterTypeClickListener {
            // Picking one of these four filter types sets isLoaded to true; any other type sets it
            // to false.
            viewModel?.isLoaded = (
                it is FilterType.Sort ||
                        it is FilterType.Exhibition ||
                        it is FilterType.PrepaymentEventSort ||
                        it is FilterType.PrepaymentExhibition
            )
        }
        binding?.filterContainer?.setChangedFiltersBottomSheet { filterList ->
            viewModel?.isLoaded = (
                filterList.any {
                    // isLoaded becomes true only when the bottom-sheet change includes a locations
                    // or beauty-problem filter.
                    it.key == FilterDataV6.Key.LOCATIONS || it.key == FilterDataV6.Key.BEAUTY_PROBLEM
                }
            )
        }

        viewModel?.selectedFiltersObservable
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.subscribe { filters ->
                filters?.let { binding?.filterContainer?.selectedFilters = it }
            }
    }

    /**
     * Replaces item click handlers after binding: YouTube items open the video, and region headers
     * and "more" rows send a tracking event before running their original handler.
     */
    override fun customBinding(list: List<Model>) {
        super.customBinding(list)
        list.forEach {
            if (it is YoutubeVideoModel) {
                it.detailHandler = { youtube ->
                    RedirectHelper.goYoutubeVideo(requireContext(), youtube as? YoutubeVideoModel)
                }
            } else if(it is SectionHeader) {
                val scheme = it.scheme
                if(scheme?.contains("favorite_regions") == true) {
                    // The original handler is captured first, because reading it.detailHandler
                    // inside the new lambda would call the lambda itself.
                    val defaultDetailHandler = it.detailHandler
                    it.detailHandler = {
                        EventTracker.shared.sendClickRegionEventMoreList("검색결과", "상단")
                        defaultDetailHandler?.invoke(it)
                    }
                }
            } else if(it is ContentMore) {
                val scheme = it.scheme
                if(scheme?.contains("favorite_regions") == true) {
                    val defaultDetailHandler = it.detailHandler
                    it.detailHandler = {
                        EventTracker.shared.sendClickRegionEventMoreList("검색결과", "하단")
                        defaultDetailHandler?.invoke(it)
                    }
                }
            }
        }
    }

    override fun initData() {
        // A list that already holds data is kept instead of being reloaded, but the empty state is
        // requested either way.
        if (viewModel?.dataList.isNullOrEmpty()) { super.initData() }
        viewModel?.loadEmptyState {
            setupEmptyView()
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Writes the view model's selection back into the filter bar after the view state is
        // restored.
        viewModel?.selectedFilters?.let {
            binding?.filterContainer?.selectedFilters = it
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSchemeListBinding {
        return FragmentSchemeListBinding.inflate(inflater, container, false)
    }

    /**
     * The view model takes the lazily read scheme and root arguments.
     */
    override fun createViewModel() = SchemeListViewModel(scheme, root)

    override fun setupView(root: View) {
        super.setupView(root)

        // These values are read from the arguments only while no value is held yet.
        noResultMessage = noResultMessage ?: arguments?.getString("empty_message")
        noResultScheme = noResultScheme ?: arguments?.getString("empty_scheme")
        noResultButtonText = noResultButtonText ?: arguments?.getString("empty_button_text")

        binding?.emptyView?.emptySubTitle = noResultMessage ?: ""
        // The action button is made visible only when both the scheme and the button text are
        // non-empty; nothing here hides it again.
        scheme?.takeIf { it.isNotEmpty() }?.let {
            noResultButtonText?.takeIf { it.isNotEmpty() }?.let {
                binding?.emptyView?.actionButtonText = noResultButtonText ?: ""
                binding?.emptyView?.setVisibilityActionButton(View.VISIBLE)
            }

        }

        // Memo schemes get a grey background, except this exact before-event scheme.
        if (scheme != "babi://users/me/event_ask_memos?type=before_event_ask_memo" && scheme?.contains("event_ask_memo") == true) {
            binding?.recyclerView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.grey_100))
        }

        binding?.tagTab?.setContent {
            // Categories with a null name are dropped, and the tab row is drawn only when at least
            // one remains; the selected index defaults to 0.
            val categories = viewModel?.categoriesFlow?.collectAsState()?.value?.mapNotNull { it.name }
            val items = categories?.map { TextTabItem(text = it, checkedColor = MaterialTheme.babiColorScheme.labelPlasticSurgery9) }
            val selectedIndex = viewModel?.selectedCategoryIndexFlow?.collectAsState()

            if (items?.isNotEmpty() == true) {
                TextTabItemComponent(
                    tabs = items,
                    selectedIndex = selectedIndex?.value ?: 0,
                    onTabClick = {
                        viewModel?.selectCategory(it)
                    },
                )
            }
        }
    }

    companion object {
        /**
         * Every key is written even when its value is null, and a null isFinishPage is stored as
         * false.
         */
        @JvmStatic
        fun newInstance(
            scheme: String?,
            emptyTitle: String? = null,
            emptyMessage: String? = null,
            emptyButtonText: String? = null,
            emptyScheme: String? = null,
            screenName: String? = null,
            amplitudeViewName: String? = null,
            isFinishPage: Boolean? = false,
            root: String? = null
        ) = SchemeListFragment().apply {
            arguments = Bundle().apply {
                putString("scheme", scheme)
                putString("empty_title", emptyTitle)
                putString("empty_message", emptyMessage)
                putString("empty_button_text", emptyButtonText)
                putString("empty_scheme", emptyScheme)
                putString("screen_name", screenName)
                putString("amplitude_view_name", amplitudeViewName)
                putBoolean("is_finish_page", isFinishPage == true)
                putString("root", root)
            }
        }

        /**
         * The bundle is used as given, so it must use the same keys that the lazy properties read.
         */
        @JvmStatic
        fun newInstance(bundle: Bundle) = SchemeListFragment().apply { arguments = bundle }
    }
}
