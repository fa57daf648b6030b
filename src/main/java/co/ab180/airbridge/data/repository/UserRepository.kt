/*
 * Declares user profile operations that set or clear an ID, email, phone, keyed aliases and keyed
 * attributes.
 */
package co.ab180.airbridge.data.repository

internal interface UserRepository {
    fun setUserAttribute(key: String, value: Any?)

    fun clearUser()

    fun clearUserAlias()

    fun clearUserAttributes()

    fun setUserAlias(key: String, value: String?)

    fun setUserEmail(email: String?)

    fun setUserID(id: String?)

    fun setUserPhone(phone: String?)
}
