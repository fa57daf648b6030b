/*
 * Declares the suspend Retrofit calls for a channel's apps: listing them, running a command or its
 * auto-complete, creating and refreshing an app auth token, and triggering an app widget. Each
 * call suspends until the response is decoded into the declared return type.
 */
package io.channel.plugin.android.network

import io.channel.plugin.android.model.api.Action
import io.channel.plugin.android.model.api.AuthToken
import io.channel.plugin.android.model.request_body.CallCommandAutoCompleteRequestBody
import io.channel.plugin.android.model.request_body.CallCommandRequestBody
import io.channel.plugin.android.model.request_body.CreateAuthTokenRequestBody
import io.channel.plugin.android.model.request_body.RefreshAuthTokenRequestBody
import io.channel.plugin.android.model.response.AppsResponse
import io.channel.plugin.android.model.response.ChoicesResponse
import io.channel.retrofit2.http.Body
import io.channel.retrofit2.http.GET
import io.channel.retrofit2.http.PUT
import io.channel.retrofit2.http.Path

internal interface AppStoreApi {
    /**
     * Paths begin with a slash, so Retrofit resolves them from the host root of the app store base
     * URL set in ApiService, ignoring any path part of that URL.
     */
    @GET("/front/v1/channels/{channelId}/apps")
    suspend fun awaitGetApps(@Path("channelId") channelId: String): AppsResponse

    /**
     * channelId, appId and commandName fill the matching braces; the body is encoded by the
     * Gson-based converter.
     */
    @PUT("/front/v1/channels/{channelId}/apps/{appId}/commands/{name}")
    suspend fun awaitCallCommand(
        @Path("channelId") channelId: String,
        @Path("appId") appId: String,
        @Path("name") commandName: String,
        @Body callCommandRequestBody: CallCommandRequestBody
    ): Action

    @PUT("/front/v1/channels/{channelId}/apps/{appId}/commands/{name}/auto-complete")
    suspend fun awaitCallCommandAutoComplete(
        @Path("channelId") channelId: String,
        @Path("appId") appId: String,
        @Path("name") commandName: String,
        @Body callCommandAutoCompleteRequestBody: CallCommandAutoCompleteRequestBody
    ): ChoicesResponse

    @PUT("/front/v1/channels/{channelId}/apps/{appId}/token")
    suspend fun createAuthToken(
        @Path("channelId") channelId: String,
        @Path("appId") appId: String,
        @Body createAuthTokenRequestBody: CreateAuthTokenRequestBody
    ): AuthToken

    /**
     * Unlike the other calls, this one lives under the general path and takes only a request body,
     * with no channel or app id.
     */
    @PUT("/general/v1/token/refresh")
    suspend fun refreshAuthToken(
        @Body refreshAuthTokenRequestBody: RefreshAuthTokenRequestBody
    ): AuthToken

    /**
     * Sends a PUT with no request body.
     */
    @PUT("/front/v1/channels/{channelId}/app-widgets/{appWidgetId}")
    suspend fun awaitTriggerAppWidget(
        @Path("channelId") channelId: String,
        @Path("appWidgetId") appWidgetId: String
    ): Action

}
