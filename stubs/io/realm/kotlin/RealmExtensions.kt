// Stand-in for Realm Java's Kotlin extensions (io.realm:realm-android-library); see io.realm.Realm.
package io.realm.kotlin

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmQuery

inline fun <reified T : RealmObject> Realm.where(): RealmQuery<T> = where(T::class.java)
