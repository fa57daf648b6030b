/*
 * Wraps a Compose state whose value consume hands out once, leaving null until reset restores the
 * initial value or update computes a new one from the current, possibly null, value.
 */
package com.ixverel.beautyplastic.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

// 状態を一回だけ取得する
class SingleUseState<T>(private val initialValue: T) {

    private var state = mutableStateOf<T?>(initialValue)

    @Composable
    fun getState(): State<T?> = state

    @Composable
    fun consume() = state.value.also {
        state.value = null
    }

    // ただ初期値に戻す
    @Composable
    fun reset() {
        state.value = initialValue
    }

    // 状態を変更する
    fun update(scope: T?.() -> T) {
        state.value = scope(state.value)
    }
}
