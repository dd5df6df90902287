/*
 * Declares one Retrofit POST to the token path that sends a Google login request body and emits
 * the parsed login response through a Single.
 */
package com.obvomex.shop.Mvvm.services

import com.obvomex.shop.Mvvm.model.request.CustomerLoginSignupRequest.CustomerGoogleLogInRequest
import com.obvomex.shop.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerGoogleLoginResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface PortalSocialApi {

    @POST("token")
    fun googleLogin(
        @Body requestChngPass: CustomerGoogleLogInRequest
    ): Single<CustomerGoogleLoginResponse>
}
