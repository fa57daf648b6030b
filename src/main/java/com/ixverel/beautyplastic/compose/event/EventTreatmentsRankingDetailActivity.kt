/*
 * Shows ranking details for a Category passed in the launching intent. The factory reads that
 * parcelable extra with the API-appropriate overload and builds a view model around it. If the
 * extra is missing, the factory closes the activity and returns null instead. ComposeContent
 * renders the detail screen only when the base class yields a view model, and it wires finish as
 * the close callback.
 */
package com.ixverel.beautyplastic.compose.event

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.viewmodel.event.GarneRaDetailViewModel

class EventTreatmentsRankingDetailActivity : BaseComposeActivity<GarneRaDetailViewModel>() {

    /**
     * contentInsets reports this zero padding rather than null.
     */
    val paddingDp = 0.dp

    override val contentInsets: Dp? get() = paddingDp

    override fun viewModelClass() = GarneRaDetailViewModel::class

    override fun provideViewModelFactory(): ViewModelProvider.Factory? {
        // On API 33 (TIRAMISU) and above, the class-typed overload is used; older releases fall
        // back to the untyped overload.
        val category: Category? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra("category", Category::class.java)
        } else {
            intent?.getParcelableExtra("category")
        }
        // Without a category there is nothing to show, so the screen closes.
        if (category == null) {
            finish()
            // A null factory is handed to the base class after finish() has been requested.
            return null
        }
        return viewModelFactory {
            initializer {
                GarneRaDetailViewModel(category)
            }
        }
    }

    @Composable
    override fun ComposeContent(value: Int) {
        // This returns without drawing when no view model exists, as happens after a missing
        // category.
        val viewModel = getViewModel() ?: return
        EventTreatmentsRankingDetailScreen(viewModel = viewModel, onFinished = ::finish)
    }
}
