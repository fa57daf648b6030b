/*
 * Completes a supplied SettableFuture with a failure or retry worker result, returning whether
 * this call set it; TAG is a prefixed logging tag.
 */
package app.work.constraints

import androidx.work.Logger
import androidx.work.ListenableWorker
import androidx.work.impl.utils.futures.SettableFuture

val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

fun isBatteryNotLowMet(state: SettableFuture<ListenableWorker.Result>): Boolean = state.set(ListenableWorker.Result.failure())
fun isStorageNotLowMet(state: SettableFuture<ListenableWorker.Result>): Boolean = state.set(ListenableWorker.Result.retry())
