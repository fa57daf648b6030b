/*
 * Hosts the display-advertising screen for a scheme string and an optional service section carried
 * in the launch intent. createIntent writes those extras and the lazy properties read them back.
 * provideViewModelFactory passes both to the view model factory, together with a ranking binder
 * and an event binder. The scheme's query parameters also feed the tracking navigation.
 */
package com.ixverel.beautyplastic.compose.etc

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import app.binding.DisplayAdRankingBinder
import app.binding.EventBinder
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.etc.DisplayAdvertisingViewModel
import kotlin.reflect.KClass

class DisplayAdvertisingActivity : BaseComposeActivity<DisplayAdvertisingViewModel>() {
    companion object {
        fun createIntent(context: Context, scheme: String, section: AppServiceType.Type? = null): Intent {
            return Intent(context, DisplayAdvertisingActivity::class.java).apply {
                putExtra("scheme", scheme)
                section?.let {
                    putExtra("section", it)
                }
            }
        }
    }

    /**
     * lazy defers reading the intent until first use, and a missing scheme becomes an empty
     * string.
     */
    private val scheme by lazy { intent.getStringExtra("scheme").orEmpty() }
    private val section by lazy {
        // API 33 and up use the typed lookup and older versions cast, so a missing or mismatched
        // extra yields null either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("section", AppServiceType.Type::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("section") as? AppServiceType.Type
        }
    }

    private val padding: Dp? = 0.dp

    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        // DisplayAdRankingBinder receives the same section as the view model, so a null section
        // reaches both.
        val binders: List<ModelBinder<out Model>> = listOf(
            DisplayAdRankingBinder(section),
            EventBinder()
        )

        return DisplayAdvertisingViewModel.provideFactory(
            scheme = scheme,
            section = section,
            customBinders = binders
        )
    }

    override fun viewModelClass(): KClass<DisplayAdvertisingViewModel> = DisplayAdvertisingViewModel::class

    override val contentInsets: Dp? get() = padding

    /**
     * A scheme whose query has ad_id=5 and content_id=9 reports ad_id 5 and hospital_id 9.
     */
    override val ublNavigation: UblNavigation? get() =
        scheme.parseUri().run {
            UblNavigation.ALL_IN_ONE_BANNER_DETAIL
                .withParam("ad_id", getQueryParameter("ad_id"))
                .withParam("hospital_id", getQueryParameter("content_id"))
        }

    @Composable
    override fun ComposeContent(modifier: Int) {
        val viewModel = getViewModel()

        DisplayAdvertisingScreen(viewModel, onBackClick = { finish() })
    }
}
