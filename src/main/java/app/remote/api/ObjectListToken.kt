package app.remote.api

import com.google.gson.reflect.TypeToken

/** List<Any> (raw list without wrapper) */
class ObjectListToken : TypeToken<List<Any>>()
