// Stand-in for the Sendbird UIKit's message row parts (com.sendbird.sdk:uikit), which no registry here serves.
package com.sendbird.uikit.internal.ui.messages

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.sendbird.uikit.model.TextUIConfig

/** Shows the message a reply quotes: its sender and text. */
abstract class BaseQuotedMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {
    private val quoteText = TextView(context).also { addView(it) }

    internal fun drawQuote(nickname: String, text: String, textUIConfig: TextUIConfig?) {
        textUIConfig?.applyTo(quoteText)
        quoteText.text = if (nickname.isEmpty()) text else "$nickname: $text"
    }
}

class MyQuotedMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : BaseQuotedMessageView(context, attrs, defStyle)

class OtherQuotedMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : BaseQuotedMessageView(context, attrs, defStyle)

/** Marks the sending state of the current user's message; the row that holds it draws the state. */
class MyMessageStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle)
