/*
 * Declares suspend Retrofit calls for paged products, the user's apps, orders and blog posts. Each
 * takes a full URL and every header as its own parameter, and returns a list decoded into the
 * given model.
 */
package com.obvomex.shop.Mvvm.Data.Network

import com.obvomex.shop.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.obvomex.shop.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersPaggerModel
import com.obvomex.shop.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel.Data
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface ApiServiceForPagging {

    companion object{
        const val BASE_URL="https://wordpress.api.example/api/wc/"
    }

    /**
     * Every header parameter is a non-null String, so callers must supply a value for each one.
     */
    @GET
    suspend fun getAllProducts(
        @Url url: String,
        @Header("Content-Type") contentType: String,
        @Header("AmsClientID") amsClientID: String,
        @Header("AmsClientSecret") amsClientSecret: String,
        @Header("Accept") accept: String,
        @Header("X-App-Device-Type") xAppDeviceType: String,
        @Header("X-App-Ver") xAppVer: String,
        @Header("X-App-Code-Ver") xAppCodeVer: String,
        @Header("X-App-Demo-Token") xAppDemoToken: String,
        @Header("UDID") upid: String
    ): List<ProductPaggingResonseModel>

    /**
     * Unlike the others it is a POST, sent with no body, and it adds a key header; like the orders
     * call it also sends Authorization.
     */
    @POST
    suspend fun getAllMyApps(
        @Url url: String,
        @Header("Content-Type") contentType: String,
        @Header("AmsClientID") amsClientID: String,
        @Header("AmsClientSecret") amsClientSecret: String,
        @Header("Accept") accept: String,
        @Header("X-App-Device-Type") xAppDeviceType: String,
        @Header("X-App-Ver") xAppVer: String,
        @Header("X-App-Code-Ver") xAppCodeVer: String,
        @Header("X-App-Demo-Token") xAppDemoToken: String,
        @Header("key") xAppDemoToken1: String,
        @Header("UDID") upid: String,
        @Header("Authorization") app_tokan: String
    ): List<Data>

    /**
     * Header order differs between methods: here Authorization comes before UDID, while the apps
     * call puts it last, so positional arguments must follow each signature.
     */
    @GET
    suspend fun getAllMyOrder(
        @Url url: String,
        @Header("Content-Type") contentType: String,
        @Header("AmsClientID") amsClientID: String,
        @Header("AmsClientSecret") amsClientSecret: String,
        @Header("Accept") accept: String,
        @Header("X-App-Device-Type") xAppDeviceType: String,
        @Header("X-App-Ver") xAppVer: String,
        @Header("X-App-Code-Ver") xAppCodeVer: String,
        @Header("X-App-Demo-Token") xAppDemoToken: String,
        @Header("Authorization") app_tokan: String,
        @Header("UDID") upid: String
    ): List<CustomerMyOrdersPaggerModel>

    /**
     * Here UDID precedes the demo token, the reverse of the products and orders calls, and no
     * Authorization header is sent.
     */
    @GET
    suspend fun getAllPost(
        @Url url: String,
        @Header("Content-Type") contentType: String,
        @Header("AmsClientID") amsClientID: String,
        @Header("AmsClientSecret") amsClientSecret: String,
        @Header("Accept") accept: String,
        @Header("X-App-Device-Type") xAppDeviceType: String,
        @Header("X-App-Ver") xAppVer: String,
        @Header("X-App-Code-Ver") xAppCodeVer: String,
        @Header("UDID") upid: String,
        @Header("X-App-Demo-Token") xAppDemoToken: String
    ): List<BlogListResponseModel>



}
