/*
 * A process-wide singleton that finds and toggles FloatingButton views among the direct children
 * of the current Activity's content root. Each method resolves the target Activity from
 * ActivityHolder and the passed context, in differing order. The visibility StateFlow records
 * whether a button is meant to be shown. Models can also be published through eventsFlow for
 * collectors elsewhere.
 */
package com.ixverel.beautyplastic.view.custom

import android.app.Activity
import android.content.Context
import androidx.core.view.children
import com.ixverel.beautyplastic.helper.ActivityHolder
import com.ixverel.beautyplastic.model.content.etc.FloatingButtonModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.ui.getContentRootFrame as getContentRoot

/**
 * A helper class responsible for displaying or hiding floating buttons on screen.
 */
object FloatingButtonHelper {

    /**
     * With no replay and no buffer, a value emitted while nobody collects is dropped; with
     * collectors present, emit suspends until every one has received it.
     */
    private val events = MutableSharedFlow<FloatingButtonModel>()
    val eventsFlow: SharedFlow<FloatingButtonModel> = events

    private val visibilityState = MutableStateFlow(false)
    val visibility: StateFlow<Boolean> = visibilityState

    fun releaseAll(context: Context) {
        // Unlike hide, show and display, this method prefers the passed context over
        // ActivityHolder.
        val activity = (context as? Activity) ?: ActivityHolder.getActivity() ?: return
        val root = activity.getContentRoot() ?: return
        val topView = root.children.filterIsInstance<FloatingButton>()
        topView.forEach { it.release() }
    }

    fun hide(context: Context) {
        val activity = ActivityHolder.getActivity() ?: (context as? Activity) ?: return
        if (activity.containsFloatingButton()) {
            val root = activity.getContentRoot() ?: return
            val topView = root.children.filterIsInstance<FloatingButton>()
            // The original context, not the resolved Activity, is passed on, so buttons are hidden
            // only when the caller passed an Activity; the state becomes false either way.
            topView.forEach { it.hideIfNotActivity(context) }
        }
        visibilityState.value = false
    }

    fun show(context: Context) {
        val activity = ActivityHolder.getActivity() ?: (context as? Activity) ?: return
        if (activity.containsFloatingButton()) {
            val root = activity.getContentRoot() ?: return
            val topView = root.children.filterIsInstance<FloatingButton>()
            topView.forEach { it.showIfActivity(context) }
            // The state becomes true only when a button exists, unlike hide, which clears it
            // unconditionally.
            visibilityState.value = true
        }
    }

    fun display(context: Context, model: FloatingButtonModel) {
        val activity = ActivityHolder.getActivity() ?: (context as? Activity) ?: return
        // One button per root: an existing button is not rebound to the new model, and the state
        // is set to true regardless.
        if (!activity.containsFloatingButton()) {
            // Create and bind a new FloatingButton
            FloatingButton(activity).bindModel(model)
        }
        visibilityState.value = true
    }

    /**
     * Checks whether a FloatingButton is already present on the given activity's root view.
     */
    fun Context.containsFloatingButton(): Boolean {
        val activity = this as? Activity ?: return false
        val root = activity.getContentRoot() ?: return false
        return root.children.any { it is FloatingButton }
    }

    /**
     * Emits a FloatingButtonModel to the events flow.
     */
    fun emit(model: FloatingButtonModel?) {
        if (model == null) return
        // Each call launches in a new scope with no lifecycle, so emit returns at once, and two
        // quick calls on the multi-threaded IO dispatcher may arrive out of order.
        CoroutineScope(Dispatchers.IO).launch {
            events.emit(model)
        }
    }
}
