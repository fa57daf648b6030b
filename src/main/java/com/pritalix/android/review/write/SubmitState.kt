/*
 * Models submission progress as three singleton states: idle, loading and ended.
 */
package com.pritalix.android.review.write

sealed class SubmitState {
    object Idle : SubmitState()
    object Loading : SubmitState()
    object End : SubmitState()
}
