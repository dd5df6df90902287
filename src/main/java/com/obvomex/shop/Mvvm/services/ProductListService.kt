/*
 * Declares two suspend Retrofit GETs whose full URL is passed on each call through @Url, with the
 * content type, client credentials and app-version headers all supplied as arguments. Both return
 * the raw Response, so callers can check the body and status themselves. The two methods have the
 * same shape; repositories call each one with a different stored endpoint.
 */
package com.obvomex.shop.Mvvm.services

import com.obvomex.shop.Mvvm.model.response.ProductResponse.ProductResonseModel

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface ProductListService {

    @GET
    suspend fun getProduct(
        @Url url:String,
        @Header("Content-Type") contentType: String,
        @Header("AmsClientID") amsClientID:String,
        @Header("AmsClientSecret") amsClientSecret:String,
        @Header("Accept") accept:String,
        @Header("X-App-Device-Type") deviceType:String,
        @Header("X-App-Ver") appVersion:String,
        @Header("X-App-Code-Ver") codeVersion:String,
    ): Response<List<ProductResonseModel>>

    @GET
    suspend fun getProductSearch(
        @Url url:String,
        @Header("Content-Type") contentType: String,
        @Header("AmsClientID") amsClientID:String,
        @Header("AmsClientSecret") amsClientSecret:String,
        @Header("Accept") accept:String,
        @Header("X-App-Device-Type") deviceType:String,
        @Header("X-App-Ver") appVersion:String,
        @Header("X-App-Code-Ver") codeVersion:String,
    ): Response<List<ProductResonseModel>>
}
