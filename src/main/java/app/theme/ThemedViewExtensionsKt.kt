/*
 * Resolves colors, drawables, color state lists and resource ids for channel-themed views, always
 * through the context from getThemedContext. A color spec is either a literal ARGB value used as
 * given or a semantic color resource with an alpha ratio. The attribute-set helpers read a styled
 * value or resource id, then wrap or resolve it. applyThemedBackground sets a color or a drawable
 * background depending on the resource kind.
 */
package app.theme

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleableRes
import androidx.core.content.ContextCompat
import com.dordavel.channel.plugin.android.util.ContextUtils
import io.channel.plugin.android.model.color.ColorSpec
import io.channel.plugin.android.model.resource.ColorResourceId
import io.channel.plugin.android.model.resource.DrawableResourceId
import io.channel.plugin.android.model.resource.ResourceId
import io.channel.plugin.android.util.ColorUtils
import io.channel.plugin.android.util.ResourceIdUtils
import io.channel.plugin.android.view.base.ChannelThemedView

@ColorInt
fun ChannelThemedView.resolveColor(view: View, colorSpec: ColorSpec): Int {
  return when(colorSpec) {
    is ColorSpec.Argb -> colorSpec.colorInt
    is ColorSpec.Semantic -> {
      val color = ContextCompat.getColor(view.getThemedContext(), colorSpec.colorResId)
      // Only an exact 1.0 keeps the resource color as is; any other ratio, such as 0.5, goes
      // through ColorUtils.setAlpha.
      if (colorSpec.alphaRatio == 1.0) {
        color
      } else {
        ColorUtils.setAlpha(color, colorSpec.alphaRatio)
      }
    }
  }
}

fun ChannelThemedView.resolveArgbColor(
  view: View,
  attributeSet: AttributeSet,
  @StyleableRes styleableResId: IntArray,
  @StyleableRes styleForEachIndexResId: Int,
  defaultValue: ColorSpec,
): ColorSpec.Argb {
  // The default style attribute and style resource are both 0, so values come only from the
  // attribute set and the context theme.
  val typedArray = view.getThemedContext().obtainStyledAttributes(
    attributeSet,
    styleableResId,
    0,
    0
  )

  // If the attribute is missing, defaultValue converted by getThemedColor is used.
  val value = typedArray.getColor(
    styleForEachIndexResId,
    getThemedColor(view, defaultValue)
  )

  // The array is recycled once the single value has been read and is not used again.
  typedArray.recycle()

  return ColorSpec.Argb(value)
}

fun ChannelThemedView.resolveSemanticColor(
  view: View,
  attributeSet: AttributeSet,
  @AttrRes resId: Int,
): ColorSpec.Semantic? {
  // Null when no resource id is found; otherwise the id becomes a semantic color spec.
  return getThemedResourceId(view, attributeSet, resId)?.resId?.let {
    ColorSpec.Semantic(it)
  }
}

fun ChannelThemedView.getThemedDrawable(view: View, @DrawableRes id: Int): Drawable? =
  ContextCompat.getDrawable(view.getThemedContext(), id)

fun ChannelThemedView.getThemedResourceId(
  view: View,
  attributeSet: AttributeSet,
  @AttrRes resId: Int,
): ResourceId? =
  ResourceIdUtils.getResourceId(view.getThemedContext(), attributeSet, resId)

fun ChannelThemedView.getThemedColorStateList(view: View, @ColorRes id: Int): ColorStateList? =
  ContextCompat.getColorStateList(view.getThemedContext(), id)

fun ChannelThemedView.getThemedStateColorList(
  view: View,
  attributeSet: AttributeSet,
  @AttrRes resId: Int,
): ColorStateList? {
  return getThemedResourceIdFrom(view, attributeSet, resId)?.resId?.let {
    getThemedColorStateList(view, it)
  }
}

fun ChannelThemedView.applyThemedBackground(view: View, attributeSet: AttributeSet?) {
  // With no attributes there is nothing to read, so the current background stays.
  attributeSet ?: return

  // A color resource sets a solid color, a drawable resource replaces the background drawable, and
  // null or any other kind leaves the background unchanged.
  when (val background = getThemedResourceIdFrom(view, attributeSet, android.R.attr.background)) {
    is ColorResourceId -> {
      view.setBackgroundColor(background.getColorInt(view.context))
    }
    is DrawableResourceId -> {
      view.background = getThemedDrawable(view, background.resId)
    }
    else -> {}
  }
}

/**
 * Every lookup in this file goes through this context rather than the view's own context.
 */
private fun View.getThemedContext() =
  ContextUtils.copyThemedContextFrom(context)
