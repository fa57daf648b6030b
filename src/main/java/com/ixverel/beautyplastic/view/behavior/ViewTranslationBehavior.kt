/*
 * Shifts its child up by the part of the dependency view still showing, never downward.
 */
package com.ixverel.beautyplastic.view.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

class ViewTranslationBehavior : CoordinatorLayout.Behavior<View> {
    /**
     * The no-argument constructor serves code, and the context-and-attrs one serves inflation from
     * layout XML.
     */
    constructor() : super()

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return false
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // A dependency of height 200 at translationY 50 gives -150; at translationY 250 the result
        // is clamped to 0.
        child.translationY = Math.min(0f, dependency.translationY - dependency.height)
        return super.onDependentViewChanged(parent, child, dependency)
    }
}
