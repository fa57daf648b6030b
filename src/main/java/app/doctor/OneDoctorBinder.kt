/*
 * Wires the detail, home and option click handlers of a OneDoctor item in one of two ways. bind
 * routes all three through the ActionViewModel: scheme navigation, navigator routing and a bottom
 * dialog side effect. bindWithContext first runs the parent binding, then routes them through the
 * given Context with SchemeHandler, RedirectHelper and an ActionSheetDialog. Both option menus
 * hold a scrap or unscrap entry, then share, then dismiss. Each lambda captures the context or
 * view model passed at bind time, so it acts on whichever was passed in the latest bind.
 */
package app.doctor

import com.ixverel.beautyplastic.R

import android.app.Activity
import android.content.Context
import android.view.View
import app.dialog.ActionSheetDialog
import app.navigation2.AppNavigator
import app.resources3.ResourceIds2
import navigation.navigate
import app.sideeffect3.navigateScheme
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class OneDoctorBinder : BaseVideoDelegate() {
    private fun showDoctorOptions(viewModel: ActionViewModel, model: OneDoctor) {
        // A null isScraped is treated like false, so an unknown state shows the scrap label.
        val title = if (model.isScraped == true) R.string.unscrap_label
                    else R.string.scrap_label
        // Strings here come from the application context held by Global, not from an Activity.
        val titleText = Global.requireAppContext().getString(title)

        // List order is display order. Dismiss has no listener and only closes the dialog.
        val options = listOf(
            SideEffect.BottomDialog.SelectOption.Option.Normal(optionStr = titleText, clickListener = { v -> openOneDoctorPage(viewModel, model, v) }),
            SideEffect.BottomDialog.SelectOption.Option.Normal(optionStr = Global.requireAppContext().getString(R.string.share_label), clickListener = { v -> hideDoctor(model, v) }),
            SideEffect.BottomDialog.SelectOption.Option.Dismiss(optionStr = Global.requireAppContext().getString(R.string.dismiss_label))
        )
        // The dialog is not built here. It is handed to the view model as a side effect, and back
        // or an outside touch cancels it.
        viewModel.showBottomDialog(
            SideEffect.BottomDialog.SelectOption(options, cancelable = true, canceledOnTouchOutside = true)
        )
    }

    private fun openOneDoctorPage(viewModel: ActionViewModel, model: OneDoctor, v: View){
        // The scrap or unscrap option ends here, leaving the verification and the toggle to
        // scrapAfterVerified.
        viewModel.scrapAfterVerified(model)
    }

    private fun hideDoctor(model: OneDoctor, v: View){
        // The share option runs whatever share handler the model carries.
        model.invokeShareHandler()
    }

    private fun showDoctorOptionsDialog(context: Context, model: OneDoctor) {
        // The else branch covers both false and null, matching the isScraped == true test in
        // showDoctorOptions.
        val title = when (model.isScraped) {
            true -> context.getString(R.string.unscrap_label)
            else -> context.getString(R.string.scrap_label)
        }

        ActionSheetDialog.Builder(context)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .addIconItem(
                title = title,
                listener = { view -> openDoctorInfo(context, model, view) }
            )
            .addIconItem(
                title = Global.requireAppContext().getString(R.string.share_label),
                listener = { view -> hideDoctorFromList(model, view) }
            )
            .addTextItem(
                title = Global.requireAppContext().getString(R.string.dismiss_label)
            )
            .show()
    }
    
    private fun openDoctorInfo(context: Context, model: OneDoctor, view: View) {
        // In the context-based path, the scrap toggle goes straight to NetworkHelper rather than
        // through a view model.
        NetworkHelper.toggleScrap(context, model)
    }
    
    private fun hideDoctorFromList(model: OneDoctor, view: View) {
        model.invokeShareHandler()
    }
    
    private fun openScheme(context: Context, model: Model) {
        // A Context that is not an Activity reaches handleScheme as null.
        SchemeHandler.handleScheme(context as? Activity, model.scheme)
    }
    
    private fun openRedirect(context: Context) {
        RedirectHelper.goOneDoctor(context)
    }

    override fun bindWithContext(data: OneDoctor, context: Context, viewModel: ActionViewModel) {
        super.bindWithContext(data, context, viewModel)

        // These assignments run after super, so they are the handlers left on data, whatever the
        // parent set.
        data.detailHandler = { model -> openScheme(context, model) }
        data.goOneDoctorHomeHandler = { openRedirect(context) }
        data.optionHandler = { model -> showDoctorOptionsDialog(context, model) }
    }

    override fun bind(data: OneDoctor, viewModel: ActionViewModel) {
        data.detailHandler = { model ->
            viewModel.navigateScheme(model.scheme)
        }

        data.goOneDoctorHomeHandler = { navigateToOneDoctor(viewModel) }

        data.optionHandler = { model -> showDoctorOptions(viewModel, model) }

    }

    private fun navigateToOneDoctor(viewModel: ActionViewModel) {
        // navigate runs the block with an AppNavigator as receiver, and that receiver is passed on
        // as this.
        viewModel.navigate {
            createOneDoctorRoute(this)
        }
    }
    
    private fun createOneDoctorRoute(navigator: AppNavigator) = navigator.goOneDoctor()
}
