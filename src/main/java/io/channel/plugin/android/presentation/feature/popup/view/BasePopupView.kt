/*
 * Base for popup views: show makes the view visible, stores the item's chatId and alertLevel, then
 * calls the subclass's onShow, and hide undoes this before calling onHide. Subclasses read the
 * stored fields inside their click listeners, so any click that arrives after hide finds chatId
 * null and skips its callback.
 */
package io.channel.plugin.android.presentation.feature.popup.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewbinding.ViewBinding
import com.dordavel.channel.plugin.android.model.rest.Marketing
import io.channel.plugin.android.base.view.BaseView
import io.channel.plugin.android.enumerate.BindingLifecycle
import io.channel.plugin.android.model.api.Action
import io.channel.plugin.android.model.enumerate.AlertLevel
import io.channel.plugin.android.presentation.common.message.model.MessageContentItem

abstract class BasePopupView<T : ViewBinding> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseView<T>(context, attrs, defStyleAttr) {

    /**
     * Set only by show and cleared by hide, so these fields hold values only while the popup is
     * displayed.
     */
    protected var chatId: String? = null
    protected var alertLevel: AlertLevel? = null

    override fun getBindingLifecycle(): BindingLifecycle = BindingLifecycle.VIEW

    /**
     * Fields are assigned before onShow so the subclass can use chatId at once, as
     * FullScreenPopupView does when it sends its view event.
     */
    fun show(item: MessageContentItem) {
        this.visibility = VISIBLE
        this.chatId = item.chatId
        this.alertLevel = item.alertLevel

        onShow(item)
    }

    fun hide() {
        // State is cleared before onHide runs, so onHide cannot see the old chatId or alertLevel.
        this.visibility = GONE
        this.chatId = null
        this.alertLevel = null

        onHide()
    }

    protected abstract fun onHide()

    protected abstract fun onShow(item: MessageContentItem)

    abstract fun setOnPopupClickListener(listener: (chatId: String) -> Unit)

    abstract fun setOnPopupCloseButtonClickListener(listener: (chatId: String, alertLevel: AlertLevel?) -> Unit)

    abstract fun setOnActionButtonClickListener(
        listener: (chatId: String, marketing: Marketing?, messageId: String, action: Action) -> Unit
    )
}
