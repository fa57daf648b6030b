// Stand-in for the Sendbird UIKit's UI models (com.sendbird.sdk:uikit), which no registry here serves.
package com.sendbird.uikit.model

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat
import com.sendbird.android.message.BaseMessage

enum class ReadyStatus { READY, ERROR }

/** One row of a context menu: key is the string resource shown, icon an optional drawable. */
open class DialogListItem @JvmOverloads constructor(@StringRes val key: Int, val icon: Int = 0) {
    override fun equals(other: Any?): Boolean = other is DialogListItem && other.key == key && other.icon == icon
    override fun hashCode(): Int = 31 * key + icon
}

/** How a piece of message text is drawn. */
class TextUIConfig private constructor(
    @StyleRes var textAppearance: Int,
    var textBackgroundColor: Int?,
) {
    /** Takes the appearance only when none was set yet. */
    fun mergeFromTextAppearance(context: Context, @StyleRes textAppearance: Int): TextUIConfig {
        if (this.textAppearance == 0) this.textAppearance = textAppearance
        return this
    }

    internal fun applyTo(textView: TextView) {
        if (textAppearance != 0) TextViewCompat.setTextAppearance(textView, textAppearance)
        textBackgroundColor?.let { textView.setBackgroundColor(it) }
    }

    class Builder @JvmOverloads constructor(context: Context? = null, @StyleRes private val textAppearance: Int = 0) {
        private var textBackgroundColor: Int? = null

        fun setTextBackgroundColor(color: Int): Builder = apply { textBackgroundColor = color }

        fun build(): TextUIConfig = TextUIConfig(textAppearance, textBackgroundColor)
    }
}

/** Look of the rows of other users' messages. */
class MessageUIConfig {
    val otherMessageTextUIConfig: TextUIConfig = TextUIConfig.Builder().build()
    val otherSentAtTextUIConfig: TextUIConfig = TextUIConfig.Builder().build()
    val otherNicknameTextUIConfig: TextUIConfig = TextUIConfig.Builder().build()
    val otherEditedTextMarkUIConfig: TextUIConfig = TextUIConfig.Builder().build()
    val otherMentionUIConfig: TextUIConfig = TextUIConfig.Builder().build()
    var otherMessageBackground: Drawable? = null
    var otherReactionListBackground: Drawable? = null
    var otherOgtagBackground: Drawable? = null
}

/** Options of how the message list draws its rows. */
class MessageListUIParams private constructor(val useMessageGroupUI: Boolean) {
    class Builder {
        private var useMessageGroupUI = true

        fun setUseMessageGroupUI(use: Boolean): Builder = apply { useMessageGroupUI = use }

        fun build(): MessageListUIParams = MessageListUIParams(useMessageGroupUI)
    }
}

/** What the channel screen shows: the messages, oldest first. */
class ChannelMessageData internal constructor(val traceName: String, val messages: List<BaseMessage>)
