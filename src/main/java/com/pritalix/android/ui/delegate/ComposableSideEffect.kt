package com.pritalix.android.ui.delegate

/**
 * 컴포저블 사이드이펙트를 나타내는 인터페이스
 */
interface ComposableSideEffect {
}
