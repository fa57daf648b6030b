/*
 * Binds a Chat notification into a toggle card row showing the sender image and name, the message,
 * the date and an unread divider. Two observables drive the row while it is bound:
 * checkModeVariable switches between selection mode and normal tapping, and isCheckedVariable
 * drives the toggle. The subscriptions are collected so clearSubscriptions can end them. The
 * model's change handlers update text, date and divider in place.
 */
package ui.notification

import com.ixverel.beautyplastic.R

import android.view.View
import androidx.core.content.ContextCompat
import app.resources3.DrawableRes
import app.ui.binding.ToggleCardBinding
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.notification.Chat
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import core.CoreResources
import rx.Subscription

class ChatViewHolder(private var holder: View) : BindingViewHolder<ToggleCardBinding>(holder) {

    override fun createBinding(itemView: View): ToggleCardBinding = ToggleCardBinding.bind(itemView)

    private fun onButtonClick(chat: Chat, view: View) {
        chat.invokeCheckHandler()
    }

    private fun onRowClick(
        chat: Chat,
        view: View
    ) {
        chat.invokeCheckHandler()
    }

    private fun onRowClickDismiss(
        chat: Chat,
        view: View
    ) {
        chat.invokeDetailHandler()
    }

    /**
     * Besides ending subscriptions, this resets the image, texts and divider so a recycled row
     * starts blank.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        binding.image.reset()
        binding.image.setBackgroundResource(CoreResources.defaultBackground)
        binding.divider.visibility = View.GONE
        binding.subtitle.text = ""
        binding.caption.text = ""
        binding.title.text = ""
    }

    override fun bindItem(item: Model) {
        bindChat(item as Chat)
    }

    fun bindChat(data: Chat) {
        var disposable: Subscription? = null
        try {
            binding.image.load(data.sender?.user?.smallImage)
            binding.subtitle.text = data.sender?.user?.name
        } catch (e: Exception) {}

        // The divider doubles as the unread marker, and a null isUnread counts as read.
        if (data.isUnread == true) {
            binding.divider.visibility = View.VISIBLE
        } else {
            binding.divider.visibility = View.GONE
        }
        binding.caption.text = data.updatedAt
        binding.title.text = data.text

        // This subscribes only when a check-mode source exists; without one, this holder sets no
        // click listener on the row.
        if (data.checkModeVariable != null) {
            disposable = data.checkModeVariable?.asObservable()?.subscribe { showButtons ->
                bindActions(this, data, showButtons)
            }
        }

        subscriptions.add(disposable)
        disposables?.add(disposable)

        // Each emitted checked value sets the toggle and swaps its background between the checked
        // and unchecked drawables.
        disposable = data.isCheckedVariable.asObservable().subscribe { checked ->
            setCheckedState(this, checked)
        }

        subscriptions.add(disposable)
        disposables?.add(disposable)

        // These handlers let the model push a new message, date or unread flag into this row
        // without rebinding.
        data.changeTextHandler = { text -> setMessageText(this, text) }
        data.changeDateHandler = { date -> setDateText(this, date) }
        data.isUnreadHandler = { unread -> setUnreadVisible(this, unread) }
    }

    private fun bindActions(
        viewHolder: ChatViewHolder,
        chat: Chat,
        showButtons: Boolean
    ) {
        viewHolder.binding.toggle.visibility = if (showButtons) View.VISIBLE else View.GONE

        // In check mode, both the toggle and the whole row call the check handler. Outside it, a
        // row tap calls the detail handler and the toggle is hidden.
        if (showButtons) {
            viewHolder.binding.toggle.setOnClickListener { onButtonClick(chat, it) }
            viewHolder.holder.setOnClickListener { view -> onRowClick(chat, view) }
        } else {
            viewHolder.holder.setOnClickListener { view -> onRowClickDismiss(chat, view) }
        }
    }

    private fun setCheckedState(viewHolder: ChatViewHolder, it: Boolean?) {
        viewHolder.binding.toggle.isChecked = it!!
        viewHolder.binding.toggle.background = ContextCompat.getDrawable(
            Global.requireAppContext(),
            if (it) R.drawable.toggle_checked else R.drawable.toggle_unchecked
        )
    }

    private fun setMessageText(viewHolder: ChatViewHolder, text: String?) {
        viewHolder.binding.title.text = text
    }

    private fun setDateText(viewHolder: ChatViewHolder, date: String?) {
        viewHolder.binding.caption.text = date
    }

    private fun setUnreadVisible(
        viewHolder: ChatViewHolder,
        unread: Boolean
    ) {
        viewHolder.binding.divider.visibility = if (unread) View.VISIBLE else View.GONE
    }
}
