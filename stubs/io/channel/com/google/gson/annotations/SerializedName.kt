// Stand-in for the Channel.io plugin's carried copy of Gson's SerializedName; it points at the served Gson annotation.
package io.channel.com.google.gson.annotations

typealias SerializedName = com.google.gson.annotations.SerializedName
