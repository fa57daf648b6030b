/*
 * Shows the side-effect review list: the base activity supplies a SideEffectReviewViewModel3, and
 * ComposeContent hands it to a Scaffold with a titled navigation bar whose back action finishes
 * the activity. A FilterViewModel built from that view model's filter types is obtained during
 * composition and passed, with a remembered lazy-list state, to SideEffectReviewListScreen.
 */
package com.ixverel.beautyplastic.compose.review

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.badge.NavigationBarComponent
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.FilterViewModel
import com.ixverel.beautyplastic.viewmodel.review.SideEffectReviewViewModel3
import filter.FilterTypes
import kotlin.reflect.KClass

class SideEffectListActivity : BaseComposeActivity<SideEffectReviewViewModel3>() {
    /**
     * Gives the base activity a fixed UblNavigation value for this screen, the same on every read.
     */
    override val ublNavigation: UblNavigation? get() = UblNavigation.MAIN_SERVICE_SIDE_EFFECT

    companion object Launcher {
        /**
         * Builds an explicit intent with no extras, so the screen takes no launch arguments.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, SideEffectListActivity::class.java)
        }
    }

    /**
     * Names the view model type this activity works with in the base class.
     */
    override fun viewModelClass(): KClass<SideEffectReviewViewModel3> = SideEffectReviewViewModel3::class

    @Composable
    override fun ComposeContent(count: Int) {
        // If no view model is available, this composition draws nothing.
        val viewModel = getViewModel() ?: return
        showSideEffectListScreen(viewModel)
    }

    @Composable
    fun showSideEffectListScreen(viewModel: SideEffectReviewViewModel3) {
        // Because of the fixed key, recompositions get back the same FilterViewModel from the
        // activity's store, so filter choices persist. The factory, and so the filter types read
        // here, is used only when that instance is first created.
        val filterViewModel: FilterViewModel = viewModel(
            key = "side_effect_review_filter",
            factory = FilterViewModel.provideFactory(
                getFilterTypesUseCase = FilterTypes(viewModel.filterTypes),
            )
        )

        // The container and the inner column use the same inverse color, and the column adds 2dp
        // above the list on top of the scaffold's content padding.
        Scaffold(
            topBar = {
                NavigationBarComponent(
                    title = "부작용후기",
                    modifier = Modifier.fillMaxWidth(),
                    onBack = ::finish
                )
            },
            containerColor = SemanticColorToken.Container.Neutral.inverse,
            content = { contentPadding ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(contentPadding)
                        .background(SemanticColorToken.Container.Neutral.inverse)
                        .padding(top = 2.dp)
                ) {
                    // rememberLazyListState keeps the list's scroll position across
                    // recompositions.
                    SideEffectReviewListScreen(
                        viewModel,
                        filterViewModel,
                        rememberLazyListState()
                    )
                }
            }
        )
    }
}
