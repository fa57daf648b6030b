/*
 * Binds a Talk for list display. When the Context is an RxAppCompatActivity, it is stored on the
 * model as disposableActivity. The model is then refreshed through onUpdate, and its detail tap
 * opens the tapped item's scheme.
 */
package app.talk.binding

import android.content.Context
import navigation.openScheme
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.viewmodel.MemoViewModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import app.core.ModelBinder

class TalkBinder : ModelBinder<Talk> {
    override fun accepts(model: Model): Boolean {
        return super.accepts(model)
    }

    override fun bind(model: Talk, context: Context, viewModel: MemoViewModel) {
        // Any other Context leaves disposableActivity untouched rather than clearing it.
        when(context) {
            is RxAppCompatActivity -> {
                model.disposableActivity = context
            }
        }
        bindViewModel(model, viewModel)
    }

    override fun bindViewModel(model: Talk, viewModel: MemoViewModel) {
        model.onUpdate(model)
        model.detailHandler = { detail ->
            viewModel.openScheme(detail.scheme)
        }
    }
}
