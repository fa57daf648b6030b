/*
 * Declares one suspend GET for all footer categories, decoded into FooterCategoriesResponse
 * against the front base URL.
 */
package io.channel.plugin.android.network

import io.channel.plugin.android.model.response.FooterCategoriesResponse
import io.channel.retrofit2.http.GET

internal interface ChannelApi {
    @GET("/front/v8/user-chats/footer-categories/all")
    suspend fun getFooterCategories(): FooterCategoriesResponse
}
