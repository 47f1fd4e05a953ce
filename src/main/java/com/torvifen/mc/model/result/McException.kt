/*
 * Failure kinds carried by McResult. NullField uses the field name as its message, IOException and
 * WrappedException keep their cause and its message, and Http holds the status code, URL, message
 * and an error payload.
 */
package com.torvifen.mc.model.result

sealed class McException(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {
    class Http(val code: Int, val url: String?, message: String?, val error: Any?) : McException(message)
    class IOException(cause: Throwable? = null) : McException(cause?.message, cause)
    object NoNetwork : McException()
    object FacebookLoginCanceled : McException()
    class NullField(val name: String) : McException(name)
    class WrappedException(val throwable: Throwable) : McException(throwable.message, throwable)
    class RequiredPermissionDenied(val permissions: List<String>) : McException(permissions.joinToString())
    class OrderNotFound(val code: Int) : McException()
}
