package binder

import android.app.Activity
import android.content.Context
import com.ixverel.beautyplastic.helper.DataBindHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.event.Exhibition
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

/**
 * Binds an exhibition cell: a tap opens the exhibition's scheme from the activity it is shown in;
 * the events it holds are bound as their own cells.
 */
class ExhibitionBinder {

    fun bind(data: Exhibition, context: Context, viewModel: ActionViewModel) {
        data.detailHandler = {
            SchemeHandler.handleScheme(context as? Activity, it.scheme ?: data.scheme)
        }
        data.events.forEach { DataBindHelper.bindData(it, context, viewModel) }
    }
}
