/*
 * Predicate that keeps a child unless its class name is listed in FlutterViewClassNames.
 */
package com.amplitude

import android.view.View

object ViewClassFilter : (View) -> Boolean {
    override fun invoke(child: View): Boolean {
        return !FlutterViewClassNames.classNames.contains(child.javaClass.name)
    }
}
