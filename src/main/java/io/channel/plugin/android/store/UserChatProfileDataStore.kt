/*
 * Holds one process-wide state of the user chat profile, reached through get() from the base Store
 * registry.
 */
package io.channel.plugin.android.store

import com.dordavel.channel.plugin.android.open.model.UserChatProfileData
import io.channel.plugin.android.store.base.Store
import io.channel.plugin.android.store.state.State

class UserChatProfileDataStore : Store() {

    /**
     * Starts as a profile over an empty map, not null.
     */
    val userChatProfile = State<UserChatProfileData>(UserChatProfileData(emptyMap()))

    override fun reset() {
    }

    companion object {
        @JvmStatic
        fun get(): UserChatProfileDataStore = getInstance(UserChatProfileDataStore::class.java)
    }

}
