/*
 * Attaches the click behaviour for a OneDoctor item: what opening its detail, going to the
 * OneDoctor home, and opening its option menu each do. Two bind overloads share the same three
 * handler properties on the data object. The overload given a Context acts on its own: it pushes
 * schemes, redirects and builds a SelectOptionDialog directly. The overload given only the
 * ActionViewModel hands every action to the view model instead, including the menu, which it
 * passes as a SelectOption model. Both menus list scrap or unscrap, share and cancel.
 */
package com.ixverel.beautyplastic.databinder.onedoctor

import android.app.Activity
import android.content.Context
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.delegate.model.SideEffect.BottomDialog.SelectOption
import com.ixverel.beautyplastic.delegate.model.SideEffect.BottomDialog.SelectOption.Option
import com.ixverel.beautyplastic.delegate.navigate.NavHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.view.dialog.SelectOptionDialog
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class OneDoctorCellBinder() : OneDoctorBinder() {
    override fun bind(
        data: OneDoctor,
        context: Context,
        viewModel: ActionViewModel
    ) {
        // The base binding runs first, so the handlers assigned below replace any the base sets on
        // the same properties.
        super.bind(data, context, viewModel)

        // The safe cast passes null when the context is not an Activity.
        data.detailHandler = {
            SchemeHandler.push(context as? Activity, it.scheme)
        }

        data.goOneDoctorHomeHandler = {
            RedirectHelper.goOneDoctor(context)
        }

        // The label is chosen each time the menu opens: isScraped() true gives scrap_cancel, while
        // false or null gives scrap.
        data.optionHandler = { oneDoctor ->
            SelectOptionDialog
                .Builder(context)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addOption(
                    context.getString(
                        if (oneDoctor.isScraped() == true)
                            R.string.scrap_cancel else R.string.scrap
                    ),
                    {
                        // In this overload the scrap state is toggled straight through
                        // NetworkHelper.
                        NetworkHelper.toggleScrap(context, oneDoctor)
                    },
                    true
                )
                .addOption(
                    Global.appContext.getString(R.string.share_text),
                    {
                        oneDoctor.runShare()
                    },
                    true
                )
                .addOptionDismiss(
                    Global.appContext.getString(R.string.dialog_cancel)
                )
                .show()
        }
    }

    /**
     * This overload has no Context, so navigation and the dialog go through the view model.
     */
    override fun bind(
        data: OneDoctor,
        viewModel: ActionViewModel
    ) {
        super.bind(data, viewModel)

        data.detailHandler = {
            viewModel.push(it.scheme)
        }

        data.goOneDoctorHomeHandler = {
            viewModel.navigate(null, NavHelper.goOneDoctor())
        }

        // The menu is passed as data to showBottomDialog, and the view model decides how it is
        // displayed.
        data.optionHandler = { oneDoctor ->
            viewModel.showBottomDialog(
                SelectOption(
                    options = listOf(
                        Option.Normal(
                            title = Global.appContext.getString(
                                if (oneDoctor.isScraped() == true)
                                    R.string.scrap_cancel else R.string.scrap
                            ),
                            onClick = {
                                viewModel.scrapAfterVerified(oneDoctor)
                            },
                            dismissAfterClick = true
                        ),
                        Option.Normal(
                            title = Global.appContext.getString(R.string.share_text),
                            onClick = {
                                oneDoctor.runShare()
                            },
                            dismissAfterClick = true
                        ),
                        Option.Dismiss(
                            title = Global.appContext.getString(R.string.dialog_cancel)
                        )
                    ),
                    hideCancelAndTouchOutside = true,
                    dismissAfterClick = true
                )
            )
        }
    }
}
