package com.ixverel.beautyplastic.manager

/**
 * Contract only; each caller supplies its own grant check and request.
 */
interface PermissionHandler {

    fun inGranted(): Boolean

    /**
     * 호출 한 곳에서 이 메서드를 통해 request를 호출한다.
     */
    fun request()
}
