package com.pritalix.android.ui.model

import h4.g_2
import p2.e_2

/**
 * Each mapping uses an exhaustive when, so a new constant fails compilation until all three
 * mappings handle it.
 */
enum class BottomSheetAlignment {
    START,
    CENTER;

    fun toBoxContentAlignment(): e_2 {
        return when (this) {
            START -> e_2.a.h()
            CENTER -> e_2.a.e()
        }
    }

    fun toHorizontalAlignment(): e_2.b_2 {
        return when (this) {
            START -> e_2.a.k()
            CENTER -> e_2.a.g()
        }
    }

    fun toTextAlign(): g_2 {
        return when (this) {
            START -> g_2.b.f()
            CENTER -> g_2.b.a()
        }
    }
}
