/*
 * Describes one service shortcut with a title, an image string or resource id and a new badge, and
 * passes data binding to ServiceLauncherHandler. equals and hashCode look only at scheme and
 * isSelected. isEqualTo uses the base checks plus newBadge, so a badge change shows up in
 * isEqualTo but not in equals.
 */
package com.ixverel.beautyplastic.model.content.etc

import android.content.Context
import callbacks.ValueCallback2
import launcher.ServiceLauncherHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class ServiceLauncher(
    var title : String? = null,
    var image : String? = null,
    var newBadge : Boolean? = null,
    val imageResId : Int? = null,
) : Model(), ModelDataBindable {
    override fun isEqualTo(other: Model?): Boolean {
        if(super.isEqualTo(other)) {
            if(newBadge == (other as? ServiceLauncher)?.newBadge) {
                return true
            }
        }
        return false
    }

    override fun equals(other: Any?): Boolean {
        if(other is ServiceLauncher) {
            return this.scheme == other.scheme && this.isSelected == other.isSelected
        }
        return false
    }

    var isSelected = false

    var onNewBadgeChangeHandler : ValueCallback2? = null
    override fun bindData(
        context: Context,
        viewModel: ActionViewModel
    ) {
        // A new handler is created for every bind, so nothing carries over between calls.
        ServiceLauncherHandler().bindWithContext(this, context, viewModel)
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, so equal launchers share a hash.
        var hashCode = scheme.hashCode()
        hashCode = hashCode.times(31) + isSelected.hashCode()
        return hashCode
    }

    override fun onBind(model: Model?) {
        super.onBind(model)
        // Only a ServiceLauncher update is copied; a null newBadge reaches the handler as false.
        if(model is ServiceLauncher) {
            this.newBadge = model.newBadge
            onNewBadgeChangeHandler?.invoke(newBadge == true)
        }
    }

    override fun toString(): String {
        return "ServiceLauncher(title=$title, image=$image, newBadge=$newBadge, imageResId=$imageResId)"
    }
}
