/*
 * Shows a list screen whose content comes from the scheme string in the launching intent, passing
 * that scheme, the root and the analytics params to SchemeListViewModel. The empty-state texts
 * start as intent extras in initViews. When the view model's loadEmptyState callback fires,
 * setupEmptyView replaces them and runs initViews again to redraw the empty view. bindViews
 * connects the view model's filter, data and retry streams to the filter container and empty view,
 * each bound until DESTROY. onCreate builds a deferred analytics action from the scheme and stores
 * it in pageEventState, which bindViews also assigns.
 */
package com.ixverel.beautyplastic.activity.etc

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.DataListBindingActivity
import com.ixverel.beautyplastic.databinding.ActivitySchemeListBinding
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.YoutubeVideoModel
import com.ixverel.beautyplastic.user_tracking.AmplitudeSender
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.view.custom.OnSingleClickListener
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.etc.SchemeListViewModel
import com.ixverel.beautyplastic.viewmodel.event.EventAskMemoListViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import java.net.URLDecoder

class SchemeListActivity : DataListBindingActivity<ActivitySchemeListBinding, SchemeListViewModel>() {
    private val scheme: String? by lazy {
        intent.getStringExtra("scheme")
    }
    private val titleText: String? by lazy {
        intent.getStringExtra("title")
    }
    /**
     * Defaults to true when the intent has no "back_to_home" extra.
     */
    private val isVisibleBackToHome: Boolean by lazy {
        intent.getBooleanExtra("back_to_home", true)
    }
    private val noResultTitle: String? by lazy {
        intent.getStringExtra("empty_title")
    }

    private val root: String? by lazy { intent.getStringExtra("root") }

    /**
     * On API 33 and later the typed lookup is used; older versions use a safe cast, so a value
     * that is not a HashMap gives null there instead of throwing.
     */
    private val amplitudeParams: HashMap<String, String>? by lazy {
        intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra("amplitude_params", HashMap::class.java) as HashMap<String, String>?
            } else {
                it.getSerializableExtra("amplitude_params") as? HashMap<String, String>
            }
        }
    }

    /**
     * Mutable, unlike the lazy extras, because setupEmptyView can overwrite them with view model
     * data after initViews has already read the intent.
     */
    private var noResultMessage: String? = null
    private var noResultScheme: String? = null
    private var noResultButtonText: String? = null

    private val customScreenName: String? by lazy { intent.getStringExtra("screen_name") }
    private val amplitudeViewName: String? by lazy { intent.getStringExtra("amplitude_view_name") }

    /**
     * Any of the three arguments may be null when the intent lacks the extra.
     */
    override fun createViewModel(savedInstanceState: Bundle?) = SchemeListViewModel(scheme, root, amplitudeParams)

    override fun createBinding(layoutInflater: LayoutInflater) = ActivitySchemeListBinding.inflate(layoutInflater)

    override val ublNavigation get() = UblNavigation.SCHEME.setNavigationMap(mapOf("scheme" to scheme))
    /**
     * A null or empty "screen_name" falls back to the page_scheme_list string resource.
     */
    override val screenName: String? get() = if (customScreenName.isNullOrEmpty()) Global.appContext.getString(R.string.page_scheme_list) else customScreenName

    override fun initData() {
        super.initData()
        // The callback reruns initViews through setupEmptyView, so the navigation bar and empty
        // view are redrawn once the empty-state data arrives.
        viewModel?.loadEmptyState {
            setupEmptyView()
        }
    }

    override fun initViews() {
        super.initViews()

        // These are read from the intent only when not already set, so view model values set
        // by setupEmptyView are kept.
        noResultMessage = noResultMessage ?: intent.getStringExtra("empty_message")
        noResultScheme = noResultScheme ?: intent.getStringExtra("empty_scheme")
        noResultButtonText = noResultButtonText ?: intent.getStringExtra("empty_button_text")

        binding?.navigationBar?.setVisibleBackToHome(isVisibleBackToHome)
        binding?.emptyView?.emptySubTitle = noResultMessage ?: ""
        // The title arrives URL-encoded: "+" becomes a space, and a malformed "%" sequence leaves
        // the title as given.
        if (!titleText.isNullOrEmpty()) binding?.navigationBar?.title = try {
            URLDecoder.decode(titleText, "UTF-8")
        } catch (e: IllegalArgumentException) {
            titleText.orEmpty()
        }
        // The action button depends on noResultScheme and the button text.
        if (!noResultScheme.isNullOrEmpty() && !noResultButtonText.isNullOrEmpty()) {
            binding?.emptyView?.apply {
                actionButtonText = noResultButtonText ?: ""
                setVisibilityActionButton(View.VISIBLE)
            }
        }
        // Any scheme containing "event_ask_memo" gets the grey background, except this exact URL.
        // The same path with a different type query value still turns grey.
        if (scheme != "babi://users/me/event_ask_memos?type=before_event_ask_memo" &&
            scheme?.contains("event_ask_memo") == true) {
            binding?.recyclerView?.setBackgroundColor(ContextCompat.getColor(this, R.color.grey_100))
        }
    }

    override fun bindViews() {
        super.bindViews()
        viewModel?.subscribeDeletion()
        viewModel?.subscribeUpdate()
		viewModel?.subscribeUpdateReviewPolicy()

        observeScrollIndexes()
        viewModel?.subscribeUserFavoriteRegionChanged()

        // Replays the last pending tracker event on page view
        pageEventState.value = {
            // A page view replays the tracker event held by retrySubject, if it has one yet.
            // Later emissions run through the subscription below.
            if (viewModel?.retrySubject?.hasValue() == true) {
                viewModel?.retrySubject?.value?.invoke()
            }
        }

        // Only true emissions pass. The empty view shows only when the list is null or empty and
        // hasNextPage is false, so an empty page with more pages to load keeps it hidden.
        viewModel?.dataChanged?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.filter { it }
            ?.subscribe {
                // The view model's filtered message takes priority; without it the "empty_title"
                // extra is used, or "" when that is absent too.
                binding?.emptyView?.emptyTitle = viewModel?.filteredEmptyMessage() ?: noResultTitle.orEmpty()
                binding?.emptyView?.setVisibility(if (viewModel?.dataList.isNullOrEmpty() && viewModel?.hasNextPage() == false) View.VISIBLE else View.GONE)
            }

        // Every filter change is copied to the view model; the second subscription on the same
        // stream reacts only to changes that include a SORT entry.
        binding?.filterContainer?.filterChanged
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe {
                viewModel?.selectedFilters = it
            }

        binding?.filterContainer?.filterChanged
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.filter { it.any { filterData -> filterData.key == FilterDataV6.Key.SORT } }
            ?.subscribe { sendSortEvent() }

        // When there is no fallback scheme the tap does nothing and the screen stays open.
        binding?.emptyView?.setActionButtonClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                if (!noResultScheme.isNullOrEmpty()) {
                    SchemeHandler.push(scheme = noResultScheme)
                    finish()
                }
            }
        })

        // For ask-memo lists, each update signal from EventAskMemoListViewModel reloads the list,
        // showing a loading overlay until the refresh callback dismisses it.
        if (scheme?.contains("event_ask_memo") == true) {
            EventAskMemoListViewModel.updateEventAskMemoList
                .asObservable()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe {
                    showLoading()
                    viewModel?.refresh({
                        dismissLoading()
                    })
                }
        }

        // A null or empty filter list hides the whole filter container.
        viewModel?.filterObservable
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe { filters ->
                if (filters.isNullOrEmpty()) {
                    binding?.filterContainer?.visibility = View.GONE
                } else {
                    binding?.filterContainer?.apply {
                        visibility = View.VISIBLE
                        this.filters = filters
                    }
                }
            }

        // A null selection leaves the container's current selection as it is.
        viewModel?.selectedFiltersObservable
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe { selectedFilters ->
                binding?.filterContainer?.apply {
                    if (selectedFilters != null) {
                        this.selectedFilters = selectedFilters
                    }
                }
            }

        // Null actions are dropped; each non-null action is invoked as soon as it is emitted.
        viewModel?.retrySubject?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.filterNotNull()
            ?.subscribe {
                it()
            }
    }

    /**
     * Only YoutubeVideoModel items get a handler. The handler casts its argument back with as?, so
     * a non-YouTube argument reaches goYoutubeVideo as null.
     */
    override fun customBinding(list: List<Model>) {
        list.forEach {
            if (it is YoutubeVideoModel) it.detailHandler = { youtube ->
                RedirectHelper.goYoutubeVideo(this@SchemeListActivity, youtube as? YoutubeVideoModel)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sendAmplitudeView()
    }

    /**
     * Builds an action rather than sending it: the chosen closure is stored in pageEventState, and
     * an empty closure is stored when nothing matches.
     */
    private fun sendAmplitudeView() {
        var amplitudeView: () -> Unit = {}

        val uri = scheme?.toUri()
        if (uri != null && uri.host == "favorite_regions") {
            val path = uri.pathSegments
            val mainRegionId = uri.getQueryParameter("main_category_id")
            val subRegionId = uri.getQueryParameter("mid_category_id")
            val keyword = uri.getQueryParameter("keyword")
            var service: String? = uri.getQueryParameter("service")

            // Only the exact strings TREATMENTS and SURGERY map to a tab title; any other value,
            // including a missing parameter, becomes null.
            service = when (service) {
                "TREATMENTS" -> AppServiceType.Type.TREATMENTS.tabTitle
                "SURGERY" -> AppServiceType.Type.SURGERY.tabTitle
                else -> null
            }

            amplitudeView = when (path.getOrNull(0)) {
                "prepayment_events" -> {
                    {
                        // The prepayment event takes a single region id, preferring the main id
                        // and falling back to the sub id, and it does not send the service.
                        EventTracker.shared.sendViewRegionPrepaymentEventList(
                            mainRegionId ?: subRegionId,
                            keyword
                        )
                    }
                }
                "events" -> {
                    {
                        EventTracker.shared.sendViewRegionEventList(mainRegionId, subRegionId, keyword, service)
                    }
                }
                else -> {
                    { }
                }
            }
        } else {
            // Schemes with another host, or no scheme at all, send an event only when
            // "amplitude_view_name" is non-empty. The lazy value cannot change after the check, so
            // the !! holds.
            amplitudeView = when {
                !amplitudeViewName.isNullOrEmpty() -> {
                    {
                        AmplitudeSender(amplitudeViewName!!).send()
                    }
                }
                else -> {
                    { }
                }
            }
        }

        pageEventState.value = amplitudeView
    }

    override fun onResume() {
        super.onResume()
        // Only event view history lists reload on every resume.
        if (viewModel?.isEventViewHistory() == true) {
            refresh()
        }
    }

    /**
     * After the reload completes the scroll position is reset to the top.
     */
    private fun refresh() {
        viewModel?.refresh {
            viewModel?.scrollIndexVariable?.set(0)
        }
    }

    /**
     * Types other than talk, review and event send no sort event.
     */
    private fun sendSortEvent() {
        when (viewModel?.typeForScheme) {
            "talk" -> EventTracker.shared.sort(EventTracker.ContentType.TALK)
            "review" -> EventTracker.shared.sort(EventTracker.ContentType.REVIEW)
			"event" -> EventTracker.shared.sort(EventTracker.ContentType.EVENT)
            else -> return
        }
    }

    /**
     * Uses the view model's empty view data, falling back to the previous values
     * where it has none.
     */
    private fun setupEmptyView() {
        // The view model's title field becomes the button text, not the screen title.
        noResultMessage = viewModel?.schemeListEmpty?.message ?: noResultMessage
        noResultScheme = viewModel?.schemeListEmpty?.scheme ?: noResultScheme
        noResultButtonText = viewModel?.schemeListEmpty?.title ?: noResultButtonText

        // Rerunning initViews also repeats super.initViews and reapplies the back-to-home flag,
        // the decoded title and the grey background.
        initViews()
    }
}
