/*
 * Shows a list screen described by a scheme string, with its view model built by a factory from
 * the fragment's arguments. The companion packs every option into a Bundle, and the factory reads
 * that same Bundle. The Compose content renders SchemeListScreen only once a view model exists.
 * Screen naming and navigation tracking come from the arguments and the view model's scheme. A
 * listener taken from the parent fragment or the activity handles the empty-state button, and it
 * is held only between attach and detach.
 */
package com.ixverel.beautyplastic.fragment.etc

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.ComposeFragment
import com.ixverel.beautyplastic.user_tracking.AmplitudeSender
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.etc.SchemeListComposeViewModel
import kotlin.reflect.KClass
import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ixverel.beautyplastic.compose.component._etc.CollapsingHeaderBox
import com.ixverel.beautyplastic.compose.component._etc.EnterAlwaysScrollConnection
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FilterController
import com.ixverel.beautyplastic.compose.component.item.ui.tab.FiltersTabItemComponent
import com.ixverel.beautyplastic.compose.component.item.ui.tab.TextTabItem
import com.ixverel.beautyplastic.compose.component.item.ui.tab.TextTabItemComponent
import com.ixverel.beautyplastic.compose.list.DataListView
import com.ixverel.beautyplastic.compose.list.EmptyComponent
import com.ixverel.beautyplastic.compose.list.ScrollTopButton
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.extension.addDisposable
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.LifecycleEventEffect
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.view.custom.FloatingButtonHelper
import com.ixverel.beautyplastic.view.custom.FilterType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import rx.subscriptions.CompositeSubscription

open class SchemeListComposeFragment : ComposeFragment<SchemeListComposeViewModel>() {
    /**
     * Lazy, so the Bundle is read on first access after arguments are set; null when the key is
     * missing.
     */
    private val customScreenName: String? by lazy { arguments?.getString("screen_name") }
    private val amplitudeViewName: String? by lazy { arguments?.getString("amplitude_view_name") }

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
        ): SchemeListComposeFragment {
            // Options go into arguments rather than fields, so the framework restores them when
            // the fragment is recreated and the view model factory can read them again.
            return SchemeListComposeFragment().apply {
                arguments = Bundle().apply {
                    putString("scheme", scheme)
                    putString("empty_title", emptyTitle)
                    putString("empty_message", emptyMessage)
                    putString("empty_button_text", emptyButtonText)
                    putString("empty_scheme", emptyScheme)
                    putString("screen_name", screenName)
                    putString("amplitude_view_name", amplitudeViewName)
                    // Maps both null and false to false, so the stored value is never absent.
                    putBoolean("is_finish_page", isFinishPage == true)
                    putString("root", root)
                }
            }
        }
    }

    /**
     * Hands the same Bundle that newInstance filled to the view model, which takes its scheme and
     * empty-state texts from it.
     */
    override fun provideViewModelFactory(): ViewModelProvider.Factory =
        SchemeListComposeViewModel.factoryFromArguments(arguments)

    override fun viewModelClass(): KClass<SchemeListComposeViewModel> = SchemeListComposeViewModel::class

    @Composable
    override fun ComposeContent(x: Int) {
        // Renders nothing until the view model is available.
        viewModel?.let { vm ->
            SchemeListScreen(
                model = vm,
                onAction = {
                    onEmptyButtonClickListener?.onEmptyButtonClick()
                }
            )
        }
    }

    override fun onViewInitialized(view: View) {
    }

    override fun bindViews() {
    }

    override val screenName: String? get() {
        // A missing or empty custom name falls back to the page_scheme_list string resource.
        return if (!customScreenName.isNullOrEmpty()) customScreenName
        else Global.appContext.getString(R.string.page_scheme_list)
    }

    override val ublNavigation: UblNavigation? get() {
        if (viewModel?.scheme?.contains("babi://v6/detail/search") == true) {
            return null
        }
        // The map value is null if the view model has not been created yet.
        return UblNavigation.SCHEME.setNavigationMap(
            mapOf("scheme" to viewModel?.scheme)
        )
    }

    override fun onResume() {
        super.onResume()

        // Only this kind of list reloads each time the page returns to the foreground; other lists
        // keep their loaded data.
        if(viewModel?.isMyEventViews == true){
            viewModel?.refresh()
        }
    }

    private var onEmptyButtonClickListener: OnEmptyButtonClickListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment takes precedence over the activity; the field is null if neither
        // implements the interface.
        onEmptyButtonClickListener =
            parentFragment as? OnEmptyButtonClickListener ?: context as? OnEmptyButtonClickListener
    }

    override fun onDetach() {
        // Cleared before detaching so the fragment keeps no reference to a host it has left.
        onEmptyButtonClickListener = null
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null or empty name sends nothing. Because this runs in onCreate, a recreated fragment
        // sends the event again.
        amplitudeViewName?.let { name ->
            if (name.isNotEmpty()) {
                AmplitudeSender(name).apply { send() }
            }
        }
    }
}
