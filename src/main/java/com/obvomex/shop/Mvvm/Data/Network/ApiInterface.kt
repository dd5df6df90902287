/*
 * Builds a Retrofit client for fetching related blog posts, parsing JSON responses with Gson.
 */
package com.obvomex.shop.Mvvm.Data.Network

import com.obvomex.shop.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ApiInterface {

    @GET
    suspend fun getRelatedPosts(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryToMap: HashMap<String, Any>
    ): List<BlogListResponseModel>

    companion object{
        private  const val BASE_URL= "https://v2.wordpress.api.example/"
        // Each call builds a new OkHttp client and Retrofit instance; at BODY level the logging
        // interceptor writes the full headers and bodies of every request and response.
        fun getApiService(): ApiInterface{
            val builder = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
            val okkHtpClient =OkHttpClient.Builder()
            val interLoggingInterceptor = HttpLoggingInterceptor()
            interLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            okkHtpClient.addInterceptor(interLoggingInterceptor)
            val retrofit = builder.client(okkHtpClient.build()).build()
            return retrofit.create(ApiInterface::class.java)
        }

    }
}
