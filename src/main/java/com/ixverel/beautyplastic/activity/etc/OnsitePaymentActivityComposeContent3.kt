/*
 * Renders the on-site payment screen's navigation bar as a composable lambda. Its title is the
 * hospital name from the UI state followed by a fixed suffix. Its click handler is
 * OnsitePaymentActivityComposeContent311, which closes the activity.
 */
package com.ixverel.beautyplastic.activity.etc

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import com.ixverel.beautyplastic.compose.component.item.ui.NavigationBarItemComponent
import com.ixverel.beautyplastic.viewmodel.etc.OnsitePaymentViewModel

internal class OnsitePaymentActivityComposeContent3(
    private val state: OnsitePaymentViewModel.UiState,
    private val activity: OnsitePaymentActivity,
    private val index: Int,
) : Function2<Composer?, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer?, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if (!((changed and 0xb) == 2 && composer!!.skipping)) {
            val title = state.hospitalName + " \ud604\uc7a5\uacb0\uc81c"
            // Remembered with the activity as key, so recompositions reuse one click handler until
            // the activity instance changes.
            val onClick = remember(activity) { OnsitePaymentActivityComposeContent311(activity) }
            NavigationBarItemComponent(
                text = title,
                onClick = onClick,
            )
        } else {
            composer!!.skipToGroupEnd()
        }
    }
}
