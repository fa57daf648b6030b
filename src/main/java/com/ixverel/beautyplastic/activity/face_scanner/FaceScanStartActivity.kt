/*
 * Shows the face scan start screen, where next opens the face scanner through RedirectHelper and
 * back closes the activity.
 */
package com.ixverel.beautyplastic.activity.face_scanner

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.face_scanner.FaceScanStartScreen
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import kotlin.reflect.KClass

class FaceScanStartActivity : BaseComposeActivity<ActionViewModel>() {

    override val ublNavigation get() = UblNavigation.FACE_SCAN_START

    override fun viewModelClass(): KClass<ActionViewModel> = ActionViewModel::class

    @Composable
    override fun ComposeContent(value: Int) {

        // Both callbacks act only on the activity, so nothing is read from the ActionViewModel
        // here.
        FaceScanStartScreen(
            onNextClick = {
                RedirectHelper.goFaceScanner(this)
            },
            onBackClick = {
                finish()
            }
        )
    }
}
