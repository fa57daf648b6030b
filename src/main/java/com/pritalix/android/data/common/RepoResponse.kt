/*
 * Result type in which Success holds data and Failure holds a message and an optional cause;
 * because T is covariant, Failure fits any RepoResponse.
 */
package com.pritalix.android.data.common

sealed interface RepoResponse<out T> {

   data class Success<T>(
      val data: T
   ) : RepoResponse<T>

   data class Failure(
      val message: String,
      val throwable: Throwable? = null
   ) : RepoResponse<Nothing>
}
