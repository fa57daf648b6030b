/*
 * Declares operations for setting the user's ID, phone, email, attributes and aliases, and for
 * clearing aliases, attributes or the whole user.
 */
package co.ab180.airbridge.internal.runtime.bridge

internal interface UserBridge {
    fun setUserID(id: String?)
    fun setUserPhone(phone: String?)
    fun setUserEmail(email: String?)
    fun setUserAttribute(key: String, value: Any?)
    fun setUserAlias(key: String, value: String?)
    fun clearUserAlias()
    fun clearUserAttributes()
    fun clearUser()
}
