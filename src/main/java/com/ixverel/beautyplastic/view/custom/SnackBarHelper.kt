/*
 * Keeps a process-wide queue of SnackBar models and shows them one at a time on the current
 * Activity's content root. enqueue adds a model and calls showNext. showNext does nothing while a
 * bar is showing, whether it is tracked by this helper's flag or found as a SnackBarView under the
 * root. Each dismissal clears the flag and calls showNext again, which drains the queue in order.
 * Separately, emit pushes Retrofit responses into a shared flow, and flow turns each string body
 * into a SnackBar through parseSnackBar, dropping bodies that do not parse.
 */
package com.ixverel.beautyplastic.view.custom

import android.app.Activity
import android.content.Context
import androidx.core.view.children
import com.ixverel.beautyplastic.helper.ActivityHolder
import com.ixverel.beautyplastic.model.content.etc.SnackBar
import com.ixverel.beautyplastic.utils.GsonUtils
import app.ui.getContentRootFrame as getContentRoot
import extensions.getJsonElement
import extensions.parseJsonObject
import hooks.SnackBarShowHook
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import retrofit2.Response
import java.util.LinkedList

object SnackBarHelper {
    private val queue by lazy { LinkedList<SnackBar>() }
    private var isShowing = false
    /**
     * The shared flow has no replay, so a response reaches only collectors that are active when it
     * is emitted.
     */
    private val channel = MutableSharedFlow<Response<*>>()
    val flow: Flow<SnackBar> = channel.mapNotNull { parseSnackBar(it.body() as String?) }

    @Synchronized
    private fun showNext(context: Context?) {
        // The held Activity takes priority over the passed context here, whereas dismissAll checks
        // the passed context first.
        val inheritedContext = ActivityHolder.getActivity() ?: context as? Activity ?: return
        if (isShowing || inheritedContext.isSnackBarShowing()) return
        isShowing = true
        // An empty queue resets the flag set just above, so a later enqueue can show a bar again.
        val snackBar = queue.poll() ?: run { isShowing = false; return }

        val snackBarView = SnackBarView(inheritedContext).apply {
            onDismissListener = { onDismissed(inheritedContext) }
        }

        SnackBarShowHook.onBeforeShow()
        snackBarView.show(snackBar)
    }

    private fun onDismissed(context: Context?) {
        isShowing = false
        showNext(context)
    }

    private fun Context.isSnackBarShowing(): Boolean {
        val activity = this as? Activity ?: return false
        val rootView = activity.getContentRoot() ?: return false

        // rootView의 자식들 중, 타입을 꼼꼼히 확인합니다.
        for (child in rootView.children) {
            // 1. 스낵바가 확실하다면 true 리턴
            // 아니면 리턴하지않고 false까지 흐르게

            if (child is SnackBarView) {
                return true
            }
        }

        return false
    }

    fun dismissAll(context: Context?) {
        val inheritedContext = context as? Activity ?: ActivityHolder.getActivity() ?: return
        val rootView = inheritedContext.getContentRoot() ?: return

        rootView.children
            .filterIsInstance<SnackBarView>()
            .forEach { it.dismiss() }
    }

    fun emit(response: Response<*>) {
        CoroutineScope(Dispatchers.Default).launch {
            channel.emit(response)
        }
    }

    // 객체가 없거나, 값이 null이어도 파싱이 안되는 경우를 대비해서 nullable을 리턴
    fun parseSnackBar(response: String?): SnackBar? {
        if (response.isNullOrEmpty()) return null
        val body = response.parseJsonObject() ?: return null
        // Expects a body shaped like {"overlay": {"snack_bar": {...}}}; any missing level, or a
        // Gson failure below, yields null.
        val overlay = body.getJsonElement("overlay")?.asJsonObject ?: return null
        val snackBarElement = overlay.getJsonElement("snack_bar") ?: return null

        return try {
            GsonUtils.gson.fromJson<SnackBar>(snackBarElement, SnackBar::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun enqueue(context: Context?, snackBar: SnackBar) {
        queue.add(snackBar)
        showNext(context)
    }
}
