// Stand-in for the Channel.io plugin's carried copy of OkHttp's logging interceptor; it points at the served one.
package io.channel.okhttp3.logging

typealias HttpLoggingInterceptor = okhttp3.logging.HttpLoggingInterceptor
