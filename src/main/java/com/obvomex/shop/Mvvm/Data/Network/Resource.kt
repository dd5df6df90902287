/*
 * Wraps an outcome as Success carrying a value, or Failure carrying a network-error flag, an
 * optional code and an optional body.
 */
package com.obvomex.shop.Mvvm.Data.Network

import com.obvomex.shop.Mvvm.Data.Response.ErrorBody

sealed class Resource<out T> {
    data class Success<out T>(val value: T): Resource<T>()
    /**
     * Typed as Resource<Nothing>, so with covariant T one Failure fits any Resource<T>.
     */
    data class Failure(
        val isNetworkError: Boolean,
        val errorCode: Int?,
        val errorBody: ErrorBody?
    ):Resource<Nothing>()

    companion object
}
