/*
 * Callback passing clientId, clientScret and appName as three Strings.
 */
package com.obvomex.shop.Mvvm.presenter

interface PortalAppListClick {
    fun _portalAppListClickListner(
        clientId: String,
        clientScret: String,
        appName: String
    )
}
