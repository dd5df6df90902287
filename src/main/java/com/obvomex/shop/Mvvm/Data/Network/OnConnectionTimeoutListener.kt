/*
 * Single callback, with no arguments or result, for reacting to a connection timeout.
 */
package com.obvomex.shop.Mvvm.Data.Network

interface OnConnectionTimeoutListener {
    fun onConnectionTimeout()
}
