/*
 * Names the two My Page row kinds; the adapter uses their ordinals as view type numbers.
 */
package com.ixverel.beautyplastic.view.adapter

enum class MyPage {
    PROFILE,
    MENU,
}
