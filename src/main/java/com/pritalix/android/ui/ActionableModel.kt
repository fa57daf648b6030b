/*
 * Pairs a Gettable with its string-keyed actions, as built in the ViewModel.
 */
package com.pritalix.android.ui

import com.pritalix.android.data.Gettable

data class ActionableModel(
    val model: Gettable,
    val actions: Map<String, @JvmSuppressWildcards Any>
)
