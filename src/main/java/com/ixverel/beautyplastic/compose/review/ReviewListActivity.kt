/*
 * Shows a tabbed list of reviews. The activity builds a SwitchableListViewModel from its "scheme"
 * extra, and the Compose content draws a navigation bar whose tabs come from that view model's
 * uiState. For the selected service type it gets category, review-list and filter view models
 * keyed by that type's title, so each tab has its own instances. It passes them, with a scroll
 * state for that tab, to the package-level ReviewListScreen. The "category_id" and "location"
 * query parameters of the scheme set the starting category and location.
 */
package com.ixverel.beautyplastic.compose.review

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.pritalix.bds.block.variable.NavigationBar
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.domain.usecase.category.GetReviewCategoryUseCase
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.viewmodel.CategoryViewModel
import com.ixverel.beautyplastic.viewmodel.FilterViewModel
import com.ixverel.beautyplastic.viewmodel.SwitchableListViewModel
import com.ixverel.beautyplastic.viewmodel.review.ReviewListViewModel
import com.ixverel.beautyplastic.viewmodel.toAppServiceType
import dagger.hilt.android.AndroidEntryPoint
import com.ixverel.beautyplastic.domain.usecase.event.GetEventCrmExhibitionFilterUseCase
import com.ixverel.beautyplastic.domain.usecase.filter.SchemeFilterTypesUseCase
import network.ApiServiceFactory
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import javax.inject.Inject
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow
import launcher.registerActivityResult
import app.badge.NavigationBarComponent

@AndroidEntryPoint
class ReviewListActivity : ReviewListBaseActivity<SwitchableListViewModel>() {

    /**
     * Overrides the base class inset with zero.
     */
    override val contentInsets: Dp? = 0.dp

    /**
     * Injected by Hilt and passed only into the CategoryViewModel factory below.
     */
    @Inject
    lateinit var getReviewCategoryUseCase: GetReviewCategoryUseCase

    /**
     * Handed to the list screen so screens it launches report back here. Only RESULT_OK is handled
     * and other codes are ignored. The "askId" extra may be null and is forwarded unchanged.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerActivityResult { result ->
        when (result.resultCode) {
            RESULT_OK -> {
                val askId = result.data?.getStringExtra("askId")
                RedirectHelper.openAskDetail(this, askId)
            }
        }
    }

    companion object {
        /**
         * With the default scheme, a null extra is stored, and provideViewModelFactory then falls
         * back to an empty string.
         */
        fun createIntent(
            context: Context,
            scheme: String? = null,
        ) = Intent(context, ReviewListActivity::class.java).apply {
            putExtra("scheme", scheme)
        }
    }

    @Composable
    override fun ComposeContent(value: Int) {
        // Nothing is drawn while the base class has no view model.
        viewModel?.let {
            ReviewListScreen(it)
        }
    }

    @Composable
    fun ReviewListScreen(
        viewModel: SwitchableListViewModel,
    ) {
        // Collects only while the lifecycle is at least STARTED, and recomposes on each new
        // uiState.
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        // Keeps a separate scroll position for each service tab
        val lazyListStates = remember { HashMap<String, LazyListState>() }
        // The map is held with remember, so saved positions persist across recompositions but not
        // across a configuration change. Switching from one tab to another and back reuses the
        // first tab's LazyListState, so its scroll offset returns. Tabs that share a title would
        // share one state.
        val currentTabKey = uiState.serviceType.title
        val listState = lazyListStates.getOrPut(currentTabKey) { LazyListState() }
        // The key holds one instance per tab in the activity's ViewModelStore. The factory runs
        // only when no instance exists for that key, so the category_id read here matters only on
        // first creation. getQueryParameter yields null when the parameter is absent.
        val categoryViewModel: CategoryViewModel = viewModel(
            key = "${uiState.serviceType.title}_review_category",
            factory = CategoryViewModel.made(
                getReviewCategoryUseCase,
                uiState.serviceType.toAppServiceType(),
                viewModel.receivedScheme.toUri().getQueryParameter("category_id"),
            ),
        )
        // Keyed per tab like the category view model, so each tab keeps its own list.
        val reviewListViewModel: ReviewListViewModel = viewModel(
            key = "${uiState.serviceType.title}_review_list",
            factory = ReviewListViewModel.factory(uiState.serviceType.toAppServiceType()),
        )
        // This factory and its use case chain are built on each recomposition, but they are used
        // only when no filter view model exists yet for this key.
        val filterViewModel: FilterViewModel = viewModel(
            key = "${uiState.serviceType.title}_review_filter",
            factory = FilterViewModel.provideFactory(
                getFilterTypesUseCase = SchemeFilterTypesUseCase("review", GetEventCrmExhibitionFilterUseCase(ApiServiceFactory.createApiService(ServerUrlConfig.createClientConfig()))),
                initialServiceType = uiState.serviceType.toAppServiceType(),
                initialLocationId = viewModel.receivedScheme.toUri().getQueryParameter("location"),
            ),
        )
        // Runs again on every service type change and publishes the selection to AppServiceType.
        LaunchedEffect(uiState.serviceType) {
            AppServiceType.setSelectedType(uiState.serviceType.toAppServiceType())
        }
        // A tab click passes its id to selectTab. The resulting change to uiState.serviceType
        // changes every key above, which switches all three view models and the scroll state.
        Scaffold(
            topBar = {
                NavigationBarComponent(
                    title = "\uc2dc\uc220\ud6c4\uae30",
                    modifier = Modifier.statusBarsPadding(),
                    onBack = ::finish,
                    bottom = NavigationBar.Bottom.Tabs(
                        tabs = uiState.switchTabs.map { it.title },
                        selectedIndex = uiState.indexOfServiceType(),
                        onTabClick = { id ->
                            viewModel.selectTab(id)
                        },
                    ),
                )
            },
            containerColor = SemanticColorToken.Container.Neutral.inverse,
        ) { contentPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding)
                    .background(SemanticColorToken.Container.Neutral.inverse)
                    .padding(top = 2.dp),
            ) {
                // Fully qualified so that it names the package-level composable, not this member
                // function of the same name.
                com.ixverel.beautyplastic.compose.review.ReviewListScreen(
                    reviewListViewModel,
                    categoryViewModel,
                    filterViewModel,
                    listState,
                    MutableStateFlow(viewModel.receivedScheme),
                    resultLauncher,
                )
            }
        }
    }

    /**
     * Reads the "scheme" extra and substitutes an empty string when the extra is missing or null.
     */
    override fun provideViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
        initializer {
            SwitchableListViewModel(intent.getStringExtra("scheme") ?: "")
        }
    }

    /**
     * Must match the type built by provideViewModelFactory.
     */
    override fun viewModelClass(): KClass<SwitchableListViewModel> = SwitchableListViewModel::class
}
