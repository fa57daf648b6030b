/*
 * An exception that carries a numeric error code alongside its message.
 */
package com.pritalix.feature.login.naver

class NetworkException(val errorCode: Int, message: String) : Exception(message)
