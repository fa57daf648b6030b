/*
 * Turns chat and app widget actions into results that are published on one shared flow for
 * collectors to observe. A command call is followed through any chain of further commands until a
 * Wam or Web action comes back, and the result is then sent to the Wam or Web handler. For a Wam
 * action, the code gets an auth token from the local store, refreshing or creating it as needed,
 * and builds a request body under a fresh random id. Failures from the API calls and token steps
 * are emitted as error results rather than thrown, though cancellation still propagates. Events
 * sent back by an open Wam can close it, run another command, or store new tokens.
 */
package io.channel.plugin.android.feature.chat.usecase

import com.dordavel.channel.plugin.android.ChannelIO
import com.dordavel.channel.plugin.android.global.PrefSupervisor

import io.channel.plugin.android.feature.chat.model.ActionHandledResult
import io.channel.plugin.android.feature.chat.model.ActionHandlerErrorType
import io.channel.plugin.android.feature.chat.model.CommandActionResult
import io.channel.plugin.android.feature.chat.model.WamDataRequestBody
import io.channel.plugin.android.model.api.Action
import io.channel.plugin.android.model.api.AuthToken
import io.channel.plugin.android.model.api.ParamDefinition
import io.channel.plugin.android.model.event.Trigger
import io.channel.plugin.android.model.request_body.CallCommandRequestBody
import io.channel.plugin.android.model.request_body.CreateAuthTokenRequestBody
import io.channel.plugin.android.model.request_body.RefreshAuthTokenRequestBody
import io.channel.plugin.android.model.web_view.WamEvent
import io.channel.plugin.android.network.ApiService
import io.channel.plugin.android.store.AuthTokenStore
import io.channel.plugin.android.store.SettingsStore
import io.channel.plugin.android.store.UserStore
import io.channel.plugin.android.store.model.AuthTokenEntity
import io.channel.plugin.android.util.AppearanceProvider

import java.util.UUID
import java.util.concurrent.CancellationException

import kotlin.NoWhenBranchMatchedException

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class ActionHandler(private val appearanceProvider: AppearanceProvider) {
    /**
     * With the default settings (no replay and no extra buffer), emit suspends until every current
     * collector has received the value, and a value emitted while nothing is collecting is lost.
     */
    private val _actionHandledSharedFlow = MutableSharedFlow<ActionHandledResult>()
    val actionHandledSharedFlow = _actionHandledSharedFlow.asSharedFlow()

    /**
     * Sends the stored JWT as the user token, or an empty string when none is stored. It saves the
     * new token under the given appId so that later lookups can reuse it.
     */
    private suspend fun createAuthToken(
        channelId: String,
        appId: String
    ): AuthToken {
        val authToken = ApiService.appStoreApi.createAuthToken(
            channelId = channelId,
            appId = appId,
            body = CreateAuthTokenRequestBody(
                userAuthToken = PrefSupervisor.getJwt(ChannelIO.getAppContext()).orEmpty()
            )
        )
        AuthTokenStore.get().authTokens.upsert(AuthTokenEntity.of(authToken, appId = appId))
        return authToken
    }

    private suspend fun emitError(error: ActionHandlerErrorType) {
        _actionHandledSharedFlow.emit(ActionHandledResult.Fail.Error(error))
    }

    /**
     * Tokens are stored under the key channelId-userId-appId. A stored token with a valid access
     * token is reused without a network call. If only the refresh token is still valid, the token
     * is refreshed. Otherwise the stale entry is deleted and a new token is created. For example,
     * an expired access token with a live refresh token takes the refresh path.
     */
    private suspend fun getOrCreateAuthToken(
        channelId: String,
        userId: String,
        appId: String
    ): AuthToken {
        val authTokenDatabaseHandler = AuthTokenStore.get().authTokens
        val storedAuthToken = authTokenDatabaseHandler.get("$channelId-$userId-$appId")

        // When nothing is stored, the safe call gives null, which is not equal to false, so both
        // checks fall through to creation.
        if (storedAuthToken?.isAccessTokenExpired == false) {
            return AuthToken.fromEntity(storedAuthToken)
        }

        if (storedAuthToken?.isRefreshTokenExpired == false) {
            return refreshToken(storedAuthToken.refreshToken, appId)
        }

        storedAuthToken?.let {
            authTokenDatabaseHandler.remove(it)
        }
        return createAuthToken(
            channelId = channelId,
            appId = appId
        )
    }

    /**
     * The refreshed token is upserted in the same way as a created one, which replaces the stored
     * entry for that app.
     */
    private suspend fun refreshToken(
        refreshToken: String,
        appId: String
    ): AuthToken {
        val authToken = ApiService.appStoreApi.refreshAuthToken(
            body = RefreshAuthTokenRequestBody(refreshToken = refreshToken)
        )
        AuthTokenStore.get().authTokens.upsert(AuthTokenEntity.of(authToken, appId = appId))
        return authToken
    }

    /**
     * Each response that is itself a command sends the next call to that command's app and name.
     * The loop ends only when the response is some other kind of action. The first call uses the
     * given appId and commandName.
     */
    private suspend fun resolveCommandAction(
        channelId: String,
        userId: String,
        chatId: String?,
        appId: String,
        commandName: String,
        trigger: Trigger,
        input: Map<String, ParamDefinition.TypedValue<*>> = emptyMap()
    ): CommandActionResult {
        var cAppId = appId
        var cName = commandName
        var action: Action

        while (true) {
            action = ApiService.appStoreApi.awaitCallCommand(
                channelId = channelId,
                appId = cAppId,
                commandName = cName,
                body = CallCommandRequestBody(
                    input = chatId?.let { chatId ->
                        CallCommandRequestBody.Input(
                            groupId = chatId,
                            type = "userChat"
                        )
                    },
                    args = input.mapValues { it.value.value },
                    trigger = trigger,
                    language = UserStore.get().user.get()?.language ?: "en"
                )
            )
            if (action is Action.Command) {
                cAppId = action.attributes.appId
                cName = action.attributes.name
            } else {
                break
            }
        }

        // Any non-command action other than Wam or Web throws here, and handleCommandAction
        // catches that and reports it as an Exception error.
        return when (action) {
            is Action.Wam -> CommandActionResult.Wam(wamAction = action)
            is Action.Web -> CommandActionResult.Web(webAction = action)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * The command is resolved first, then dispatched: a Wam result goes to handleWamAction and a
     * Web result goes to handleWebAction. Any failure to resolve becomes an Exception error on the
     * flow that carries the throwable.
     */
    suspend fun handleCommandAction(
        channelId: String,
        userId: String,
        chatId: String?,
        appId: String,
        commandName: String,
        trigger: Trigger,
        input: Map<String, ParamDefinition.TypedValue<*>>
    ) {
        val result: Result<CommandActionResult> = try {
            Result.success(
                resolveCommandAction(
                    channelId = channelId,
                    userId = userId,
                    chatId = chatId,
                    appId = appId,
                    commandName = commandName,
                    trigger = trigger,
                    input = input
                )
            )
        } catch (e: CancellationException) {
            // cancellation is passed on instead of being reported as a failure
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        result
            .fold(
                onSuccess = {
                    when (it) {
                        is CommandActionResult.Wam -> handleWamAction(
                            channelId = channelId,
                            userId = userId,
                            chatId = chatId,
                            wamAction = it.wamAction
                        )
                        is CommandActionResult.Web -> handleWebAction(webAction = it.webAction)
                    }
                },
                onFailure = { e ->
                    emitError(ActionHandlerErrorType.Exception(e))
                }
            )
    }

    /**
     * Emits exactly one item: a Wam success, or an Exception error if getting the token or
     * building the body throws.
     */
    suspend fun handleWamAction(
        channelId: String,
        userId: String,
        chatId: String?,
        wamAction: Action.Wam
    ) {
        val wamResult: Result<ActionHandledResult.Success.Wam> = try {
            val appId = wamAction.attributes.appId
            val token = getOrCreateAuthToken(
                channelId = channelId,
                userId = userId,
                appId = appId
            )
            // The same wamId goes in the success result and in agentArgs, so the emitted result
            // and the body carry one identifier.
            val wamId = UUID.randomUUID().toString()
            Result.success(
                ActionHandledResult.Success.Wam(
                    appId = appId,
                    wamId = wamId,
                    body = WamDataRequestBody(
                        args = wamAction.attributes.wamArgs,
                        agentArgs = WamDataRequestBody.AgentArgs(
                            wamId = wamId,
                            language = SettingsStore.get().language.get().toString(),
                            appearance = appearanceProvider.getAppearance()
                        ),
                        primitive = WamDataRequestBody.Primitive(
                            command = wamAction.attributes.name,
                            pluginKey = channelId,
                            appId = appId,
                            accessToken = token.accessToken,
                            refreshToken = token.refreshToken,
                            groupType = "userChat",
                            groupId = chatId
                        )
                    )
                )
            )
        } catch (e: CancellationException) {
            // cancellation is passed on instead of being reported as a failure
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        wamResult.fold(
            onSuccess = { result ->
                _actionHandledSharedFlow.emit(result)
            },
            onFailure = { e ->
                emitError(ActionHandlerErrorType.Exception(e))
            }
        )
    }

    /**
     * Handles an event sent back from an open Wam. The appId parameter is used only to store
     * updated tokens. Commands use the appId carried in the event itself.
     */
    suspend fun handleWamEvent(
        channelId: String,
        userId: String,
        chatId: String?,
        appId: String,
        wamEvent: WamEvent
    ) {
        when (wamEvent) {
            is WamEvent.Close -> {
                // The close result is emitted before any follow-up command runs, so collectors see
                // the close before any result that command produces.
                _actionHandledSharedFlow.emit(ActionHandledResult.Close(wamId = wamEvent.wamId))
                // A close event may carry a follow-up command. It runs with the Wam trigger and no
                // arguments.
                wamEvent.attributes.wamEvent?.let {
                    handleCommandAction(
                        channelId = channelId,
                        userId = userId,
                        chatId = chatId,
                        appId = it.attributes.appId,
                        commandName = it.attributes.name,
                        trigger = Trigger.Wam,
                        input = emptyMap()
                    )
                }
            }
            is WamEvent.Command -> {
                handleCommandAction(
                    channelId = channelId,
                    userId = userId,
                    chatId = chatId,
                    appId = wamEvent.attributes.appId,
                    commandName = wamEvent.attributes.name,
                    trigger = Trigger.Wam,
                    input = emptyMap()
                )
            }
            is WamEvent.AuthTokenUpdated -> {
                // The constructor arguments are positional, so their order must match the
                // AuthTokenEntity parameters. The upsert is not wrapped in a catch, so a failure
                // here reaches the caller instead of the flow.
                AuthTokenEntity(
                    channelId,
                    userId,
                    appId,
                    wamEvent.attributes.accessToken,
                    wamEvent.attributes.expiresAt,
                    wamEvent.attributes.refreshToken,
                    wamEvent.attributes.refreshTokenExpiresAt
                ).let { authToken ->
                    AuthTokenStore.get().authTokens.upsert(authToken)
                }
            }
        }
    }

    /**
     * Emits only the action's URL as a Web success.
     */
    suspend fun handleWebAction(webAction: Action.Web) {
        _actionHandledSharedFlow.emit(ActionHandledResult.Success.Web(webAction.attributes.url))
    }

    /**
     * The widget call takes no chat, so a Wam reaction opens without a group id.
     */
    suspend fun triggerAppWidget(channelId: String, userId: String, appWidgetId: String) {
        val result: Result<Action> = try {
            Result.success(ApiService.appStoreApi.awaitTriggerAppWidget(channelId, appWidgetId))
        } catch (e: CancellationException) {
            // cancellation is passed on instead of being reported as a failure
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        result
            .fold(
                onSuccess = { reaction ->
                    when (reaction) {
                        is Action.Wam -> {
                            handleWamAction(
                                channelId = channelId,
                                userId = userId,
                                chatId = null,
                                wamAction = reaction
                            )
                        }
                        is Action.Web -> {
                            // Only Wam reactions are handled for widgets. Web and Command
                            // reactions are both reported as NotSupportedVersion.
                            emitError(ActionHandlerErrorType.NotSupportedVersion)
                        }
                        is Action.Command -> {
                            emitError(ActionHandlerErrorType.NotSupportedVersion)
                        }
                    }
                },
                onFailure = {
                    emitError(
                        ActionHandlerErrorType.Unknown
                    )
                }
            )
    }
}
