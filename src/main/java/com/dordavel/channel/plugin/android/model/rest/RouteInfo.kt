/*
 * Carries a single URL string for a route, nothing else.
 */
package com.dordavel.channel.plugin.android.model.rest

internal data class RouteInfo(
  val url: String
)
