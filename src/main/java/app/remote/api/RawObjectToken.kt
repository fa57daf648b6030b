package app.remote.api

import com.google.gson.reflect.TypeToken

/** Object (raw, no wrapper) */
class RawObjectToken : TypeToken<Any>()
