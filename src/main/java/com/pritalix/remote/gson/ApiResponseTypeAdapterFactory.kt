/*
 * Builds Gson adapters that take over parsing of any parameterized ApiResponse and leave every
 * other type to the rest of Gson's factory chain. For an ApiResponse, `create` pulls out the
 * generic argument and fetches the meta and overlay adapters once, and the returned adapter reuses
 * them on every read. Reading first parses the whole input into a tree and then accepts three
 * shapes: a bare JSON array, an object with a "data" field, or an object whose other fields make
 * up the data. Writing is handed unchanged to the next adapter in the chain.
 */
package com.pritalix.remote.gson

import app.remote.model.ApiResponse
import app.remote.model.MetaResponse
import app.remote.model.OverlayResponse
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * ApiResponse<T>를 위한 TypeAdapterFactory
 * data가 List<T>일 때와 객체일 때 모두 처리
 */
class ApiResponseTypeAdapterFactory : TypeAdapterFactory {
    override fun <T1> create(gson: Gson, type: TypeToken<T1>): TypeAdapter<T1>? {
        // A raw, unparameterized ApiResponse fails the type-argument extraction below and returns
        // null, so Gson falls back to its default handling.
        val rawType = type.rawType
        
        // ApiResponse 타입 확인
        if (rawType != ApiResponse::class.java) return null
        
        // ApiResponse<T>의 T 타입 추출
        val dataType = (type.type as? java.lang.reflect.ParameterizedType)
            ?.actualTypeArguments?.get(0) as? java.lang.reflect.Type
            ?: return null
        
        val metaAdapter = gson.getAdapter(MetaResponse::class.java)
        val overlayAdapter = gson.getAdapter(OverlayResponse::class.java)
        // Passing this factory to getDelegateAdapter skips it, which keeps write from calling back
        // into this adapter forever.
        val factory = this
        
        @Suppress("UNCHECKED_CAST")
        return object : TypeAdapter<T1>() {
            override fun write(out: JsonWriter, value: T1?) {
                gson.getDelegateAdapter(factory, type).write(out, value)
            }
            
            override fun read(reader: JsonReader): T1? {
                // The input is read into a tree first because its shape must be inspected before
                // choosing how to parse it.
                val jsonElement = JsonParser.parseReader(reader)
                
                // JSON이 배열 형태인 경우 (Direct Array)
                if (jsonElement.isJsonArray) {
                    // For example, `[{..},{..}]` with T declared as List<X> becomes a response
                    // whose data is that list and whose meta and overlay are null.
                    val dataJson = jsonElement
                    // data는 배열이지만, ApiResponse<T>의 T가 List<X>인 경우를 처리
                    val data = gson.fromJson<Any?>(dataJson, dataType)

                    @Suppress("UNCHECKED_CAST")
                    return ApiResponse<Any>(
                        data = data,
                        meta = null,
                        overlay = null
                    ) as T1
                }
                
                // JSON이 객체 형태가 아닌 경우
                if (!jsonElement.isJsonObject) {
                    // Primitives and JSON null yield a response with every field null instead of
                    // failing.
                    return ApiResponse<Any>(
                        data = null,
                        meta = null,
                        overlay = null
                    ) as T1
                }
                
                val jsonObject = jsonElement.asJsonObject
                
                // meta 처리
                val meta = jsonObject.get("meta")?.let { 
                    // A missing "meta" key makes get return null, so meta stays null without
                    // calling the adapter.
                    metaAdapter.fromJsonTree(it) 
                }
                
                // overlay 처리
                val overlay = jsonObject.get("overlay")?.let { 
                    overlayAdapter.fromJsonTree(it) 
                }

                // data 처리
                val data = if (jsonObject.has("data")) {
                    // data 필드가 있는 경우
                    val dataJson = jsonObject.get("data")
                    // Any "data" key selects this branch, even when its value is JSON null.
                    gson.fromJson<Any?>(dataJson, dataType)
                } else {
                    // data 필드가 없는 경우 meta, overlay를 제외한 나머지 필드들로 data 객체를 생성
                    // ex)
                    /*
                    {
                        "items": [ ... ],
                        "meta": { ... }
                    }
                    */
                    val dataFields = jsonObject.deepCopy().apply {
                        // The removals run on a deep copy, so jsonObject itself keeps its "meta"
                        // and "overlay" entries.
                        remove("meta")
                        remove("overlay")
                    }
                    gson.fromJson<Any?>(dataFields, dataType)
                }

                @Suppress("UNCHECKED_CAST")
                return ApiResponse<Any>(
                    data = data,
                    meta = meta,
                    overlay = overlay
                ) as T1
            }
        }
    }
}
