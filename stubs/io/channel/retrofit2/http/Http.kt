// Stand-in for the Channel.io plugin's carried copy of Retrofit's request annotations; they point at the served Retrofit.
package io.channel.retrofit2.http

typealias GET = retrofit2.http.GET
typealias PUT = retrofit2.http.PUT
typealias Path = retrofit2.http.Path
typealias Body = retrofit2.http.Body
