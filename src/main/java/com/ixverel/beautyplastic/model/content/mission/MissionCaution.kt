/*
 * A caution block on the mission screen, drawn in Compose by MissionCautionComponent. Its detail
 * handler does nothing until bindData has run, because only bindData sets it.
 */
package com.ixverel.beautyplastic.model.content.mission

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.item.MissionCautionComponent
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class MissionCaution() : Model(), ModelComposable, ModelDataBindable {

    var title: String? = null
        private set


    @Composable
    override fun ComposeModel() {
        MissionCautionComponent(this)
    }

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        // The handler keeps the given context and opens the scheme of whichever model it receives,
        // which need not be this one.
        detailHandler = { openScheme(context, it) }
    }

    private fun openScheme(context: Context, model: Model) {
        // A context that is not an Activity reaches handleScheme as null.
        SchemeHandler.handleScheme(context as? Activity, model.scheme)
    }

}
