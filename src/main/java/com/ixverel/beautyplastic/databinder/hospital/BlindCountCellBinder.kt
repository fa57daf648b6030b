/*
 * Makes tapping a blind-count cell fetch alert text from the server and show it in a dialog with
 * one confirm button. Both bind overloads share fetchBlindCountAlertContents and differ only in
 * how they show the result. The Context overload builds a CheckDialogHelper dialog itself, and the
 * other asks the view model for a default alert. Nothing appears until the request answers, and
 * nothing at all if parsing fails.
 */
package com.ixverel.beautyplastic.databinder.hospital

import android.content.Context

import com.google.gson.JsonParser

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseActivity
import com.ixverel.beautyplastic.databinder.DataBinder
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.model.content.hospital.BlindCount
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class BlindCountCellBinder : DataBinder<BlindCount> {
    override fun bind(
        data: BlindCount,
        context: Context,
        viewModel: ActionViewModel
    ) {
        data.detailHandler = {
            fetchBlindCountAlertContents(
                successHandler = { title, message ->
                    if (context !is BaseActivity)
                        return@fetchBlindCountAlertContents

                    CheckDialogHelper(context.supportFragmentManager)
                        .setTitleText(title)
                        .setGuideText(message)
                        .setYesButtonAction(Global.appContext.getString(R.string.confirm))
                        .showDialog()
                }
            )
        }
    }

    override fun bind(data: BlindCount, viewModel: ActionViewModel) {
        data.detailHandler = {
            fetchBlindCountAlertContents(
                successHandler = { title, message ->
                    viewModel.showAlertDialog(
                        SideEffect.AlertDialog.Default(
                            title,
                            message,
                            Global.appContext.getString(R.string.confirm)
                        )
                    )
                }
            )
        }
    }

    private fun fetchBlindCountAlertContents(
        successHandler: (title: String, message: String) -> Unit
    ) {
        // A new request is built and sent on every tap, so the alert text is never cached.
        val target = DataRequestService.api()
            .getResourcesTargetAction("hospitals", "alerts", "defamation")

        NetworkManager.request(target) { response ->
            try {
                // Expects a body shaped like {"message": ..., "popup": {"title": ...}}. A missing
                // key or a value of the wrong type throws and ends in the catch below.
                val result = JsonParser.parseString(response.body()).asJsonObject

                val message = result.get("message").asString
                val title = result.get("popup").asJsonObject.get("title").asString

                successHandler(title, message)
            } catch (e: Exception) {
                // A malformed response shows no alert
            }
        }
    }
}
