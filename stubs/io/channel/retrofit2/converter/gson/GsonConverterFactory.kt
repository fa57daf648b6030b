// Stand-in for the Channel.io plugin's carried copy of Retrofit's Gson converter; it points at the served converter.
package io.channel.retrofit2.converter.gson

typealias GsonConverterFactory = retrofit2.converter.gson.GsonConverterFactory
