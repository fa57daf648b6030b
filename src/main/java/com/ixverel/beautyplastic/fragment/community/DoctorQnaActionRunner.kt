/*
 * Suspending helper that calls the given action once and returns.
 */
package com.ixverel.beautyplastic.fragment.community

suspend fun runDoctorQnaAction(action: () -> Unit) {
    action()
}
