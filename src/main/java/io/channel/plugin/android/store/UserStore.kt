/*
 * Holds the current user as a process-wide state that is cleared on reset.
 */
package io.channel.plugin.android.store

import com.dordavel.channel.plugin.android.model.rest.User
import io.channel.plugin.android.store.base.Store
import io.channel.plugin.android.store.state.State

class UserStore : Store() {

    /**
     * Yields true if either side is null, otherwise only for a higher version: old 3 to new 4
     * gives true, and 3 to 3 gives false.
     */
    val user = State<User?>(null) { old, new ->
        if (old == null || new == null) {
            true
        } else {
            old.version < new.version
        }
    }

    override fun reset() {
        user.reset()
    }

    companion object {
        @JvmStatic
        fun get(): UserStore = getInstance(UserStore::class.java)
    }
}
