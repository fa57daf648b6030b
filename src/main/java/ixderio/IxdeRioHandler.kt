package ixderio

import android.app.Activity
import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.ixderio.IxdeRio
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class IxdeRioHandler : ModelBinder<IxdeRio> {

    override fun canHandle(model: Model) = super.canHandle(model)

    /**
     * If the context is not an Activity, SchemeHandler receives a null activity.
     */
    override fun binding(data: IxdeRio, context: Context, viewModel: ActionViewModel) {
        // Does nothing for models that are not IxdeRio or that have no button scheme.
        data.detailHandler = { model: Model ->
            (model as? IxdeRio)?.button?.scheme?.let { scheme ->
                SchemeHandler.handleScheme(context as? Activity, scheme)
            }
            Unit
        }
    }

    /**
     * With no context, the view model pushes the scheme instead.
     */
    override fun binding(data: IxdeRio, viewModel: ActionViewModel) {
        data.detailHandler = { model: Model ->
            (model as? IxdeRio)?.button?.scheme?.let { scheme ->
                viewModel.push(scheme)
            }
            Unit
        }
    }
}
