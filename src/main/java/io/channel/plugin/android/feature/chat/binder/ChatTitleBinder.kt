/*
 * Chooses the avatar profiles, title text, bot flag and operation-time info for a chat header, and
 * hands them to the `action` callback. A `Binder7` joins seven store sources into one lambda. Each
 * time that lambda runs, it reads the current `userChat` and picks the operation for the chat's
 * team. It then picks exactly one of five display cases. `setUserChat` swaps the chat before
 * calling `revoke` on the same binder, and `unbind` passes on to it.
 */
package io.channel.plugin.android.feature.chat.binder

import com.dordavel.channel.plugin.android.bind.Binder
import com.dordavel.channel.plugin.android.bind.StoreBinder
import com.dordavel.channel.plugin.android.model.rest.UserChat
import com.dordavel.channel.plugin.android.store.binder.Binder7
import com.dordavel.rx.functions.Action4
import io.channel.plugin.android.enumerate.AwayOption
import io.channel.plugin.android.enumerate.ExpectedResponseDelay
import io.channel.plugin.android.feature.chat.view.ChatTitleView
import io.channel.plugin.android.model.api.Channel
import io.channel.plugin.android.model.api.ChannelOperation
import io.channel.plugin.android.model.api.Manager
import io.channel.plugin.android.model.api.Team
import io.channel.plugin.android.model.entity.ProfileEntity
import io.channel.plugin.android.store.BotStore
import io.channel.plugin.android.store.ChannelOperationStore
import io.channel.plugin.android.store.ChannelStore
import io.channel.plugin.android.store.ManagerStore
import io.channel.plugin.android.store.SettingsStore
import io.channel.plugin.android.store.TeamStore

/**
 * `userChat` is a `var` because `setUserChat` replaces it, and the bind lambda reads it each time
 * it runs. The callback's arguments are, in order: profiles, title, whether a bot is shown, and
 * operation time.
 */
class ChatTitleBinder(
    private var userChat: UserChat,
    private var action: Action4<List<ProfileEntity?>, String?, Boolean, ChatTitleView.OperationTime>
) : Binder() {
    /**
     * The lambda ignores the last two values, bots and language.
     */
    private val binder: StoreBinder = Binder7(
        ChannelStore.get().channelState,
        ChannelOperationStore.get().channelOperations,
        TeamStore.get().teams,
        ManagerStore.get().managers,
        ManagerStore.get().operators,
        BotStore.get().bots,
        SettingsStore.get().language
    ).bind { channel: Channel?, channelOperations: Map<String, ChannelOperation>, teams, managers: Map<String, Manager>, operators: Collection<ProfileEntity>, _, _ ->
        val channelOperation =
            getChannelOperation(channelOperations, teams)
        // This is true only when the handling type is exactly "alf". It enables the bot branch and
        // is also passed into `OperationTime`.
        val isAlf: Boolean = userChat.handlingType == "alf"
        val inOperation = channelOperation?.inOperation == true
        val hasMultipleOperations = channelOperations.size > 1
        // If no operation is found, `inOperation` is false, and null is passed for the delay, away
        // option and next operating time.
        val operationTime = ChatTitleView.OperationTime.of(
            hasMultipleOperations,
            userChat.handling?.type,
            inOperation,
            ExpectedResponseDelay.fromValue(channelOperation?.expectedResponseDelay),
            AwayOption.fromValue(channelOperation?.awayOption),
            channelOperation?.nextOperatingAt,
            isAlf
        )
        val expectedResponseDelay = ExpectedResponseDelay.fromValue(
            channelOperation?.expectedResponseDelay
        )
        // The branches are checked in order, and the first match wins. Example: there is no bot,
        // no assignee, `showOperatorProfile` is null rather than false, there are 3 operators, the
        // channel is in operation and the delay is not `Delayed`. In that case the first two
        // operators are shown under the channel name.
        if (isAlf && userChat.handling?.bot != null) {
            val bot = userChat.handling?.bot
            action.call(
                listOf(bot),
                bot?.name,
                true,
                operationTime
            )
        } else if (userChat.assigneeId != null) {
            // If the assignee id is missing from `managers`, this calls back with `listOf(null)`
            // and a null name.
            val assignee = managers[userChat.assigneeId]
            if (assignee?.displayAsChannel == true) {
                action.call(listOf(channel), channel?.name, false, operationTime)
            } else {
                action.call(
                    listOf(assignee),
                    assignee?.name,
                    false,
                    operationTime
                )
            }
        } else if (channel?.showOperatorProfile == false) {
            action.call(listOf(channel), channel?.name, false, operationTime)
        } else if (operators.size >= 2 && inOperation && expectedResponseDelay != ExpectedResponseDelay.Delayed) {
            action.call(
                operators.toList().subList(0, 2),
                channel?.name,
                false,
                operationTime
            )
        } else {
            action.call(listOf(channel), channel?.name, false, operationTime)
        }
    }

    /**
     * The team's own operation comes first. Example: if the team points to id "a" but "a" is not
     * in the map, the first operation with `defaultOperation` set, in map iteration order, is used
     * instead. If neither exists, the result is null.
     */
    private fun getChannelOperation(
        channelOperations: Map<String, ChannelOperation>,
        teams: Map<String, Team>
    ): ChannelOperation? {
        val teamId = userChat.teamId
        val team = if (teamId != null) {
            teams[teamId]
        } else null
        val channelOperationId =
            if (team != null) team.channelOperationId else null
        if (channelOperationId != null) {
            val operation = channelOperations[channelOperationId]
            if (operation != null) {
                return operation
            }
        }
        // Fall back to the default operation when the team has none
        for (channelOperation in channelOperations.values) {
            if (channelOperation.defaultOperation) {
                return channelOperation
            }
        }
        return null
    }

    fun setUserChat(userChat: UserChat) {
        // The new chat must be stored before `revoke`, so that later runs of the lambda read it.
        this.userChat = userChat
        binder.revoke()
    }

    override fun unbind() {
        binder.unbind()
    }
}
