/*
 * Callback passing a single String code to languageClick.
 */
package com.obvomex.shop.Mvvm.presenter

interface SelectMultiLanguage
 {
     fun languageClick(code: String)

 }
