/*
 * Shared function value that returns Realm's default instance whenever it is invoked.
 */
package com.ixverel.beautyplastic.helper

import io.realm.Realm
import kotlin.jvm.functions.Function0

internal val RealmInstanceProvider: Function0<Realm> = { Realm.getDefaultInstance() }
