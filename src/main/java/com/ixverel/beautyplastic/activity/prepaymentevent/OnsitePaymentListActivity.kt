/*
 * Composes the onsite payment list for the activity's view model and passes OldScreenSideEffect a
 * block that asks that view model to refresh.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.OnsitePaymentListViewModel
import com.ixverel.beautyplastic.compose.onsite_payment.OnsitePaymentListScreen
import kotlin.reflect.KClass

class OnsitePaymentListActivity : BaseComposeActivity<OnsitePaymentListViewModel>() {
    override fun viewModelClass(): KClass<OnsitePaymentListViewModel> =
        OnsitePaymentListViewModel::class

    @Composable
    override fun ComposeContent(oldScreenId: Int) {
        // Composition stops here while the base class has no view model.
        val viewModel = viewModel ?: return

        OnsitePaymentListScreen(viewModel)

        // The block calls refresh on the non-null local captured above.
        OldScreenSideEffect(this.viewModel) {
            viewModel.refresh()
        }
    }
}
