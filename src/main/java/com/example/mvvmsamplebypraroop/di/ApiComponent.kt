/*
 * Dagger component that uses ApiModule to inject dependencies into existing service instances.
 */
package com.example.mvvmsamplebypraroop.di

import com.obvomex.shop.Mvvm.services.AmsServices
import com.obvomex.shop.Mvvm.services.PortalAmsServices

import dagger.Component

@Component(modules = [ApiModule::class])
interface ApiComponent {
    fun inject(service: AmsServices)
    /**
     * Dagger goes by the parameter type, not the method name.
     */
    fun injects(service: PortalAmsServices)
}
