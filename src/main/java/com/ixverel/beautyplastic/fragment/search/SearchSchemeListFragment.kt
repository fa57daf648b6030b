/*
 * Shows a scheme-driven search or event list in Compose and picks which list to draw from the
 * "type" query parameter of the scheme. The arguments written by newInstance feed two view model
 * factories. The main view model supplies the scheme, UI state and filters, and a second delegate
 * serves the prepayment event list. Host listeners are resolved in onAttach and cleared in
 * onDetach, and the composed content reports keyword searches and page events to them. The
 * ublNavigation getter rebuilds tracking params from the scheme and the current filters each time
 * it is read.
 */
package com.ixverel.beautyplastic.fragment.search

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.ViewModelProvider

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.ComposeFragment
import com.ixverel.beautyplastic.compose.ViewModelDelegate
import com.ixverel.beautyplastic.compose.fragmentViewModelDelegate
import com.ixverel.beautyplastic.compose.event.SearchEventPaymentList
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.fragment.etc.WebViewListener
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.event.SearchEventPaymentViewModel
import com.ixverel.beautyplastic.viewmodel.search.SearchSchemeListViewModel

import io.channel.plugin.android.extension.nullIfEmpty

import kotlin.reflect.KClass

import rx.subjects.BehaviorSubject

import com.ixverel.beautyplastic.R

import extensions.removeNullValues

class SearchSchemeListFragment : ComposeFragment<SearchSchemeListViewModel>() {

    companion object {

        /**
         * Each argument is stored under a string key that the view model factories read back from
         * the same bundle. A null isFinishPage is stored as false. The filter list is put only
         * when it is non-null, so a null list leaves the key absent, while an empty list stores an
         * empty entry.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            scheme: String?,
            emptyTitle: String? = null,
            emptyMessage: String? = null,
            emptyButtonText: String? = null,
            emptyScheme: String? = null,
            screenName: String? = null,
            amplitudeViewName: String? = null,
            isFinishPage: Boolean? = false,
            root: String? = null,
            initialSelectedFilters: List<FilterDataV6>? = null,
            noCorrection: Boolean = false,
            attributeFilterEnabled: Boolean = false
        ): SearchSchemeListFragment {
            val fragment = SearchSchemeListFragment()
            val bundle = Bundle()
            bundle.putString("scheme", scheme)
            bundle.putString("empty_title", emptyTitle)
            bundle.putString("empty_message", emptyMessage)
            bundle.putString("empty_button_text", emptyButtonText)
            bundle.putString("empty_scheme", emptyScheme)
            bundle.putString("screen_name", screenName)
            bundle.putString("amplitude_view_name", amplitudeViewName)
            bundle.putBoolean("is_finish_page", isFinishPage == true)
            bundle.putString("root", root)
            bundle.putBoolean("no_correction", noCorrection)
            bundle.putBoolean("attribute_filter_enabled", attributeFilterEnabled)
            if (initialSelectedFilters != null) {
                bundle.putParcelableArrayList("initial_selected_filters", ArrayList(initialSelectedFilters))
            }
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * The lazy delegate reads the bundle once, on first access, and keeps that value afterwards.
     */
    private val screenNameArgument: String? by lazy { arguments?.getString("screen_name") }

    /**
     * This is null when the view model or its state value is missing. It is read fresh on every
     * access, so it follows the latest filter selection.
     */
    val selectedFilters: List<FilterDataV6>?
        get() = viewModel?.getUiState()?.value?.pageFilter?.selectedFilters

    /**
     * Both a missing screen name argument and an empty one fall back to the default string
     * resource.
     */
    override val screenName: String? get() {
        return if (screenNameArgument.isNullOrEmpty()) {
            Global.instance().getString(R.string.default_screen_name)
        } else {
            screenNameArgument
        }
    }

    /**
     * The factory is built from the same arguments bundle. The list built from this view model is
     * shown only when the scheme type is "prepayment_event".
     */
    private val eventPaymentViewModel: ViewModelDelegate<SearchEventPaymentViewModel> =
        fragmentViewModelDelegate(SearchEventPaymentViewModel::class) {
            SearchEventPaymentViewModel.createFactory(arguments)
        }

    override val ublNavigation: UblNavigation? get() {

        val scheme = viewModel?.getScheme()
        val type = scheme?.parseUri()?.getQueryParameter("type")
        val prepaymentEvent = type == "prepayment_event"
        val selectedFilters = if (prepaymentEvent)
            eventPaymentViewModel.viewModel?.getSelectedFilters()
        else
            this.selectedFilters

        // Example: the filters SORT with historyName "popular" plus two LOCATIONS entries give
        // order_filter "popular" and a two-name location_filter. The Kakao and event payment flags
        // are true when a matching filter exists and null otherwise. The `+` operator merges the
        // review photo map and then the voucher params, so a later key replaces an earlier one
        // with the same name.
        return when {
            scheme?.startsWith("babi://v6/detail/search") == true -> UblNavigation.SEARCH_RESULT.withParams(
                mapOf(
                    "keyword" to scheme.parseUri().getQueryParameter("q"),
                    "tab1" to scheme.parseUri().getQueryParameter("type"),
                    "order_filter" to selectedFilters?.firstOrNull { listOf(
                        FilterDataV6.Key.SORT,
                        FilterDataV6.Key.PREPAYMENT_EVENT_SORT
                    ).contains(it.key) }?.historyName,
                    "beauty_filter" to selectedFilters?.filter { it.key == FilterDataV6.Key.BEAUTY_PROBLEM }?.map { it.historyName ?: "" }?.nullIfEmpty(),
                    "location_filter" to selectedFilters?.filter { it.key == FilterDataV6.Key.LOCATIONS }?.map { it.historyName ?: "" }?.nullIfEmpty(),
                    "price_filter" to selectedFilters?.filter {
                        // MIN_PRICE and MAX_PRICE entries land in one list, in the order they
                        // appear in selectedFilters. A missing historyName becomes "".
                        listOf(
                            FilterDataV6.Key.MAX_PRICE,
                            FilterDataV6.Key.MIN_PRICE
                        ).contains(it.key)
                    }?.map { it.historyName ?: "" }?.nullIfEmpty(),
                    "special_discount_filter" to selectedFilters?.filter { it.key == FilterDataV6.Key.SPECIAL_DISCOUNT }?.map { it.historyName ?: "" }?.nullIfEmpty(),
                    "kakao_counsel_filter" to selectedFilters?.firstOrNull { it.key == FilterDataV6.Key.KAKAO }?.let { true },
                    "event_payment_filter"  to selectedFilters?.firstOrNull { it.key == FilterDataV6.Key.EVENT_PAYMENT }?.let { true },
                    "crm_exhibition_filter" to selectedFilters?.filter { listOf(
                        FilterDataV6.Key.EXHIBITIONS,
                        FilterDataV6.Key.PREPAYMENT_EXHIBITIONS
                    ).contains(it.key) }?.map { it.historyName ?: "" }?.nullIfEmpty()
                ) + (if(viewModel?.getSearchType() == "review" || viewModel?.getUiState()?.value?.pageFilter?.imageOnlyFilter == true) mapOf(
                    "review_photo_exist_filter" to (viewModel?.getUiState()?.value?.pageFilter?.imageOnlyFilter ?: false)
                ) else mapOf()) +
                viewModel?.getPaymentVoucherParams().orEmpty().removeNullValues()
            )
            else -> UblNavigation.SCHEME.withParams(mapOf("scheme" to viewModel?.getScheme()))
        }
    }

    /**
     * These references are set only between onAttach and onDetach, so the fragment keeps no host
     * reference after it detaches.
     */
    private var parentListener: WebViewListener? = null
    private var searchListener: KeywordSearchListener? = null

    /**
     * The subject starts at false and is handed to whichever list composable is drawn.
     */
    override val pageViewEnabledSubject: BehaviorSubject<Boolean> = BehaviorSubject.create(false)

    /**
     * These base-class hooks do nothing in this fragment.
     */
    override fun onViewReady() {}
    override fun onViewInitialized(view: View) {}

    override fun showLoading() {}


    override fun hideLoading() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The parent fragment is preferred over the hosting context. If neither implements the
        // interface, the field stays null and every callback through it is skipped.
        parentListener = this.parentFragment as? WebViewListener ?: (context as? WebViewListener)
        searchListener = this.parentFragment as? KeywordSearchListener ?: (context as? KeywordSearchListener)
    }

    override fun onDetach() {
        parentListener = null
        searchListener = null
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()

        // The list reloads on every resume, but only for an events-views scheme.
        if(viewModel?.isEventsViewsScheme() == true)
            viewModel?.refresh()
    }

    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        // The factory reads the same keys that newInstance put into the bundle.
        return SearchSchemeListViewModel.initializerFromBundle(arguments)
    }

    override fun viewModelClass(): KClass<SearchSchemeListViewModel> {
        return SearchSchemeListViewModel::class
    }

    @Composable
    override fun ComposeContent(requiredSpace: Int) {
        // Each early return leaves the content empty. That happens when there is no view model, no
        // scheme, or a scheme with no "type" parameter.
        val viewModel = viewModel ?: return

        val scheme = viewModel.getScheme() ?: return
        val uri = scheme.parseUri()
        val type = uri?.getQueryParameter("type") ?: return
        val prepaymentEvent = type == "prepayment_event"

        // Both flows emit pairs, which are destructured into a tab and a keyword below.
        val eventsFlow = if(prepaymentEvent)
            eventPaymentViewModel.viewModel?.eventsFlow
        else
            viewModel.searchedKeywordFlow


        // Forward keyword searches emitted by the list to the hosting listener
        LaunchedEffect(eventsFlow) {
            // The effect is keyed on the flow instance, so switching flows restarts collection.
            // Collection is cancelled when this content leaves composition.
            eventsFlow?.collect { (tab, searchKeyword) ->
                searchListener?.onKeywordSearched(tab, searchKeyword)
            }
        }

        if(prepaymentEvent){
            // The `?: return` inside the argument list exits ComposeContent entirely, so nothing
            // is drawn until the event view model is available.
            SearchEventPaymentList(
                viewModel = eventPaymentViewModel.viewModel ?: return,
                subject = pageViewEnabledSubject,
                onSearched = {
                    parentListener?.onPageEvent()
                }
            )
        }else {
            // Both branches send their callback to the same onPageEvent on the parent listener.
            SchemeListScreen(
                viewModel = viewModel,
                filterChangedSubject = pageViewEnabledSubject,
                onEmptyButtonClick = {
                    parentListener?.onPageEvent()
                },
            )
        }
    }
}
