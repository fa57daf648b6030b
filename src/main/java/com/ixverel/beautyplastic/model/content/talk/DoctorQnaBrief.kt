/*
 * Carries a doctor count that DoctorQnaBriefItemComponent draws and that getValue exposes to
 * ValueHolder readers. The detail handler is assigned only in bindData, so the model does not set
 * one until bindData has run. The handler opens the doctor Q&A list for the tapped model's scheme.
 */
package com.ixverel.beautyplastic.model.content.talk

import android.content.Context
import com.ixverel.beautyplastic.compose.component.item.DoctorQnaBriefItemComponent
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import androidx.compose.runtime.Composable

data class DoctorQnaBrief(
    val totalDoctorCount: Int
) : Model(), ModelComposable, ModelDataBindable, DoctorQnaBriefModelGettable {

    @Composable
    override fun composeContent() {
        DoctorQnaBriefItemComponent(this)
    }

    /**
     * The handler uses the model it is called with rather than this instance, so the scheme comes
     * from whatever model is passed in.
     */
    override fun bindData(context: Context, viewModel: ActionViewModel) {
        detailHandler = { redirectToDetail(context, it) }
    }

    override fun getValue(): Int = totalDoctorCount

    private fun redirectToDetail(context: Context, model: Model) {
        RedirectHelper.goDoctorQnaSchemeList(context, model.scheme)
    }

    companion object {

        fun createDefault() = DoctorQnaBrief(197)
    }
}
