package com.obvomex.shop.Mvvm.di

import com.example.mvvmsamplebypraroop.di.ApiModule
import com.obvomex.shop.Mvvm.Data.Network.ApiServiceForPagging

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Gives the paging view models their one ApiServiceForPagging. Its calls pass full URLs; the
 * client sends those for the fixed host of BASE_URL to the configured shop server.
 */
@Module
@InstallIn(SingletonComponent::class)
object ProductAppModule {

    @Provides
    @Singleton
    fun providesApiService(): ApiServiceForPagging = Retrofit.Builder()
        .baseUrl(ApiServiceForPagging.BASE_URL)
        .client(ApiModule.client())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiServiceForPagging::class.java)
}
