/*
 * Parses JSON text into Gson trees, turning parse or type failures into null, and formats integers
 * with grouping or as Korean 만/억 units.
 */
package com.pritalix.android.data.util

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import java.text.DecimalFormat

fun String.toJsonObject(): JsonObject? {
    return try {
        JsonParser.parseString(this).asJsonObject
    } catch (e: Exception) {
        null;
    }
}

fun String.toDataJsonArray(): JsonArray?{
    try {
        val jsonObject = this.toJsonObject()
        // A missing "data" key gives null; a "data" value that is not an array throws inside
        // asJsonArray, is caught, and also gives null.
        return jsonObject?.get("data")?.asJsonArray
    }catch (e: Exception){
        return null
    }
}

fun String.toDataJsonObject(): JsonObject?{
    try {
        val jsonObject = this.toJsonObject()
        return jsonObject?.get("data")?.asJsonObject
    }catch (e: Exception){
        return null
    }
}

fun Int.toNumFormat(): String{
    if (this < 10000) {
        //value < 1만
        val formatter: DecimalFormat = DecimalFormat("#,###")
        return formatter.format(this)
    }
    else if (this < 10000_000) {
        //1만 <= value < 1000만
        val value = this.toDouble() / 10_000.0
        // Example: 15000 gives 1.5 and "1.5만"; 20000 gives 2.0, a whole number, so "2만".
        return if (value == value.toLong().toDouble()){ //value가 정수라면
            "${(value.toInt())}만"
        }
        else "${DecimalFormat("#.#").format(value)}만"
    }
    else if (this < 10000_0000){
        //1000만 <= value < 1억
        val value = this.toDouble() / 10_000.0
        // toLong truncates, so 12,345,678 gives "1,234만".
        val formatter = DecimalFormat("#,###")
        val result = formatter.format(value.toLong())
        return "${result}만"
    }else{
        // Example: 250,000,000 gives 2.5, truncated to "2억".
        val value = this.toDouble() / 100_000_000.0
        val formatter = DecimalFormat("#,###")
        val result = formatter.format(value.toLong())
        return "${result}억"
    }
}

fun Int.toDefaultNumFormat(): String{
    val formatter = DecimalFormat("#,###")
    return formatter.format(this)
}
