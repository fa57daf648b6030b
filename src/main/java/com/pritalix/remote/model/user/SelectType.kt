/*
 * Each of the two constants carries a display label, and Gson matches them by constant name.
 */
package com.pritalix.remote.model.user

enum class SelectType(private val text: String) {
    WRITE("쓰기"), APPLY("신청하기");
}
