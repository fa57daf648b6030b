/*
 * Builds RecyclerView linear layout managers from a string orientation, so callers pass the
 * HORIZONTAL or VERTICAL constants rather than LinearLayoutManager ints. Both factories set
 * orientation the same way; only the plain one also sets reverse layout and stack-from-end.
 */
package com.ixverel.beautyplastic.helper

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixverel.beautyplastic.view.custom.WrapContentLinearLayoutManager

object LayoutManagerHelper {

  const val HORIZONTAL = "horizontal"
  const val VERTICAL = "vertical"

  @JvmOverloads
  fun makeLinearLayoutManager(context: Context?, orientation: String, reverse: Boolean = false, stackFromEnd: Boolean = false): LinearLayoutManager {
    val layoutManager = LinearLayoutManager(context)
    // Any string other than VERTICAL, including a misspelled one, gives a horizontal layout.
    if (orientation == VERTICAL) {
      layoutManager.orientation = LinearLayoutManager.VERTICAL
    } else {
      layoutManager.orientation = LinearLayoutManager.HORIZONTAL
    }
    layoutManager.reverseLayout = reverse
    layoutManager.stackFromEnd = stackFromEnd

    return layoutManager
  }

  fun makeWrapContentLinearLayoutManager(context: Context, orientation: String): WrapContentLinearLayoutManager {
    val layoutManager = WrapContentLinearLayoutManager(context)
    if (orientation == VERTICAL) {
      layoutManager.orientation = LinearLayoutManager.VERTICAL
    } else {
      layoutManager.orientation = LinearLayoutManager.HORIZONTAL
    }

    return layoutManager
  }
}
