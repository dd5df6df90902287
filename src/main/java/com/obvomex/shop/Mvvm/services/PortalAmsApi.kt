/*
 * Declares the portal account endpoints for Retrofit. Each method POSTs a JSON body to a path
 * relative to the configured base URL and returns an RxJava Single; the request runs when the
 * Single is subscribed, which then emits the parsed response or an error. Two paths are declared
 * twice with different response types: login maps to SignUpResponse and to CheckSignUpResponse,
 * and user-app maps to two app-list models. The same server call can therefore be parsed into
 * whichever shape the caller needs.
 */
package com.obvomex.shop.Mvvm.services

import com.obvomex.shop.Mvvm.model.request.PortalModel.RequestAppListModel
import com.obvomex.shop.Mvvm.model.request.PortalModel.RequestPortalFaceBookSignUpModel
import com.obvomex.shop.Mvvm.model.request.PortalModel.RequestPortalForgetPasswordModel
import com.obvomex.shop.Mvvm.model.request.PortalModel.RequestPortalGoogleSignUpModel
import com.obvomex.shop.Mvvm.model.request.PortalModel.RequestSignInModel
import com.obvomex.shop.Mvvm.model.request.PortalModel.RequestSignUpModel
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.CheckSignUpResponse
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.PortalAppListCheckResponseModel
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.PortalForgetPasswordResponse
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.PortalLogoutResponse
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.SignUpResponse
import com.google.gson.JsonObject

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface PortalAmsApi {

    /**
     * The body parameter is named requestBannerModel but carries a RequestSignUpModel.
     */
    @POST("signup")
    fun requestPortal(
        @Body requestBannerModel: RequestSignUpModel
    ): Single<SignUpResponse>

    @POST("login")
    fun requestSignInPortal(
        @Body requestSignInModel: RequestSignInModel
    ): Single<SignUpResponse>

    @POST("facebook")
    fun requestFaceBookSignupPortal(
        @Body requestBannerModel: RequestPortalFaceBookSignUpModel
    ): Single<SignUpResponse>

    @POST("google")
    fun requestGoogleSignupPortal(
        @Body requestBannerModel: RequestPortalGoogleSignUpModel
    ): Single<SignUpResponse>

    @POST("user-app")
    fun requestAppListPortal(
        @Body requestAppListModel: RequestAppListModel
    ): Single<PortalAppListResponseModel>

    @POST("user-app")
    fun requestcheckAppListPortal(
        @Body requestAppListModel: RequestAppListModel
    ): Single<PortalAppListCheckResponseModel>

    /**
     * Posts to the token path but parses the reply as the app-list model, using the same request
     * type as user-app.
     */
    @POST("token")
    fun requestAppGoogleListPortal(
        @Body requestAppListModel: RequestAppListModel
    ): Single<PortalAppListResponseModel>

    /**
     * Same login endpoint as requestSignInPortal, parsed into CheckSignUpResponse instead.
     */
    @POST("login")
    fun checkrequestSignInPortal(
        @Body requestSignInModel: RequestSignInModel
    ): Single<CheckSignUpResponse>

    /**
     * Takes a raw JsonObject, so the caller builds every field of the logout body.
     */
    @POST("logout")
    fun portalLogout(
        @Body logout: JsonObject
    ): Single<PortalLogoutResponse>

    @POST("forgot-password")
    fun requestPortalForgetPassword(
        @Body requestPortalForgetPasswordModel: RequestPortalForgetPasswordModel
    ): Single<PortalForgetPasswordResponse>

}
