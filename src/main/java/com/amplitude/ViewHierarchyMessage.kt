/*
 * Lazy debug text that puts a heading line before a rendered view hierarchy.
 */
package com.amplitude

private class ViewHierarchyMessage(private val hierarchy: String) : () -> String {
    override fun invoke(): String = "RRMobileViewNode Hierarchy:\n$hierarchy"
}
