/*
 * Predicate over resolved apps that returns false when the lowercased package name contains the
 * given package string, and true otherwise.
 */
package com.ixverel.beautyplastic.helper

import android.content.pm.ResolveInfo

import java.util.Locale

// Keeps every mail app except Gmail
internal object EmailIntentsFilter : (ResolveInfo) -> Boolean {
    override fun invoke(app: ResolveInfo): Boolean {
        val packageName: String = app.activityInfo.packageName
        // This is a substring match, so any package whose name contains this string is also
        // dropped.
        return !packageName.lowercase(Locale.getDefault()).contains("com.google.android.gm")
    }
}
