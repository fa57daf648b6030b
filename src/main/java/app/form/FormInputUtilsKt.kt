/*
 * Derives a form input's group type and maps its binding key to a user profile field name.
 */
package app.form

import io.channel.plugin.android.model.entity.FormInput
import io.channel.plugin.android.model.enumerate.FormGroupType

fun FormInput.getGroupType() = FormGroupType.fromFormInput(this)

fun FormInput.getProfileFieldName(): String {
  // Only these three profile keys match; any other key yields an empty string.
  return when (bindingKey) {
    "user.profile.email" -> "email"
    "user.profile.name" -> "name"
    "user.profile.mobileNumber" -> "mobileNumber"
    else -> ""
  }
}
