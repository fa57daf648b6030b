package com.ixverel.beautyplastic.model

/**
 * Model 객체에서 레이아웃 XML ID를 반환하는 인터페이스입니다.
 *
 */
interface ModelLayoutBindable {
    /**
     * Nullable: an implementation may return null instead of a layout ID.
     */
    fun getLayoutId(): Int?
}
