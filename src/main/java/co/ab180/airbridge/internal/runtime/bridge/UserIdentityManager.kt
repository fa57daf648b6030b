/*
 * Forwards each user identity call one-to-one to the UserRepository under the qualifier. Null
 * values and results pass through unchanged, so any handling of null or of clearing happens in the
 * repository.
 */
package co.ab180.airbridge.internal.runtime.bridge

import co.ab180.airbridge.debris.DebrisInjector
import co.ab180.airbridge.core.common.debris.qualifier
import co.ab180.airbridge.data.repository.UserRepository

internal class UserIdentityManager(qualifierName: String) : UserBridge {
    /**
     * Every method reads this single repository; the class holds no user data itself.
     */
    private val user by DebrisInjector.lazyInject(UserRepository::class.java, qualifier(qualifierName))

    override fun setUserID(id: String?) = user.setUserID(id)
    override fun setUserEmail(email: String?) = user.setUserEmail(email)
    override fun setUserPhone(phone: String?) = user.setUserPhone(phone)
    override fun setUserAlias(key: String, value: String?) = user.setUserAlias(key, value)
    override fun setUserAttribute(key: String, value: Any?) = user.setUserAttribute(key, value)
    override fun clearUserAlias() = user.clearUserAlias()
    override fun clearUserAttributes() = user.clearUserAttributes()
    override fun clearUser() = user.clearUser()
}
