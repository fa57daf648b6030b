// Stand-in for the copy of Retrofit that the Channel.io plugin carries under its own package; it points at the served Retrofit.
package io.channel.retrofit2

typealias Retrofit = retrofit2.Retrofit
typealias Converter<F, T> = retrofit2.Converter<F, T>
