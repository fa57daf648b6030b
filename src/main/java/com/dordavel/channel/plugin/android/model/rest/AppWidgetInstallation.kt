/*
 * Holds one app widget installation decoded by Gson; the JSON name and description keys fill the
 * NameDescI18nEntity defaults, and the per-locale map may be null.
 */
package com.dordavel.channel.plugin.android.model.rest

import io.channel.com.google.gson.annotations.SerializedName
import io.channel.plugin.android.model.api.NameDesc
import io.channel.plugin.android.model.entity.NameDescI18nEntity

internal data class AppWidgetInstallation(
  val id: String,
  val icon: String,
  val colorVariant: String?,
  val channelId: String,
  val appWidgetId: String,
  @SerializedName("name")
  override val defaultName: String,
  @SerializedName("description")
  override val defaultDescription: String?,
  override val nameDescI18nMap: Map<String, NameDesc>? = null
): NameDescI18nEntity {
  /**
   * Built on each read by formatting icon into a fixed SVG template.
   */
  val iconUrl: String
    get() = "https://bezier-cdn.channel.io/icons/%s.svg".format(icon)
}
