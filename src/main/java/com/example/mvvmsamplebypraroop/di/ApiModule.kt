package com.example.mvvmsamplebypraroop.di

import com.obvomex.shop.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerLoginResponse
import com.obvomex.shop.Mvvm.services.AmsApi
import com.obvomex.shop.Mvvm.services.PortalAmsApi
import com.obvomex.shop.Mvvm.services.PortalSocialApi
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.utils.wacApp
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import dagger.Module
import dagger.Provides

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Retrofit APIs of AmsServices. The store API and the social sign-in call live on the shop
 * server; the app builder's portal API under its portal/ path.
 */
@Module
class ApiModule {

    @Provides
    fun provideAmsApi(): AmsApi = retrofit(wacApp.serverUrl).create(AmsApi::class.java)

    @Provides
    fun providePortalAmsApi(): PortalAmsApi =
        retrofit(Constants.CLIENT_PORTAL_URL).create(PortalAmsApi::class.java)

    @Provides
    fun providePortalSocialApi(): PortalSocialApi =
        retrofit(wacApp.serverUrl).create(PortalSocialApi::class.java)

    companion object {
        /** The fixed hosts the code names; their calls go to the configured shop server. */
        private val FIXED_HOSTS = setOf("v2.api.storefront.example", "wordpress.api.example", "v2.wordpress.api.example")

        /**
         * The HTTP client of every API: it sends the app's client credentials, which pick the
         * store on the server, the signed-in customer's token (the stored login_data) where a
         * call carries none, and sends calls for the fixed hosts to the shop server.
         */
        fun client(): OkHttpClient = OkHttpClient.Builder()
            .addInterceptor { chain ->
                var request = chain.request()
                if (request.url.host in FIXED_HOSTS) {
                    val server = wacApp.serverUrl.toHttpUrl()
                    request = request.newBuilder().url(
                        request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
                    ).build()
                }
                val prefs = NewSharedPreference.getInstance()
                val login = Gson().fromJson(prefs.getString("login_data"), CustomerLoginResponse::class.java)
                if (login?.access_token != null && request.header("Authorization") == null) {
                    request = request.newBuilder().header("Authorization", "${login.token_type} ${login.access_token}").build()
                }
                chain.proceed(
                    request.newBuilder()
                        .header("AmsClientID", prefs.getString(Constants.AMS_CLIENT_ID))
                        .header("AmsClientSecret", prefs.getString(Constants.AMS_CLIENT_SECRET))
                        .header("Accept", "application/json")
                        .build()
                )
            }
            .build()

        private fun retrofit(baseUrl: String): Retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
}
