/*
 * Hosts the exhibition list screen, built from three view models: a SwitchableListViewModel made
 * from the launch intent's "scheme" extra, and two ExhibitionViewModel instances, one built with
 * "SURGERY" and one with "TREATMENTS". Each view model gets its own initializer factory. Compose
 * content draws only once getViewModel yields a non-null SwitchableListViewModel, then hands all
 * three models to ExhibitionSwitchableServiceTypeScreen under a navigation bar. The "scheme" extra
 * must be set through createIntent before launch, because the switchable model reads it when it is
 * created.
 */
package com.ixverel.beautyplastic.compose.event

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.ComposeViewModels
import com.ixverel.beautyplastic.compose.ViewModelDelegate
import com.ixverel.beautyplastic.viewmodel.SwitchableListViewModel
import com.ixverel.beautyplastic.viewmodel.event.ExhibitionViewModel
import app.badge.NavigationBarComponent

/**
 * Activity showing the exhibition list, switchable between surgery and treatment items.
 */
class EventExhibitionListActivity : BaseComposeActivity<SwitchableListViewModel>() {

    companion object {
        /**
         * Builds the launch intent that createSwitchableViewModel later reads back under the same
         * "scheme" key. With the default null, the extra is stored as null, so the view model
         * receives "".
         */
        fun createIntent(
            context: Context,
            scheme: String? = null,
        ): Intent {
            return Intent(context, EventExhibitionListActivity::class.java).apply {
                putExtra("scheme", scheme)
            }
        }
    }

    override fun viewModelClass() = SwitchableListViewModel::class

    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        return InitializerViewModelFactoryBuilder().apply {
            // Passes the activity into the initializer so the factory can read the intent when the
            // view model is first created.
            addInitializer(SwitchableListViewModel::class) { createSwitchableViewModel(this@EventExhibitionListActivity, this) }
        }.build()
    }

    /**
     * Uses a key that differs from treatmentsViewModel's, which lets two delegates of the same
     * ExhibitionViewModel class stand apart. The two delegates differ only in this key and their
     * factory.
     */
    private val surgeryViewModel: ViewModelDelegate<ExhibitionViewModel> = ComposeViewModels.viewModelDelegate<ExhibitionViewModel>(
        this,
        viewModelClass = ExhibitionViewModel::class,
        key = "ExhibitionViewModel_SURGERY",
        factoryProvider = { createSurgeryViewModelFactory() },
    )

    /**
     * Mirrors surgeryViewModel but uses the "TREATMENTS" key and factory. Reusing the surgery key
     * here would make the two delegates indistinguishable by key.
     */
    private val treatmentsViewModel: ViewModelDelegate<ExhibitionViewModel> = ComposeViewModels.viewModelDelegate<ExhibitionViewModel>(
        this,
        viewModelClass = ExhibitionViewModel::class,
        key = "ExhibitionViewModel_TREATMENTS",
        factoryProvider = { createTreatmentsViewModelFactory() },
    )

    @Composable
    override fun ComposeContent(value: Int) {
        val viewModel = getViewModel()
        // If getViewModel returns null, nothing is composed for this pass.
        viewModel?.let {
            EventExhibitionListScreen(viewModel = it)
        }
    }

    @Composable
    fun EventExhibitionListScreen(viewModel: SwitchableListViewModel) {
        Scaffold(
            topBar = {
                NavigationBarComponent(
                    modifier = Modifier
                        .statusBarsPadding(),
                    title = "기획전",
                    onBackClick = this@EventExhibitionListActivity::finish,
                )
            },
            containerColor = SemanticColorToken.Container.Neutral.inverse,
        ) { contentPadding ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(contentPadding)
                    .background(SemanticColorToken.Container.Neutral.inverse)
                    .padding(top = 2.dp),
            ) {
                // viewModel1 carries the surgery model and viewModel2 the treatments model.
                // Swapping them would swap which service type each side shows.
                ExhibitionSwitchableServiceTypeScreen(
                    viewModel = viewModel,
                    viewModel1 = surgeryViewModel.viewModel,
                    viewModel2 = treatmentsViewModel.viewModel,
                )
            }
        }

    }

}

private fun createSurgeryViewModelFactory(): ViewModelProvider.Factory {
    return InitializerViewModelFactoryBuilder().apply {
        addInitializer(ExhibitionViewModel::class) { createSurgeryViewModel(this) }
    }.build()
}

/**
 * Builds the model without reading the CreationExtras, so every surgery instance starts from the
 * fixed "SURGERY" argument.
 */
private fun createSurgeryViewModel(initializer: CreationExtras): ExhibitionViewModel {
    return ExhibitionViewModel("SURGERY")
}

private fun createTreatmentsViewModelFactory(): ViewModelProvider.Factory {
    return InitializerViewModelFactoryBuilder().apply {
        addInitializer(ExhibitionViewModel::class) { createTreatmentsViewModel(this) }
    }.build()
}

private fun createTreatmentsViewModel(initializer: CreationExtras): ExhibitionViewModel {
    return ExhibitionViewModel("TREATMENTS")
}

private fun createSwitchableViewModel(activity: EventExhibitionListActivity, initializer: CreationExtras): SwitchableListViewModel {
    val scheme = activity.intent.getStringExtra("scheme")
    // A missing or null "scheme" extra becomes "", so the constructor always receives a non-null
    // String.
    return SwitchableListViewModel(scheme ?: "")
}
