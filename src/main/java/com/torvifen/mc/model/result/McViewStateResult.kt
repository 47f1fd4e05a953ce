/*
 * A view state paired with an error; either may be null.
 */
package com.torvifen.mc.model.result

data class McViewStateResult<T>(val viewState: T?, val exception: Throwable?)
