/*
 * Callback passing a String clientId and a clientSecert typed as Any.
 */
package com.obvomex.shop.Mvvm.presenter

interface MultiSiteSelect {
    fun selectSite(clientId: String, clientSecert: Any)
}
