/*
 * Wires a QnaDoctorAnswer's tap handlers to a MemoViewModel. Detail and ask taps open schemes,
 * while like and report go through the view model's verified actions. bind ignores its Context and
 * only delegates to bindViewModel.
 */
package app.talk.binding

import android.content.Context
import app.core.ModelBinder
import navigation.openScheme
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.talk.QnaDoctorAnswer
import com.ixverel.beautyplastic.viewmodel.MemoViewModel

class QnaDoctorAnswerBinder : ModelBinder<QnaDoctorAnswer> {
    override fun accepts(model: Model): Boolean {
        return super.accepts(model)
    }

    override fun bind(model: QnaDoctorAnswer, context: Context, viewModel: MemoViewModel) {
        bindViewModel(model, viewModel)
    }

    override fun bindViewModel(model: QnaDoctorAnswer, viewModel: MemoViewModel) {
        model.detailHandler = { detail ->
            viewModel.openScheme(detail.scheme)
        }
        model.likeHandler = {
            viewModel.likeAfterVerified(it)
        }
        // The ask handler ignores its argument and opens this answer's own askScheme, whereas
        // detailHandler opens the scheme of whichever item it receives.
        model.askHandler = {
            viewModel.openScheme(model.askScheme)
        }
        model.reportHandler = {
            viewModel.reportAfterVerified(model)
        }
    }
}
