package ui.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

class KeyboardVisibilityDetector(
  private val activity: Activity,
  private val callback: (Boolean) -> Unit
) {
  
  private val contentView: View = activity.window.decorView.findViewById(android.R.id.content)
  
  private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
    onGlobalLayout()
  }
  
  private fun onGlobalLayout() {
    val r = Rect()
    contentView.getWindowVisibleDisplayFrame(r)
    val screenHeight = contentView.rootView.height
    
    // This is the part of the root view hidden below the visible frame. It must exceed 15% of the
    // root view height, e.g. 2000px needs over 300px.
    val keypadHeight = screenHeight - r.bottom
    val isKeyboardVisible = keypadHeight > screenHeight * 0.15 // 15%보다 크면 키보드가 표시됨
    // Runs on every global layout pass, so the same value may be reported repeatedly.
    callback(isKeyboardVisible)
  }
  
  // 리스너 등록
  fun startListening() {
    contentView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
  }
  
  // 리스너 해제
  fun stopListening() {
    contentView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
  }
}
