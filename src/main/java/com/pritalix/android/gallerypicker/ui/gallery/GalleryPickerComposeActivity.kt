/*
 * Hosts the Compose gallery picker. newInstance packs the column count, maximum count and
 * preselected URIs into an Intent. provideViewModelFactory reads them back, with defaults, to
 * build GalleryComposeViewModel, and ComposeContent renders the screen with it. The screen's
 * result callback stores the chosen images as a RESULT_OK result, and its finish callback closes
 * the activity.
 */
package com.pritalix.android.gallerypicker.ui.gallery

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.pritalix.com.core.ui.common.ComposeActivity
import com.pritalix.android.gallerypicker.model.Image
import com.pritalix.android.gallerypicker.ui.gallery.viewmodel.GalleryComposeViewModel
import kotlin.reflect.KClass

class GalleryPickerComposeActivity : ComposeActivity<GalleryComposeViewModel>() {

    @Composable
    override fun ComposeContent() {
        // When viewModel is null, nothing is rendered.
        val viewModel = viewModel ?: return
        GalleryPickerScreen(
            viewModel = viewModel,
            onFinish = {
                finish()
            },
            onResult = {
                setResult(RESULT_OK, Intent().apply {
                    // This only records the result; the activity closes only through onFinish.
                    putParcelableArrayListExtra(EXTRA_SELECT_IMAGE, it)
                })
            }
        )
    }

    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        // The keys must match those written in newInstance. Missing extras fall back to 3 columns
        // and an Int.MAX_VALUE selection limit.
        val spanCount = intent?.getIntExtra("span_count", 3) ?: 3
        val maxCount = intent?.getIntExtra("max_count", Int.MAX_VALUE) ?: Int.MAX_VALUE
        // The typed getParcelableArrayListExtra overload needs API 33; older levels use the
        // generic one, and a missing list becomes empty.
        val selectedUris = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableArrayListExtra("selected_images", Uri::class.java)
        } else {
            intent?.getParcelableArrayListExtra<Uri>("selected_images")
        } ?: emptyList()

        return viewModelFactory {
            initializer {
                GalleryComposeViewModel(
                    spanCount = spanCount,
                    maxCount = maxCount,
                    selectedImages = selectedUris.map { Image(-1L, "", it) }
                )
            }
        }
    }

    override fun viewModelClass(): KClass<GalleryComposeViewModel> = GalleryComposeViewModel::class

    companion object {

        fun newInstance(
            context: Context,
            params: GalleryPickerActivity.ParamsBuilder
        ): Intent {
            return Intent(context, GalleryPickerComposeActivity::class.java).apply {
                putExtra("span_count", params.spanCount)
                putExtra("max_count", params.maxCount)
                putParcelableArrayListExtra("selected_images", params.selectedImages)
            }
        }

    }
}
