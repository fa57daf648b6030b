/*
 * Binds a notification Activity into a row with an avatar, name text and subtitle. bindActivity
 * sets the click callback and a read-state callback. updateStyle colours the avatar and name by
 * unread state and turns brace-marked spans of the message into coloured HTML font tags.
 * clearSubscriptions resets the views so a recycled row shows nothing from its previous item.
 */
package ui.notification

import com.ixverel.beautyplastic.R

import android.view.View
import androidx.core.content.ContextCompat
import app.resources3.ColorRes
import app.resources3.DrawableRes
import app.ui.binding.CircleAvatarItemBinding
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.notification.Activity
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import core.CoreResources

class ActivityViewHolder(itemView: View) : BindingViewHolder<CircleAvatarItemBinding>(itemView) {

    override fun createBinding(itemView: View): CircleAvatarItemBinding = CircleAvatarItemBinding.bind(itemView)

    private fun onItemClicked(view: Activity, item: View) {
        view.invokeDetailHandler()
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        binding.avatar.reset()
        binding.avatar.setBackgroundResource(CoreResources.defaultBackground)
        binding.nameText.text = ""
        binding.subtitleText.text = ""
    }

    override fun bindItem(item: Model) {
        bindActivity(item as Activity)
    }

    fun bindActivity(data: Activity) {
        itemView.setOnClickListener { view -> onItemClicked(data, view) }

        // The avatar is shown with the fixed notice icon only for blind-type items; otherwise it
        // is removed from layout.
        if (data.isBlindType()) {
            binding.avatar.visibility = View.VISIBLE
            binding.avatar.load(R.drawable.action_notice_icon)
        } else {
            binding.avatar.visibility = View.GONE
        }

        binding.subtitleText.text = data.createdAt
        updateStyle(data.text, data.isUnread == true)

        // The model can later call readHandler to restyle this row in place when its read state
        // changes, without a full rebind.
        data.readHandler = { unread -> applyReadState(this, data, unread) }
    }

    private fun applyReadState(viewHolder: ActivityViewHolder, activity: Activity, unread: Boolean) {
        viewHolder.updateStyle(activity.text, unread)
    }

    private fun updateStyle(text: String?, unread: Boolean) {
        if (unread) {
            binding.avatar.setImageCustomColor(
                ContextCompat.getColor(Global.requireAppContext(), R.color.unread_accent)
            )
            binding.nameText.setTextColor(
                ContextCompat.getColor(Global.requireAppContext(), R.color.unread_text)
            )
        } else {
            binding.avatar.setImageCustomColor(
                ContextCompat.getColor(Global.requireAppContext(), R.color.read_text)
            )
            binding.nameText.setTextColor(
                ContextCompat.getColor(Global.requireAppContext(), R.color.read_text)
            )
        }

        val baseColor: Int = if (unread) R.color.unread_accent else R.color.read_text
        // For an opaque colour, Integer.toHexString gives eight digits such as ff3366cc, and
        // substring(2) drops the alpha pair to leave #3366cc for the font tag.
        val markupText = formatHtmlText(
            text,
            String.format("#%s", Integer.toHexString(ContextCompat.getColor(Global.requireAppContext(), baseColor)).substring(2))
        )
        binding.nameText.text = if (markupText != null) markupText.toSpanned() else null
    }

    private fun formatHtmlText(text: String?, hexColor: String): String? {
        // Null stays null and empty stays empty. Otherwise newlines become <br/>, each { opens a
        // font tag in hexColor, and each } closes it, so "a {b}" becomes "a <font
        // color='#3366cc'>b</font>".
        if (text == null || text.length == 0) return text

        return text
            .replace("\n", "<br/>")
            .replace("{", String.format("<font color='%s'>", hexColor))
            .replace("}", "</font>")
    }
}
