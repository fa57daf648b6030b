/*
 * Adds one Compose snackbar host over an activity's content and registers its SnackbarState in
 * ActivityStateStack for the activity's lifetime. The host view is shown or hidden as the state
 * fills and empties. findActivity walks a context's wrapper chain to find its Activity.
 */
package com.ixverel.beautyplastic.extension

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import theme.AppTheme
import app.badge.ActivityStateStack
import app.badge.SnackbarState
import com.pritalix.bds.component.block.BdsSnackBarHost
import kotlinx.coroutines.launch

fun ComponentActivity.attachBdsSnackBarHost(
  elevation: Dp = 0.dp
) {
  val activity: Activity = this@attachBdsSnackBarHost
  val contentView =
    activity.findViewById<ViewGroup>(android.R.id.content)
      ?: return
  // The tag check makes repeated calls no-ops, so each content view gets at most one host and one
  // registered state.
  if (contentView.findViewWithTag<View>("BdsSnackBarHost") != null) return

  val state = SnackbarState()
  val composeView = ComposeView(activity).apply {
    tag = "BdsSnackBarHost"
    visibility = View.GONE
    setViewCompositionStrategy(
        ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
    )
    setContent {
      AppTheme {
        BdsSnackBarHost(
            state = state,
            offset = elevation
        )
      }
    }
  }

  // The view is added with MATCH_PARENT in both directions, so it covers the whole content area.
  contentView.addView(
      composeView,
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
  )

  ActivityStateStack.push(activity, state)

  // BdsSnackBarHost 의 동작이 없을 때는 ViewGroup GONE 으로 동작시켜
  // onTouchEvent 이벤트가 하단 영역에 전달될 수 있도록 동작시키고 있다.
  lifecycleScope.launch {
    // snapshotFlow re-reads state.state when it changes and emits only when the boolean differs,
    // so the listener sees each show or hide transition once. The collection ends when
    // lifecycleScope is cancelled.
    snapshotFlow { state.state != null }
        .collect(SnackBarVisibilityListener(composeView))
  }

  lifecycle.addObserver(object : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
      // Removes the same state object pushed above, so each push is paired with one removal when
      // the activity is destroyed.
      ActivityStateStack.remove(activity, state)
    }
  })
}

fun Context.findActivity(): Activity? {
  var current = this
  // Returns the first Activity found in the chain. A context that is not a wrapper and holds no
  // Activity yields null.
  while (current is ContextWrapper) {
    if (current is Activity) return current
    current = current.baseContext
  }
  return null
}
