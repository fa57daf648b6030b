// Stand-in for the Sendbird UIKit's reaction strip (com.sendbird.sdk:uikit), which no registry here serves.
package com.sendbird.uikit.internal.ui.reactions

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The place in a message row where reactions go; this build draws none. */
class EmojiReactionListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle)
