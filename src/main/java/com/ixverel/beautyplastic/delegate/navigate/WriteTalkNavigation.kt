/*
 * Navigates to the talk writing screen by passing the launcher and the provider's factory to
 * model.navigate. The provider takes the category before the launcher, the reverse of this
 * constructor.
 */
package com.ixverel.beautyplastic.delegate.navigate

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

internal class WriteTalkNavigation(
    private val model: ActionViewModel,
    private val launcher: ActivityResultLauncher<Intent>?,
    private val category: String?,
) : () -> Unit {
    override fun invoke() {
        model.navigate(
            launcher,
            WriteTalkIntentProvider(model, category, launcher)(),
        )
    }
}
