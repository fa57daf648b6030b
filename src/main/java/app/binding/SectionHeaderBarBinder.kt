/*
 * Makes a tap on a SectionHeaderBarModel open its scheme together with its title. It goes through
 * SchemeHandler when a context is bound and through the view model's push otherwise.
 */
package app.binding

import android.app.Activity
import android.content.Context
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderBarModel
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.core.ModelBinder

internal class SectionHeaderBarBinder: ModelBinder<SectionHeaderBarModel> {

    override fun bind(data: SectionHeaderBarModel, context: Context, viewModel: ActionViewModel) {
        // The label lets the handler return early without leaving bind.
        data.detailHandler = detailHandler@{ model ->
            if (model is SectionHeaderBarModel) {
                // When the context is not an Activity, the tap returns here and nothing opens.
                val activity = context as? Activity ?: return@detailHandler
                SchemeHandler.handleScheme(activity, model.scheme, model.title)
            }
            Unit
        }
    }

    override fun bind(data: SectionHeaderBarModel, viewModel: ActionViewModel) {
        data.detailHandler = { model ->
            if (model is SectionHeaderBarModel) {
                // This uses push with the title, not pushScheme, so the title travels with the
                // scheme.
                viewModel.push(model.scheme, model.title)
            }
            Unit
        }
    }

}
