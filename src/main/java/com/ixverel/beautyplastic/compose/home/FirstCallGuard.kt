package com.ixverel.beautyplastic.compose.home

/** 첫 호출만 통과시키고 이후 호출은 반복으로 보는 가드. */
internal class FirstCallGuard {
    /**
     * Flips once and never resets. Passing again needs a new guard.
     */
    private var firstCall = true

    /** 첫 호출이면 false, 이후 호출이면 true를 반환한다. */
    fun isRepeat(): Boolean {
        if (firstCall) {
            firstCall = false
            return false
        }
        return true
    }
}
