/*
 * PhotoView subclass for XML layouts; @JvmOverloads generates its three Java view constructors.
 */
package com.pritalix.android.gallerypicker.view

import android.content.Context
import android.util.AttributeSet
import com.github.chrisbanes.photoview.PhotoView

class PinchZoomImageView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : PhotoView(context, attrs, defStyleAttr)
