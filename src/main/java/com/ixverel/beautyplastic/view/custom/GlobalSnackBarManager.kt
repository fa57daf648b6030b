/*
 * Keeps one process-wide queue of snack-bar requests. It decides whether a snack bar is showing
 * from a flag and from views tagged GlobalSnackBarComposeView in the activity's content root.
 * enqueue adds a request and then calls showNext. When no activity is given, showNext and
 * dismissAll use ActivityHolder's activity and return early if there is none.
 */
package com.ixverel.beautyplastic.view.custom

import android.app.Activity
import androidx.core.view.children
import com.ixverel.beautyplastic.helper.ActivityHolder
import snackbar.SnackBarRequest
import app.ui.getContentRootFrame
import java.util.LinkedList

object GlobalSnackBarManager {

    private val requestQueue = LinkedList<SnackBarRequest>()
    private var snackBarShowing = false

    @Synchronized
    private fun showNext(activity: Activity?) {
        var act = activity
        if (act == null) {
            act = ActivityHolder.getActivity() ?: return
        }

        // Nothing more happens while the flag is set or a tagged view is present.
        if (snackBarShowing || hasSnackBar(act)) return

        requestQueue.poll()
        snackBarShowing = false
    }

    /**
     * Only direct children of the content root are checked for the tag.
     */
    private fun hasSnackBar(activity: Activity): Boolean {
        val decorView = activity.getContentRootFrame() ?: return false
        for (i in 0 until decorView.childCount) {
            val child = decorView.getChildAt(i)
            if (child.tag == "GlobalSnackBarComposeView") return true
        }
        return false
    }

    fun enqueue(activity: Activity?, request: SnackBarRequest) {
        requestQueue.add(request)
        showNext(activity)
    }

    // 모든 스낵바 제거
    fun dismissAll(activity: Activity?) {
        // Removes every tagged view and clears the flag; queued requests stay queued.
        val act = activity ?: ActivityHolder.getActivity() ?: return

        removeSnackBars(act)
        snackBarShowing = false
    }

    private fun removeSnackBars(activity: Activity) {
        val decorView = activity.getContentRootFrame() ?: return

        val toRemove = decorView.children.filter {
            (it.tag == "GlobalSnackBarComposeView")
        }.toList()

        toRemove.forEach { decorView.removeView(it) }
    }

}
