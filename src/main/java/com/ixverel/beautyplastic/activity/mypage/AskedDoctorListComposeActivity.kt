package com.ixverel.beautyplastic.activity.mypage

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.mypage.MyAskedListViewModel
import extensions.registerActivityResult
import resources.StringRes

class AskedDoctorListComposeActivity : BaseComposeActivity<MyAskedListViewModel>() {
    /**
     * Only RESULT_OK opens the ask detail. Any other result leaves the list as is.
     */
    private val resultLauncher = registerActivityResult { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing extra gives null, which is passed on unchanged.
            val askId = result.data?.getStringExtra("askId")
            RedirectHelper.redirectToAskDetail(this@AskedDoctorListComposeActivity, askId)
        }
    }
    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory {
            // The view model takes no arguments, so the factory needs nothing from the intent.
            initializer { MyAskedListViewModel() }
        }
    }
    override fun getPageName(): String {
        return Global.requireAppContext().getString(StringRes.asked_doctor_list_page_name)
    }
    override fun getUblNavigation(): UblNavigation {
        return UblNavigation.MY_CONSULTING
    }
    override fun viewModelClass() = MyAskedListViewModel::class
    @Composable
    override fun ComposeContent(contentFlags: Int) {
        // Nothing is composed until the view model exists.
        val viewModel = viewModel ?: return
        AskedDoctorListScreen(
            viewModel,
            { RedirectHelper.openAskDoctor(this, resultLauncher) },
            ::showCompletedPopup,
            ::finish,
        )
    }
    // Offers a link to the side-effect review page when the scheme points there
    private fun showCompletedPopup(scheme: String?) {
        // A null or empty scheme shows no popup. contains is a substring test, so the marker may
        // sit anywhere in the scheme.
        if (!scheme.isNullOrEmpty() && scheme.contains("side_effect_reviews")) {
            CheckDialogBuilder(supportFragmentManager)
                .title(Global.requireAppContext().getString(StringRes.ask_completed_popup_title))
                .message(Global.requireAppContext().getString(StringRes.ask_completed_popup_message))
                .positiveButton(Global.requireAppContext().getString(StringRes.ask_completed_popup_go_button)) {
                    // The check above makes scheme non-null here. The string is the title for the
                    // opened page.
                    SchemeHandler.handleScheme(this, scheme, Global.requireAppContext().getString(StringRes.side_effect_reviews_title))
                }
                .negativeButton(Global.requireAppContext().getString(StringRes.ask_completed_popup_cancel_button))
                .show()
        }
    }

}
