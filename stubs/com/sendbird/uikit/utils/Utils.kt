// Stand-in for the Sendbird UIKit's drawing and file helpers (com.sendbird.sdk:uikit), which no registry here serves.
package com.sendbird.uikit.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.OpenableColumns
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.bumptech.glide.Glide
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.OGMetaData
import com.sendbird.android.user.User
import com.sendbird.uikit.interfaces.OnItemClickListener
import com.sendbird.uikit.internal.ui.messages.BaseQuotedMessageView
import com.sendbird.uikit.model.MessageListUIParams
import com.sendbird.uikit.model.MessageUIConfig
import com.sendbird.uikit.model.TextUIConfig
import java.io.File
import java.util.Date

object DrawableUtils {
    /** The drawable with the tint list applied; no tint list leaves it as it is. */
    @JvmStatic
    fun setTintList(context: Context, resId: Int, colorStateList: ColorStateList?): Drawable? {
        val drawable = ContextCompat.getDrawable(context, resId) ?: return null
        if (colorStateList == null) return drawable
        return DrawableCompat.wrap(drawable.mutate()).also { DrawableCompat.setTintList(it, colorStateList) }
    }
}

object MessageUtils {
    @JvmStatic
    fun hasParentMessage(message: BaseMessage): Boolean = message.parentMessageId > 0L
}

object FileUtils {
    /** Copies what the uri points at into the app's cache and returns that file. */
    @JvmStatic
    fun uriToFile(context: Context, uri: Uri): File {
        if (uri.scheme == "file") uri.path?.let { return File(it) }
        val resolver = context.contentResolver
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        } ?: (uri.lastPathSegment ?: "file_${System.currentTimeMillis()}")
        val dir = File(context.cacheDir, "uikit").apply { mkdirs() }
        val target = File(dir, name.substringAfterLast('/'))
        resolver.openInputStream(uri)?.use { input ->
            target.outputStream().use { input.copyTo(it) }
        } ?: throw java.io.FileNotFoundException("Cannot read $uri")
        return target
    }
}

object ViewUtils {
    @JvmStatic
    fun drawTextMessage(
        textView: TextView,
        message: BaseMessage?,
        uiConfig: MessageUIConfig?,
        enableEditedMark: Boolean,
        mentionedCurrentUserUIConfig: TextUIConfig?,
        mentionClickListener: OnItemClickListener<User>?,
    ) {
        if (message == null) return
        // Only the plain text is set, always in the other-user style. enableEditedMark,
        // mentionedCurrentUserUIConfig and mentionClickListener are ignored, whereas the UIKit
        // appends an edited mark to edited messages and draws clickable mentions.
        uiConfig?.otherMessageTextUIConfig?.applyTo(textView)
        textView.text = message.message
    }

    @JvmStatic
    fun drawNickname(textView: TextView, message: BaseMessage?, uiConfig: MessageUIConfig?, isOperator: Boolean) {
        if (message == null) return
        // isOperator is ignored here, unlike the UIKit, which gives operators' nicknames their own
        // style.
        uiConfig?.otherNicknameTextUIConfig?.applyTo(textView)
        textView.text = message.sender?.nickname ?: ""
    }

    @JvmStatic
    fun drawOgtag(parent: ViewGroup, ogMetaData: OGMetaData?) {
        // Only shows or hides the parent. The UIKit also fills that view with the OG tag's title,
        // description and image.
        parent.visibility = if (ogMetaData == null) View.GONE else View.VISIBLE
    }

    @JvmStatic
    fun drawProfile(imageView: ImageView, message: BaseMessage?) {
        val url = message?.sender?.profileUrl
        if (url.isNullOrEmpty()) {
            imageView.setImageDrawable(null)
        } else {
            Glide.with(imageView).load(url).circleCrop().into(imageView)
        }
    }

    @JvmStatic
    fun drawSentAt(textView: TextView, message: BaseMessage?, uiConfig: MessageUIConfig?) {
        if (message == null) return
        uiConfig?.otherSentAtTextUIConfig?.applyTo(textView)
        textView.text = DateFormat.getTimeFormat(textView.context).format(Date(message.createdAt))
    }

    /** Shows the message this one replies to, or hides the view when there is none. */
    @JvmStatic
    fun drawQuotedMessage(
        view: BaseQuotedMessageView,
        channel: GroupChannel,
        message: BaseMessage,
        replyTextUIConfig: TextUIConfig?,
        params: MessageListUIParams,
    ) {
        val parent = message.parentMessage
        if (!MessageUtils.hasParentMessage(message) || parent == null) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        val text = if (parent is FileMessage) parent.name else parent.message
        view.drawQuote(parent.sender?.nickname ?: "", text, replyTextUIConfig)
    }
}
