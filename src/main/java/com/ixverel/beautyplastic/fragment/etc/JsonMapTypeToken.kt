/*
 * Carries the generic type Map<String?, Any?>? for Gson deserialization.
 */
package com.ixverel.beautyplastic.fragment.etc

import com.google.gson.reflect.TypeToken

class JsonMapTypeToken : TypeToken<Map<String?, Any?>?>()
