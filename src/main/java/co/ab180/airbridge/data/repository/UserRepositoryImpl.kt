/*
 * Writes user profile changes straight into SdkStorage and keeps no copy of its own. Passing null
 * to any setter clears that value instead of storing it.
 */
package co.ab180.airbridge.data.repository

import co.ab180.airbridge.internal.core.di.lazyInject
import co.ab180.airbridge.internal.core.di.qualifier
import co.ab180.airbridge.storage.SdkStorage

internal class UserRepositoryImpl(
    qualifierName: String
) : UserRepository {

    private val userState by lazyInject(SdkStorage::class.java, qualifier(qualifierName))

    override fun setUserAttribute(key: String, value: Any?) {
        if (value == null) {
            userState.removeUserAttribute(key)
        } else {
            userState.setUserAttribute(key = key, value = value)
        }
    }

    /**
     * Resets every user field this class writes: referrer, email, phone, all aliases and all
     * attributes.
     */
    override fun clearUser() {
        userState.referrer = null
        userState.userEmail = null
        userState.userPhone = null
        userState.clearUserAlias()
        userState.clearUserAttributes()
    }

    override fun clearUserAlias() {
        userState.clearUserAlias()
    }

    override fun clearUserAttributes() {
        userState.clearUserAttributes()
    }

    override fun setUserAlias(key: String, value: String?) {
        value?.let { userAlias ->
            userState.setUserAlias(key, userAlias)
        } ?: userState.removeUserAlias(key)
    }

    override fun setUserEmail(email: String?) {
        userState.userEmail = email
    }

    /**
     * The ID is kept in the referrer field, which clearUser also resets.
     */
    override fun setUserID(id: String?) {
        userState.referrer = id
    }

    override fun setUserPhone(phone: String?) {
        userState.userPhone = phone
    }
}
