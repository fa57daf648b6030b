/*
 * Wires the click, like, map and delete callbacks of a SearchDoctor item. bind pushes every effect
 * through the MemoViewModel as toasts, snackbars, dialogs and navigation events. bindWithContext
 * instead acts on the given Context directly: it starts intents, shows snackbars and builds
 * dialogs with the activity's fragment manager. In both routes, the delete callback opens a
 * confirmation only for items of one specific type. Confirming sends a DELETE for the item's
 * doctor event, then marks the model deleted.
 */
package doctor.actions

import android.app.Activity
import navigation.openUrl
import navigation.navigate
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.action.SnackbarHelper
import app.action.TalkActions
import app.core.ModelBinder
import app.navigation2.AppNavigator
import app.request.ActionDialogEvent
import app.sideeffect3.NavigationHelper
import app.ui.showToast
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.fragment.mypage.ScrapedListTab
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.ContentDeletionHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.viewmodel.MemoViewModel
import com.ixverel.beautyplastic.viewmodel.mypage.ScrapedListViewModel
import data.content.ModelNavigator
import retrofit2.Response
import com.google.android.material.snackbar.Snackbar

/**
 * Handlers are stored on the data object, so binding again replaces the previous callbacks.
 */
class SearchDoctorHandlers : ModelBinder<SearchDoctor> {

    override fun isSupported(model: Model): Boolean { return super.isSupported(model) }

    override fun bind(data: SearchDoctor, viewModel: MemoViewModel) {
        data.detailHandler = {
            openDetail(viewModel, data, it)
        }

        data.likeHandler = {
            likeAfterLogin(viewModel, data)
        }

        // Here the address goes to the in-app action view, whereas the context route opens it with
        // an external ACTION_VIEW intent.
        data.launchMapViewHandler = {
            navigateToAddress(viewModel, it)
        }

        data.deleteHandler = {
            showCloseDialog(viewModel, it)
        }
    }

    override fun bindWithContext(data: SearchDoctor, context: Context, viewModel: MemoViewModel) {
        data.detailHandler = {
            openDoctorPage(data, viewModel, it)
        }

        data.likeHandler = {
            scrapDoctor(context, viewModel, data)
        }

        data.launchMapViewHandler = {
            openUrl(context, it)
        }

        data.deleteHandler = {
            showDeleteDialog(context, it)
        }
    }

    /**
     * Same steps as openDoctorPage: runs the clicked model's scheme, then asks the view model for
     * a recommendation for this doctor.
     */
    private fun openDetail(viewModel: MemoViewModel, data: SearchDoctor, model: Model) {
        SchemeHandler.handleScheme(scheme = model.scheme)
        viewModel.requestRecommendation(data, viewModel, null, false)
    }

    private fun openDoctorPage(data: SearchDoctor, viewModel: MemoViewModel, model: Model) {
        SchemeHandler.handleScheme(scheme = model.scheme)
        viewModel.requestRecommendation(data, viewModel, null, false)
    }

    private fun likeAfterLogin(viewModel: MemoViewModel, item: SearchDoctor) {
        // Liking goes through the view model's verification step. showLikeResult reads
        // item.isLiked only when onSuccess fires.
        viewModel.likeAfterVerified(item, onSuccess = {
            showLikeResult(item, viewModel)
        })
    }

    private fun scrapDoctor(context: Context, viewModel: MemoViewModel, item: SearchDoctor) {
        NetworkHelper.toggleLike(context, item, {
            // isLiked is read inside the toggle callback. When it is true, the scraped-list view
            // model gets a msg_unscraped toast, and other view models get a snackbar whose button
            // opens the doctor tab of the scrap screen. False or null shows msg_already_unscraped.
            if (item.isLiked == true) {
                if (viewModel is ScrapedListViewModel) {
                    Global.requireAppContext().let {
                        it.showToast(it.getString(R.string.msg_unscraped))
                    }
                } else {
                    Global.requireAppContext().let {
                        SnackbarHelper.showSnackbar(context, it.getString(R.string.msg_scraped), it.getString(R.string.to_scrap), onButtonClicked = {
                            SchemeHandler.handleScheme(context as? Activity, "babi://v7/main/scrap?tab=" + ScrapedListTab.LIKE_DOCTOR_ITEM.type)
                        })
                    }
                }
            } else {
                Global.requireAppContext().let {
                    it.showToast(it.getString(R.string.msg_already_unscraped))
                }
            }
        })
    }

    private fun showLikeResult(item: SearchDoctor, viewModel: MemoViewModel) {
        // Same branching as scrapDoctor, expressed as view model events. The snackbar carries the
        // scrap-tab scheme and LENGTH_SHORT instead of a click lambda.
        if (item.isLiked == true) {
            if (viewModel is ScrapedListViewModel) {
                viewModel.showToast(Global.requireAppContext().getString(R.string.msg_unscraped))
            } else {
                viewModel.showSnackBar(
                    Global.requireAppContext().getString(R.string.msg_scraped),
                    Global.requireAppContext().getString(R.string.to_scrap),
                    "babi://v7/main/scrap?tab=" + ScrapedListTab.LIKE_DOCTOR_ITEM.type,
                    Snackbar.LENGTH_SHORT
                )
            }
        } else {
            viewModel.showToast(Global.requireAppContext().getString(R.string.msg_already_unscraped))
        }
    }

    private fun navigateToAddress(viewModel: MemoViewModel, address: String) {
        viewModel.navigate {
            AppNavigator.goActionView(address)
        }
    }

    private fun openUrl(context: Context, address: String) {
        // The address is passed through unvalidated, so whatever scheme it carries decides which
        // app handles it.
        val webpage: Uri? = Uri.parse(address)
        val intent = Intent(Intent.ACTION_VIEW, webpage)
        context.startActivity(intent)
    }

    private fun showCloseDialog(viewModel: MemoViewModel, model: Model) {
        (model as? SearchDoctor)?.let { doctor ->
            if (doctor.type == "search_doctor.cell.tag_close_small") {
                Global.requireAppContext().let {
                    viewModel.showDialog(
                        ActionDialogEvent(
                            CheckDialogBuilder().setTitle(
                                it.getString(R.string.title_breakaway)
                            ).setMessage(it.getString(R.string.content_breakaway)).setNegativeButton(it.getString(R.string.cancel)) {
                                requestBreakaway(doctor)
                            }.setPositiveButton(it.getString(R.string.yes)) {
                            })
                    )
                }
            }
        }
    }

    private fun requestBreakaway(data: SearchDoctor) {
        // Without a doctorEventId, no request is made and the item stays. For example, id 42
        // builds the DELETE path doctor_events/42/ask/breakaway.
        data.doctorEventId?.let {
            val call = ServerUrlConfig.getApiService().deleteUrl("doctor_events/$it/ask/breakaway")
            NetworkManager.executeWithSuccess(call) {
                deleteAfterBreakaway(data, it)
            }
        }
    }

    private fun deleteAfterBreakaway(data: SearchDoctor, response: Response<*>) {
        // The response is not inspected. Reaching this callback is what marks the model deleted.
        ContentDeletionHelper.setDeletedModel(data)
    }

    private fun showDeleteDialog(context: Context, model: Model) {
        (model as? SearchDoctor)?.let { doctor ->
            if (doctor.type == "search_doctor.cell.tag_close_small") {
                // Returns silently unless the context is an AppCompatActivity, since the dialog
                // needs its support fragment manager.
                val appCompatActivity = context as? AppCompatActivity ?: return
                val fragmentManager = appCompatActivity.supportFragmentManager ?: return
                Global.requireAppContext().let {
                    CheckDialogBuilder(fragmentManager).setTitle(
                        it.getString(R.string.title_breakaway)
                    ).setMessage(it.getString(R.string.content_breakaway)).setNegativeButton(it.getString(R.string.cancel)) {
                        confirmBreakaway(doctor)
                    }.setPositiveButton(it.getString(R.string.yes)) {
                    }.show()
                }
            }
        }
    }

    private fun confirmBreakaway(data: SearchDoctor) {
        // Same request and deletion as requestBreakaway, used by the context route.
        data.doctorEventId?.let {
            val call = ServerUrlConfig.getApiService().deleteUrl("doctor_events/$it/ask/breakaway")
            NetworkManager.executeWithSuccess(call) {
                onBreakawayDeleted(data, it)
            }
        }
    }

    private fun onBreakawayDeleted(data: SearchDoctor, response: Response<*>) {
        ContentDeletionHelper.setDeletedModel(data)
    }
}
