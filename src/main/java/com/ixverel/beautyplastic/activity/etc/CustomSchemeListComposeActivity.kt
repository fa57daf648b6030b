/*
 * Opens a list screen for a custom scheme, built with Compose on top of BaseComposeActivity.
 * createIntent packs the scheme and optional filter values into intent extras, and
 * provideViewModelFactory passes that same intent and the lifecycle scope to the view model's
 * factory. ComposeContent draws a back-only top bar above CustomSchemeListScreen, and draws
 * nothing while no view model exists. Tracking reports a fixed page name and a navigation map
 * holding the view model's scheme.
 */
package com.ixverel.beautyplastic.activity.etc

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.resources3.ResourceIds2
import app.badge.NavigationBarComponent
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.etc.CustomSchemeListViewModel
import kotlin.reflect.KClass

class CustomSchemeListComposeActivity : BaseComposeActivity<CustomSchemeListViewModel>() {

    companion object {
        fun createIntent(
            context: Context,
            scheme: String,
            content: String?,
            section: String?,
            location: String?,
            mainCategory: String?,
            midCategory: String?,
            sort: String?
        ): Intent {
            val intent = Intent(context, CustomSchemeListComposeActivity::class.java)
            // Every argument is stored, even when null, so the full set of keys is always present
            // on the intent.
            intent.putExtra("scheme", scheme)
            intent.putExtra("content", content)
            intent.putExtra("section", section)
            intent.putExtra("location", location)
            // Keys here are snake_case and differ from the parameter names, so anything reading
            // these extras must use these exact strings.
            intent.putExtra("main_category", mainCategory)
            intent.putExtra("mid_category", midCategory)
            intent.putExtra("sort", sort)
            return intent
        }
    }

    override fun viewModelClass(): KClass<CustomSchemeListViewModel> {
        return CustomSchemeListViewModel::class
    }

    override fun provideViewModelFactory(): ViewModelProvider.Factory? {
        // The factory gets the activity's current intent, which is the one from createIntent when
        // the screen was launched through it.
        return CustomSchemeListViewModel.provideFactory(intent, lifecycleScope)
    }

    @Composable
    override fun ComposeContent(changed: Int) {
        // Returns early and renders nothing if the view model is not available yet.
        val viewModel = viewModel ?: return
        Scaffold(
            topBar = {
                NavigationBarComponent(
                    title = "",
                    modifier = Modifier.statusBarsPadding(),
                    onBack = ::finish,
                )
            }
        ) { contentPadding ->
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding)
            ) {
                // The Column's Scaffold content padding keeps the list from sitting under the top
                // bar.
                CustomSchemeListScreen(viewModel)
            }
        }
    }

    override val pageName: String get() {
        // Read on every access from the application context, not from this activity.
        return Global.getAppContext().getString(ResourceIds2.customSchemePageName)
    }

    override val ublNavigation: UblNavigation get() {
        val viewModel = viewModel
        // The scheme value is null in the map if the view model is not available yet.
        return UblNavigation.SCHEME.setNavigationMap(
            mapOf("scheme" to viewModel?.scheme)
        )
    }

}
