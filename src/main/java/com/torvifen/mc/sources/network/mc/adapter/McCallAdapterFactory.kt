/*
 * Lets Retrofit API methods return Observable<McResult<T>>. Each request runs synchronously when
 * the Observable is subscribed. Every outcome (success, HTTP error, lost network or other
 * exception) arrives as a McResult value rather than an onError signal. get decides which methods
 * this factory serves, McCallAdapter wraps each call, and execute maps the response.
 */
package com.torvifen.mc.sources.network.mc.adapter

import com.google.gson.Gson
import com.torvifen.mc.model.result.McException
import com.torvifen.mc.model.result.McResult
import com.torvifen.mc.model.result.toMcError
import com.torvifen.mc.model.result.toMcSuccess
import com.torvifen.mc.sources.system.SystemSource
import io.reactivex.Observable
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import javax.inject.Inject
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class McCallAdapterFactory @Inject constructor(private val systemSource: SystemSource) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next adapter factory, as for
        // Observable<ResponseBody> or plain Call methods.
        if (getRawType(returnType) != Observable::class.java || returnType !is ParameterizedType) return null
        val resultType = getParameterUpperBound(0, returnType)
        if (getRawType(resultType) != McResult::class.java || resultType !is ParameterizedType) return null
        return McCallAdapter<Any>(getParameterUpperBound(0, resultType))
    }

    private inner class McCallAdapter<T>(private val type: Type) : CallAdapter<T, Observable<McResult<T>>> {
        override fun responseType() = type

        /**
         * A Call can run only once, so each subscription executes a clone; the request runs on
         * whichever thread subscribes.
         */
        override fun adapt(call: Call<T>): Observable<McResult<T>> = Observable.fromCallable { execute(call.clone()) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> execute(call: Call<T>): McResult<T> = try {
        // An IOException becomes NoNetwork when the device has no connection, and
        // McException.IOException otherwise.
        val response = call.execute()
        // A successful response with no body, such as a 204, becomes a success holding Unit.
        if (response.isSuccessful) {
            (response.body() ?: Unit as T).toMcSuccess()
        } else {
            // The error body is parsed as JSON when possible and otherwise kept as raw text.
            McException.Http(
                response.code(),
                response.raw().request().url().toString(),
                response.message(),
                response.errorBody()?.string()?.let(::parseError)
            ).toMcError()
        }
    } catch (e: IOException) {
        (if (systemSource.isNetworkAvailable()) McException.IOException(e) else McException.NoNetwork).toMcError()
    } catch (e: Exception) {
        // Other failures, such as a body the converter cannot read, are wrapped as they are.
        e.toMcError()
    }

    private fun parseError(body: String): Any? = try {
        // Parsing into Any yields Gson's generic maps, lists, strings or numbers.
        Gson().fromJson(body, Any::class.java)
    } catch (e: Exception) {
        body
    }
}
