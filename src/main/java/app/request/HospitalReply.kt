package app.request

import android.content.Context
import app.dialog.RatingDialog
import com.pritalix.android.ui.delegate.SideEffect

/**
 * A rating dialog a view model asks its screen to show, configured ahead with a
 * RatingDialogBuilder; the screen builds it with its own context and shows it.
 */
class HospitalReply(val builder: RatingDialog.RatingDialogBuilder) : SideEffect.Dialog() {
    fun showIn(context: Context) {
        builder.build(context).show()
    }
}
