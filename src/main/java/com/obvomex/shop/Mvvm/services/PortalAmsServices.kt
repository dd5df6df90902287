/*
 * Wraps PortalAmsApi for the sign-up call, with the API field filled in by a Dagger component when
 * an instance is constructed.
 */
package com.obvomex.shop.Mvvm.services

import com.obvomex.shop.Mvvm.model.request.PortalModel.RequestSignUpModel
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.SignUpResponse
import com.example.mvvmsamplebypraroop.di.DaggerApiComponent

import io.reactivex.Single

import javax.inject.Inject

class PortalAmsServices {


    @Inject
    lateinit var api: PortalAmsApi


    /**
     * Injection runs in init, so api is set before any method can be called.
     */
    init {
        DaggerApiComponent.create().injects(this)
    }

    /**
     * Returns the Single without subscribing, so no request goes out until a caller subscribes.
     */
    fun portalSignUp(
        submitOtpModel: RequestSignUpModel
    ): Single<SignUpResponse> = api.requestPortal(submitOtpModel)

}
