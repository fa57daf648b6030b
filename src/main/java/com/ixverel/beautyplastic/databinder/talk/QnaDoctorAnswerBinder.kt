/*
 * Attaches click callbacks to a QnaDoctorAnswer for opening details, liking, asking and reporting.
 * One bind overload acts directly through a Context; the other routes every action through the
 * ActionViewModel. Both set all four handlers, so the overload called last decides the behaviour.
 */
package com.ixverel.beautyplastic.databinder.talk

import android.app.Activity
import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.talk.QnaDoctorAnswer
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class QnaDoctorAnswerBinder: DataBinder<QnaDoctorAnswer> {
    override fun equalGenericTypeBy(model: Model): Boolean {
        return super.equalGenericTypeBy(model)
    }

    /**
     * If context is not an Activity, the as? cast yields null, and SchemeHandler receives that
     * null.
     */
    override fun bind(data: QnaDoctorAnswer, context: Context, viewModel: ActionViewModel) {
        data.run {
            detailHandler = {
                SchemeHandler.handleScheme(
                    context as? Activity,
                    it.scheme
                )
            }
            likeHandler = {
                viewModel.likeAfterVerified(it)
            }
            askHandler =  {
                SchemeHandler.handleScheme(
                    context as? Activity,
                    askScheme
                )
            }
            // this@run is the answer itself, so the whole item is reported, not the handler's
            // argument.
            reportHandler = {
                NetworkHelper.reportContent(context, this@run)
            }
        }
    }

    /**
     * Navigation goes through viewModel.push here, and reporting goes through reportAfterVerified
     * instead of a direct network call.
     */
    override fun bind(data: QnaDoctorAnswer, viewModel: ActionViewModel) {
        data.run {
            detailHandler = {
                viewModel.push(it.scheme)
            }
            likeHandler = {
                viewModel.likeAfterVerified(it)
            }
            askHandler =  {
                viewModel.push(askScheme)
            }
            reportHandler = {
                viewModel.reportAfterVerified(this@run)
            }
        }
    }
}
