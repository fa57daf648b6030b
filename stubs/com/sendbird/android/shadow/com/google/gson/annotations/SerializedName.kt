// Stand-in for the Sendbird Chat SDK's carried copy of Gson's SerializedName; it points at the served Gson annotation.
package com.sendbird.android.shadow.com.google.gson.annotations

typealias SerializedName = com.google.gson.annotations.SerializedName
