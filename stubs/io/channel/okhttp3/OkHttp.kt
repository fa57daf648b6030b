// Stand-in for the copy of OkHttp that the Channel.io plugin carries under its own package; it points at the served OkHttp.
package io.channel.okhttp3

typealias OkHttpClient = okhttp3.OkHttpClient
typealias RequestBody = okhttp3.RequestBody
typealias ResponseBody = okhttp3.ResponseBody
