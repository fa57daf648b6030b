/*
 * Installs the handlers for a prepayment-event question, for its nested event and for its author,
 * in one of two ways. bind sends every action through the ActionViewModel: bottom-dialog side
 * effects, push, navigate, verified reporting and TalkActions deletion. bindWithContext uses the
 * Context directly: an ActionSheetDialog, SchemeHandler with a BaseActivity cast, and a direct API
 * delete. Both paths share sendLikeRequest, which flips the like on the server and updates the
 * model's like fields only after the request succeeds.
 */
package com.ixverel.beautyplastic.databinder.prepaymentevent

import app.action.TalkActions
import android.content.Context
import android.view.View
import app.core.ModelBinder
import app.dialog.ActionSheetDialog
import app.navigation2.AppNavigator
import resources.ResourceIds
import app.sideeffect3.NavigationHelper
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.BaseActivity
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEventQna
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.request.ActionDialogEvent
import java.util.HashMap
import navigation.navigate

class PrepaymentEventQnaBinder : ModelBinder<PrepaymentEventQna> {

    /**
     * Each lambda captures viewModel. The options sheet is built fresh from the question's current
     * isMine value on every tap, not once at bind time.
     */
    override fun bind(data: PrepaymentEventQna, viewModel: ActionViewModel) {
        data.moreHandler = { qna ->
            showOptionsSheet(viewModel, this, qna)
        }
        data.likeHandler = { qna -> onLikeClick(this, qna) }
        data.detailHandler = { model -> openSchemeFromDetail(viewModel, model) }
        // If the nested event or user is null, the safe call skips it and no handler is installed
        // for it.
        data.getPrepaymentEvent()?.detailHandler = { model -> openSchemeFromList(viewModel, model) }
        data.getUser()?.detailHandler = { model -> openSchemeViaViewModel(viewModel, model) }
    }

    /**
     * Overwrites the same handler slots as bind, so whichever of the two runs last decides the
     * behaviour. The BaseActivity cast yields null for any other Context, and that null is passed
     * on as is.
     */
    override fun bindWithContext(data: PrepaymentEventQna, context: Context, viewModel: ActionViewModel) {
        data.detailHandler = { model ->
            SchemeHandler.handleScheme(context as? BaseActivity, model.scheme)
        }
        data.likeHandler = { prepaymentEventQna -> onLikeToggle(this, prepaymentEventQna) }
        data.moreHandler = { prepaymentEventQna -> showMoreDialog(this, context, prepaymentEventQna) }
        data.getPrepaymentEvent()?.detailHandler = {
            SchemeHandler.handleScheme(context as? BaseActivity, it.scheme)
        }
        data.getUser()?.detailHandler = {
            SchemeHandler.handleScheme(context as? BaseActivity, it.scheme)
        }
    }

    /**
     * A null isMine counts as not mine. The owner gets only a delete row, while anyone else gets
     * report and view-user rows. The rows are added to the builder passed in, and that builder is
     * returned for chaining.
     */
    private fun addDialogButtons(dialogBuilder: ActionSheetDialog.Builder, ctx: Context, qna: PrepaymentEventQna): ActionSheetDialog.Builder {
        val isMine = qna.isMine == true
        if (isMine) {
            dialogBuilder.addIconItem(Global.requireAppContext().getString(ResourceIds.delete), { onDeleteClick(this, ctx, qna, it) }, true)
        } else {
            dialogBuilder.addIconItem(Global.requireAppContext().getString(ResourceIds.report), { onReportClick(qna, it) }, true)
            dialogBuilder.addIconItem(Global.requireAppContext().getString(ResourceIds.viewUser), { onOpenSchemeClick(qna, it) }, true)
        }
        return dialogBuilder
    }

    /**
     * Mirrors addDialogButtons for the view-model path, but the owner also gets an edit row. The
     * list is mutable because showOptionsSheet appends the dismiss row after building it.
     */
    private fun buildOptions(viewModel: ActionViewModel, qna: PrepaymentEventQna): MutableList<SideEffect.BottomDialog.SelectOption.Option> {
        val isMine = qna.isMine == true
        val options = mutableListOf<SideEffect.BottomDialog.SelectOption.Option>()

        if (isMine) {
            options.add(
                SideEffect.BottomDialog.SelectOption.Option.Normal(
                    Global.requireAppContext().getString(ResourceIds.edit),
                    { onEditClick(viewModel, qna, it) },
                    true
                )
            )
            options.add(
                SideEffect.BottomDialog.SelectOption.Option.Normal(
                    Global.requireAppContext().getString(ResourceIds.delete),
                    { onOwnerMoreClick(this@PrepaymentEventQnaBinder, viewModel, qna, it) },
                    true
                )
            )
        } else {
            options.add(
                SideEffect.BottomDialog.SelectOption.Option.Normal(
                    Global.requireAppContext().getString(ResourceIds.report),
                    { onActionClick(viewModel, qna, it) },
                    true
                )
            )
            options.add(
                SideEffect.BottomDialog.SelectOption.Option.Normal(
                    Global.requireAppContext().getString(ResourceIds.viewUser),
                    { onSchemeButtonClick(viewModel, qna, it) },
                    true
                )
            )
        }

        return options
    }

    private fun showMoreDialog(binder: PrepaymentEventQnaBinder, ctx: Context, qna: PrepaymentEventQna) {
        val dialogBuilder = ActionSheetDialog.Builder(ctx)
        // The last row carries the cancel label and only closes the sheet.
        binder.addDialogButtons(dialogBuilder, ctx, qna)
            .addTextItem(Global.requireAppContext().getString(ResourceIds.cancel))
            .setCancelable(true)
            .show()
    }

    /**
     * The Dismiss option goes last, so cancel always sits below the action rows.
     */
    private fun showOptionsSheet(viewModel: ActionViewModel, binder: PrepaymentEventQnaBinder, qna: PrepaymentEventQna) {
        val options = binder.buildOptions(viewModel, qna)
        options.add(
            SideEffect.BottomDialog.SelectOption.Option.Dismiss(
                Global.requireAppContext().getString(ResourceIds.cancel)
            )
        )
        viewModel.showBottomDialog(SideEffect.BottomDialog.SelectOption(options, true))
    }

    /**
     * A null id returns before any request is made. Example: with isLiked true and likeCount 5, a
     * DELETE is sent, and on success likeCount becomes 4 and isLiked becomes false. A null
     * likeCount stays null.
     */
    private fun sendLikeRequest(qna: PrepaymentEventQna, onSuccess: (() -> Unit)? = null) {
        val qnaId = qna.id ?: return
        val isLiked = qna.isLiked == true
        // A liked question gets unliked, any other one gets liked
        val call = if (isLiked) {
            ApiFactory.apiService.deleteUrl("prepayment_events/questions/$qnaId/like")
        } else {
            ApiFactory.apiService.postFormUrl("prepayment_events/questions/$qnaId/like", HashMap())
        }
        // wasLiked holds the state from send time, so a change to qna.isLiked during the request
        // does not alter which direction the count moves.
        NetworkManager.request(call) { response ->
            val wasLiked = isLiked
            qna.likeCount = qna.likeCount?.let { if (wasLiked) it - 1 else it + 1 }
            qna.isLiked = !wasLiked
            // The changed model is handed to ContentUpdateHelper only after the local fields are
            // updated.
            ContentUpdateHelper.setUpdateVariable(qna)
            onSuccess?.invoke()
        }
    }

    /**
     * The `?: return` inside the argument list exits before the call is built when the id is null,
     * so nothing is sent.
     */
    private fun deleteQuestion(qna: PrepaymentEventQna) {
        val call = ApiFactory.apiService.deleteAction("prepayment_events", "question", qna.id ?: return)
        // The question is marked deleted through ContentDeletionHelper only in the success
        // callback.
        NetworkManager.request(call) { ContentDeletionHelper.setDeleteVariable(qna) }
    }

    /**
     * Deletion here is left to the TalkActions delegate rather than calling the API directly as
     * deleteQuestion does.
     */
    private fun requestDelete(actionDelegate: TalkActions, qna: PrepaymentEventQna) {
        actionDelegate.delete(model = qna)
    }

    /**
     * The supportFragmentManager is null when the context is not a BaseActivity. The negative
     * button carries the confirm label and deletes, and the positive button is cancel.
     */
    private fun showDeleteConfirm(ctx: Context, qna: PrepaymentEventQna) {
        val baseActivity = ctx as? BaseActivity
        CheckDialogBuilder(baseActivity?.supportFragmentManager)
            .setCheckbox(Global.requireAppContext().getString(ResourceIds.deleteDialogTitle))
            .setMessage(Global.requireAppContext().getString(ResourceIds.deleteDialogMessage))
            .setNegativeButton(Global.requireAppContext().getString(ResourceIds.deleteDialogConfirm)) { deleteQuestion(qna) }
            .setPositiveButton(Global.requireAppContext().getString(ResourceIds.cancel))
            .show()
    }

    /**
     * The builder is made without a fragment manager and is shown as an ActionDialogEvent through
     * the NavigationHelper, so this path needs no Context.
     */
    private fun showOwnerDeleteDialog(actionDelegate: TalkActions, sideEffectDelegate: NavigationHelper, qna: PrepaymentEventQna) {
        val dialogBuilder = CheckDialogBuilder()
            .setCheckbox(Global.requireAppContext().getString(ResourceIds.deleteDialogTitle))
            .setMessage(Global.requireAppContext().getString(ResourceIds.deleteDialogMessage))
            .setNegativeButton(Global.requireAppContext().getString(ResourceIds.deleteDialogConfirm)) { requestDelete(actionDelegate, qna) }
            .setPositiveButton(Global.requireAppContext().getString(ResourceIds.cancel))
        sideEffectDelegate.showDialog(ActionDialogEvent(dialogBuilder))
    }

    /**
     * The view argument is not used. The binder instance shows the confirmation dialog.
     */
    private fun onDeleteClick(binder: PrepaymentEventQnaBinder, ctx: Context, qna: PrepaymentEventQna, view: View) {
        binder.showDeleteConfirm(ctx, qna)
    }

    /**
     * The clicked row's view supplies the context for the report.
     */
    private fun onReportClick(qna: PrepaymentEventQna, view: View) {
        NetworkHelper.reportContent(view.context, qna)
    }

    private fun onOpenSchemeClick(qna: PrepaymentEventQna, view: View) {
        // If the author is missing, the scheme passed on is null.
        SchemeHandler.handleScheme(scheme = qna.getUser()?.scheme)
    }

    private fun onEditClick(viewModel: ActionViewModel, qna: PrepaymentEventQna, view: View) {
        // Opens the question write screen with this question's id, for editing.
        viewModel.navigate {
            AppNavigator.goPrepaymentEventQnaWrite(prepaymentEventQnaId = qna.id)
        }
    }

    private fun onOwnerMoreClick(binder: PrepaymentEventQnaBinder, viewModel: ActionViewModel, qna: PrepaymentEventQna, view: View) {
        // The same ActionViewModel serves as both the TalkActions and the NavigationHelper for the
        // delete dialog.
        binder.showOwnerDeleteDialog(viewModel, viewModel, qna)
    }

    private fun onActionClick(viewModel: ActionViewModel, qna: PrepaymentEventQna, view: View) {
        // Unlike onReportClick, reporting here goes through the view model's verified-report step.
        viewModel.reportAfterVerified(qna)
    }

    private fun onSchemeButtonClick(viewModel: ActionViewModel, qna: PrepaymentEventQna, view: View) {
        // If the author is missing, the scheme pushed is null.
        viewModel.push(qna.getUser()?.scheme)
    }

    private fun onLikeToggle(binder: PrepaymentEventQnaBinder, qna: PrepaymentEventQna) {
        // Both like handlers send the request without a success callback.
        binder.sendLikeRequest(qna)
    }

    private fun onLikeClick(binder: PrepaymentEventQnaBinder, qna: PrepaymentEventQna) {
        binder.sendLikeRequest(qna)
    }

    private fun openSchemeViaViewModel(viewModel: ActionViewModel, model: Model) {
        // openSchemeViaViewModel, openSchemeFromDetail and openSchemeFromList all push the tapped
        // model's own scheme.
        viewModel.push(model.scheme)
    }

    private fun openSchemeFromDetail(viewModel: ActionViewModel, model: Model) {
        viewModel.push(model.scheme)
    }

    private fun openSchemeFromList(viewModel: ActionViewModel, model: Model) {
        viewModel.push(model.scheme)
    }
}
