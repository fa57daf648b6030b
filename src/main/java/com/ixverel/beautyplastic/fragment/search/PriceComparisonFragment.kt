/*
 * Shows a price-comparison search tab as a Compose screen: a row of treatment tag chips above a
 * scheme-driven list. newInstance packs the scheme, empty-state texts and root into the arguments
 * bundle, and the view model factory reads them back by the same keys, so a renamed key on one
 * side silently yields null on the other. The view model's tags and selectedTagIndex state drives
 * both chip styling and the UBL navigation map. The page-view subject starts false and turns true
 * once tags render or a chip is tapped. The empty-state action goes to a listener resolved in
 * onAttach and cleared in onDetach.
 */
package com.ixverel.beautyplastic.fragment.search

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.ComposeFragment
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipSize
import com.ixverel.beautyplastic.compose.component.unit.ButtonColorType
import com.ixverel.beautyplastic.compose.component.unit.ButtonChipUnitComponent
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.fragment.etc.OnEmptyButtonClickListener
import com.ixverel.beautyplastic.fragment.etc.SchemeListScreen
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.search.PriceComparisonViewModel
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.launch
import kotlin.reflect.KClass
import rx.subjects.BehaviorSubject

class PriceComparisonFragment : ComposeFragment<PriceComparisonViewModel>() {
    /**
     * Stays null when neither the parent fragment nor the host context implements the interface;
     * empty-state button taps are then ignored.
     */
    private var onEmptyButtonClickListener: OnEmptyButtonClickListener? = null

    /**
     * Starts false; TreatmentTags is the only code here that pushes true into it.
     */
    override val pageViewEnabledSubject: BehaviorSubject<Boolean> = BehaviorSubject.create<Boolean>(false)

    /**
     * Launches in the view model's scope because lastOrNull suspends until sendEventTracker
     * completes, then invokes the last emitted lambda; nothing runs if the view model is null or
     * the flow emits nothing.
     */
    override val sendAmplitudeEventVisible: (() -> Unit)? = {
        viewModel?.viewModelScope?.launch {
            viewModel?.sendEventTracker?.lastOrNull()?.invoke()
        }
    }

    @Composable
    private fun TreatmentTags(viewModel: PriceComparisonViewModel) {
        val tags = viewModel.tags.collectAsState()
        val selectedIndex = viewModel.selectedTagIndex.collectAsState()

        // With no tags nothing is drawn, so the page-view subject stays false until a non-empty
        // tag list arrives.
        if (tags.value.isEmpty()) return

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each chip's index is compared to the selected index: with three tags and selection
            // 1, chip 1 is filled COMMON_PRIMARY and chips 0 and 2 are outlined COMMON_SECONDARY.
            tags.value.forEachIndexed { index, tag ->
                // Marks the UBL page event condition once tags are shown.
                if (pageViewEnabledSubject.value == false) {
                    pageViewEnabledSubject.onNext(true)
                }
                // The tap handler emits true again even when the subject already holds true, so
                // subscribers get an event on every tap, not only the first.
                ButtonChipUnitComponent(
                    text = tag.name,
                    onClick = {
                        viewModel.selectTag(index)
                        pageViewEnabledSubject.onNext(true)
                    },
                    type = if (index == selectedIndex.value) ButtonColorType.COMMON_PRIMARY else ButtonColorType.COMMON_SECONDARY,
                    size = ButtonChipSize.X_LARGE,
                    outlined = index != selectedIndex.value,
                )
            }
        }
    }

    @Composable
    override fun ComposeContent(selectedTabIndex: Int) {
        // Renders nothing when the view model is not yet available.
        val viewModel = viewModel ?: return
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.babiColorScheme.containerCommon1),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TreatmentTags(viewModel)
            // The list's action callback is forwarded to the attached empty-button listener, if
            // any.
            SchemeListScreen(
                model = viewModel,
                onAction = {
                    onEmptyButtonClickListener?.onEmptyButtonClick()
                },
            )
        }
    }

    override fun bindViews() {}

    override fun provideViewModelFactory(): ViewModelProvider.Factory =
        viewModelFactory {
            initializer {
                // These lazy values are read at once by the constructor call below, so they behave
                // the same as the eager reads that follow.
                val scheme by lazy { arguments?.getString("scheme") }
                val root by lazy { arguments?.getString("root") }
                // Stored under "empty_title" by newInstance but passed to the view model as
                // noResultTitle.
                val noResultTitle by lazy { arguments?.getString("empty_title") }
                val emptyMessage = arguments?.getString("empty_message")
                val emptyScheme = arguments?.getString("empty_scheme")
                val emptyButtonText = arguments?.getString("empty_button_text")
                PriceComparisonViewModel(
                    scheme = scheme,
                    root = root,
                    noResultTitle = noResultTitle,
                    noResultMessage = emptyMessage,
                    noResultScheme = emptyScheme,
                    noResultButtonText = emptyButtonText
                )
            }
        }

    override fun viewModelClass(): KClass<PriceComparisonViewModel> = PriceComparisonViewModel::class

    override val screenName: String
        get() = requireContext().getString(R.string.page_scheme_price_comparison)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is preferred; the host context is only consulted when the parent
        // does not implement the listener.
        onEmptyButtonClickListener =
            (parentFragment as? OnEmptyButtonClickListener) ?: context as? OnEmptyButtonClickListener
    }

    override fun onDetach() {
        // Cleared before super.onDetach so the fragment keeps no reference to its former host.
        onEmptyButtonClickListener = null
        super.onDetach()
    }

    override fun onViewInitialized(view: View) {}

    /**
     * Rebuilt on every access: keyword is the q query parameter of the scheme, so a scheme ending
     * in ?q=nose gives "nose"; tab2 is the id of the selected tag, using index 0 when the index is
     * null, and null when that index is out of range. The map then goes through filterNotNull.
     */
    override val ublNavigation: UblNavigation
        get() = UblNavigation.SEARCH_RESULT
            .setNavigationMap(
                mapOf(
                    "keyword" to viewModel?.scheme?.toUri()?.getQueryParameter("q"),
                    "tab1" to "compare_price",
                    "tab2" to viewModel?.tags?.value?.getOrNull(index = viewModel?.selectedTagIndex?.value ?: 0)?.id,
                ).filterNotNull(),
            )

    companion object {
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
            root: String? = null,
        ): PriceComparisonFragment {
            val fragment = PriceComparisonFragment()
            val bundle =
                Bundle().apply {
                    putString("scheme", scheme)
                    putString("empty_title", emptyTitle)
                    putString("empty_message", emptyMessage)
                    putString("empty_button_text", emptyButtonText)
                    putString("empty_scheme", emptyScheme)
                    putString("screen_name", screenName)
                    putString("amplitude_view_name", amplitudeViewName)
                    // A null isFinishPage is stored as false, since only an explicit true passes
                    // this check.
                    putBoolean("is_finish_page", isFinishPage == true)
                    putString("root", root)
                }
            // Arguments are set before the fragment is attached, which the view model factory
            // relies on when it reads them.
            fragment.arguments = bundle
            return fragment
        }
    }
}
