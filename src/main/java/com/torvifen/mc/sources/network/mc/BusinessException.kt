/*
 * Exception type that adds nothing but an optional message.
 */
package com.torvifen.mc.sources.network.mc

class BusinessException(message: String?) : Exception(message)
