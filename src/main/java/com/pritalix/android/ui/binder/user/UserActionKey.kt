package com.pritalix.android.ui.binder.user

/** 사용자 바인딩에서 사용하는 액션 키들 */
enum class UserActionKey {
    /**
     * As the sole entry, this is the only branch an exhaustive when over UserActionKey needs.
     */
    NAVIGATE_DETAIL
}
