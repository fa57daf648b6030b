/*
 * Installs a detail callback on a CallOutGateway that opens its own scheme. It goes through
 * SchemeHandler when a context is bound and through the view model's pushScheme otherwise.
 */
package app.binding

import android.content.Context
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.etc.CallOutGateway
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import app.core.ModelBinder
import app.sideeffect3.pushScheme

internal class CallOutGatewayBinder: ModelBinder<CallOutGateway> {

    override fun bind(data: CallOutGateway, context: Context, viewModel: ActionViewModel) {
        // Only an RxAppCompatActivity context is stored as disposableActivity.
        if (context is RxAppCompatActivity) {
            data.disposableActivity = context
        }
        // The handler ignores its argument and reads data.scheme, so it opens the scheme held by
        // the bound model at tap time.
        data.detailHandler = {
            SchemeHandler.handleScheme(scheme = data.scheme)
        }
    }

    /**
     * This overload leaves disposableActivity as it was.
     */
    override fun bind(data: CallOutGateway, viewModel: ActionViewModel) {
        data.detailHandler = {
            viewModel.pushScheme(data.scheme)
        }
    }
}
