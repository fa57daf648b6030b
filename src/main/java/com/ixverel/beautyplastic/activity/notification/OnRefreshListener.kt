/*
 * Lets a page reload its data and optionally signal when finished.
 */
package com.ixverel.beautyplastic.activity.notification

interface OnRefreshListener {
    fun refresh(onCompletion: (() -> Unit)?)
}
