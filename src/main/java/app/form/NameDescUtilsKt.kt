/*
 * Picks an entity's name or description in the current user's language from its per-language map,
 * falling back to the entity's default text.
 */
package app.form

import com.dordavel.channel.plugin.android.store.UserStore
import io.channel.plugin.android.extension.orElse
import io.channel.plugin.android.model.entity.NameDescI18nEntity

val NameDescI18nEntity.localizedName: String?
  get() {
    // With no user, no language, no map or no entry for that language, this is null, and orElse
    // supplies defaultName.
    val userLanguage = UserStore.get().user.get()?.language
    val localeDescription = userLanguage
      ?.let { nameDescI18nMap?.get(it)?.name }

    return localeDescription orElse defaultName
  }

val NameDescI18nEntity.localizedDescription: String?
  get() {
    val userLanguage = UserStore.get().user.get()?.language
    val localeDescription = userLanguage
      ?.let { nameDescI18nMap?.get(it)?.description }

    return localeDescription orElse defaultDescription
  }
