/*
 * Hosts the Compose settings screen and supplies its logout flow. The composable hands
 * onClickLogout to the view model, so the screen can open a confirm dialog that shows the current
 * login type. Confirming asks the view model to log out. Only in that callback does performLogout
 * dismiss the dialog, sign out of the social login SDKs, clear tooltips and restart the main
 * screen on a new task. A returned result with request code 9009 and RESULT_OK refreshes the
 * settings.
 */
package com.ixverel.beautyplastic.activity.setting

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.user.SettingScreen
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.helper.SessionHelper
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.viewmodel.setting.SettingViewModel
import app.auth.facebook.FacebookLoginHelper
import kakaologin.KakaoAuthService
import naver.login.NaverLogin
import app.resources3.DrawableRes
import app.resources3.LayoutIds2
import app.resources3.ResourceIds
import app.resources3.ResourceIds2
import app.resources3.StyleRes
import com.ixverel.beautyplastic.extension.showToast

class SettingComposeActivity : BaseComposeActivity<SettingViewModel>() {

    override fun viewModelClass() = SettingViewModel::class
    override val pageName: String get() = Global.appContext.getString(ResourceIds2.setting_title)
    override val ublNavigation: UblNavigation get() = UblNavigation.SETTING

    @Composable
    override fun ComposeContent(value: Int) {
        // Draws nothing until the base class provides a view model.
        val viewModel = viewModel ?: return
        // The logout menu opens this activity's confirm dialog.
        LaunchedEffect(viewModel) {
            // Keyed on viewModel, so the action is registered once per view model instance rather
            // than on every recomposition.
            viewModel.setLogoutAction(::onClickLogout)
        }
        SettingScreen(
            model = viewModel,
            onBack = ::finish
        )
    }

    // Icon and label of the current login type; (-1, "") when there is none.
    private fun getLoginTypeLabel(loginType: SessionHelper.LoginType?): Pair<Int, String> {
        return when (loginType) {
            SessionHelper.LoginType.KAKAO -> Pair(
                DrawableRes.ic_login_kakao,
                Global.appContext.getString(ResourceIds2.login_type_kakao)
            )

            SessionHelper.LoginType.NAVER -> Pair(
                DrawableRes.ic_login_naver,
                Global.appContext.getString(ResourceIds2.login_type_naver)
            )

            SessionHelper.LoginType.FACEBOOK -> Pair(
                DrawableRes.ic_login_facebook,
                Global.appContext.getString(ResourceIds2.login_type_facebook)
            )

            // Email logins get icon id 0, which means no drawable. With no stored email the result
            // is (0, ""), which still takes the visible branch in onClickLogout.
            SessionHelper.LoginType.EMAIL -> Pair(
                0,
                SessionHelper.userEmail ?: ""
            )

            else -> Pair(-1, "")
        }
    }

    /**
     * Signs out of Kakao, Naver and Facebook regardless of which login type was actually used.
     */
    private fun logoutAllSessions() {
        KakaoAuthService.logout()
        NaverLogin.logout()
        FacebookLoginHelper.logout()
    }

    private fun onClickLogout() {
        val view = layoutInflater.inflate(LayoutIds2.dialog_logout, null)
        val tvLoginMethod = view.requireViewById<TextView>(ResourceIds.tv_login_method)
        val btnLogout = view.requireViewById<View>(ResourceIds.btn_logout)
        val btnCancel = view.requireViewById<View>(ResourceIds.btn_cancel)

        val dialog = AlertDialog.Builder(this, StyleRes.dialog_theme)
            .setView(view)
            .create()

        val (logType, logName) = getLoginTypeLabel(SessionHelper.getLoginType())

        // -1 together with an empty name comes only from the else branch of getLoginTypeLabel; 8
        // and 0 are View.GONE and View.VISIBLE.
        if (logType == -1 && logName.isNullOrEmpty()) {
            tvLoginMethod.visibility = 8
        } else {
            tvLoginMethod.visibility = 0
            tvLoginMethod.text = logName
            // Puts the icon to the left of the label; an id of 0 leaves the label without an icon.
            tvLoginMethod.setCompoundDrawablesWithIntrinsicBounds(logType, 0, 0, 0)
        }

        btnLogout.setOnClickListener { onLogoutConfirmClicked(dialog, it) }
        btnCancel.setOnClickListener { onDialogCancelClicked(dialog, it) }

        dialog.show()
    }

    private fun onLogoutConfirmClicked(dialog: AlertDialog, view: View) {
        // The dialog is dismissed only from the logout callback, so if viewModel is null or the
        // callback never runs, the dialog stays open.
        viewModel?.logout({
            performLogout(dialog)
        })
    }

    private fun performLogout(dialog: AlertDialog) {
        dialog.dismiss()
        logoutAllSessions()
        // The toast uses the application context, so it is not tied to this activity, which
        // finishes a few lines below.
        Global.appContext.showToast(getString(ResourceIds2.logout_complete))
        PreferencesHelper.clearTooltips()
        RedirectHelper.goMainOnNewTask(this)
        finish()
    }

    private fun onDialogCancelClicked(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 9009 with RESULT_OK reloads settings; every other result is ignored.
        if (requestCode == 9009 && resultCode == Activity.RESULT_OK) {
            viewModel?.refreshSettings()
        }
    }
}
