/*
 * Base for requests, each of which turns itself into a map of named parameter values that may be
 * null.
 */
package com.pritalix.android.data.common

abstract class RepoRequest {

   abstract fun toParams(): Map<String, Any?>
}
