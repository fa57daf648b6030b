/*
 * Abstract FrameLayout base for message views: subclasses supply a view binding and root view, and
 * callers may attach a message UI config.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.sendbird.uikit.model.MessageUIConfig

abstract class BaseMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {
    /**
     * Each subclass must provide this.
     */
    abstract val binding: ViewBinding
    abstract val layout: View
    /**
     * Null until a caller assigns one.
     */
    var messageUIConfig: MessageUIConfig? = null
}
