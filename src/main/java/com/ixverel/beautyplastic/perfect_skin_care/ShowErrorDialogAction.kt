/*
 * Suspend action that shows the activity's error dialog each time it is invoked.
 */
package com.ixverel.beautyplastic.perfect_skin_care

class ShowErrorDialogAction(private val activity: PerfectSkinCareCaptureActivity) {

     suspend operator fun invoke(show: Boolean) {
        activity.showErrorDialog()
    }
}
