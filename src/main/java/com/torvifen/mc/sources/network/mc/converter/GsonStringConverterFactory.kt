/*
 * Turns complex @Query values into JSON text. Retrofit asks this factory about each parameter
 * type. Any type other than strings, primitives, enums, numbers and booleans is serialized with
 * Gson.
 */
package com.torvifen.mc.sources.network.mc.converter

import com.google.gson.Gson
import java.lang.reflect.Type
import javax.inject.Inject
import retrofit2.Converter
import retrofit2.Retrofit

class GsonStringConverterFactory @Inject constructor() : Converter.Factory() {

    private val gson = Gson()

    override fun stringConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<*, String>? {
        val raw = getRawType(type)
        // Returning null hands these to Retrofit's default toString conversion, so a String abc is
        // sent as abc, not as the quoted "abc" Gson would produce.
        if (raw == String::class.java || raw.isPrimitive || raw.isEnum || Number::class.java.isAssignableFrom(raw) ||
            raw == java.lang.Boolean::class.java) return null
        return Converter<Any, String> { gson.toJson(it) }
    }
}
