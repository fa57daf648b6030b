package app.work.constraints

import androidx.work.Logger
import androidx.work.i_2
import androidx.work.impl.utils.futures.a_2

/**
 * Shared log tag, built with WorkManager's Logger prefix helper.
 */
val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

fun isBatteryNotLowMet(state: a_2): Boolean = state.o(i_2.a_2.a())
fun isStorageNotLowMet(state: a_2): Boolean = state.o(i_2.a_2.b())
