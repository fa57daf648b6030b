/*
 * Hosts Compose content inside a classic View hierarchy, always wrapped in BabiMaterialTheme. No
 * composition is created until setContent supplies content, and the content is kept in snapshot
 * state, so replacing it recomposes the existing composition.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import com.ixverel.beautyplastic.compose.theme.BabiMaterialTheme

class BabiThemeComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    private var hasContent: Boolean = false

    /**
     * Until setContent runs, attaching to a window skips composition; after that, every attach
     * composes normally.
     */
    override val shouldCreateCompositionOnAttachedToWindow: Boolean
        get() = hasContent

    /**
     * Renamed so the generated private setter does not clash on the JVM with the public setContent
     * below.
     */
    @set:JvmName("setContentState")
    private var content: (@Composable () -> Unit)? by mutableStateOf(null)

    @Composable
    override fun Content() {
        BabiMaterialTheme {
            content?.invoke()
        }
    }

    override fun getAccessibilityClassName(): CharSequence = BabiThemeComposeView::class.java.name

    fun setContent(content: @Composable () -> Unit) {
        hasContent = true
        this.content = content

        // If the view is already attached, the attach-time creation has passed, so the composition
        // is created here.
        if (isAttachedToWindow) {
            createComposition()
        }
    }
}
