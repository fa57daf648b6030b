// Stands in for androidx.compose.ui:ui-viewbinding (not served here): shows a view binding's root
// inside Compose. The binding is inflated once into a holder frame, and update runs on it after
// inflation and again on every recomposition.
package androidx.compose.ui.viewinterop

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.viewbinding.ViewBinding

@Composable
fun <T : ViewBinding> AndroidViewBinding(
    factory: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> T,
    modifier: Modifier = Modifier,
    update: T.() -> Unit = {}
) {
    AndroidView(
        factory = { context ->
            val holder = FrameLayout(context)
            val binding = factory(LayoutInflater.from(context), holder, false)
            holder.addView(binding.root)
            holder.tag = binding
            holder
        },
        modifier = modifier,
        update = { holder ->
            (holder.tag as T).update()
        }
    )
}
