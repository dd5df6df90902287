package com.obvomex.shop.Mvvm.services

import com.obvomex.shop.Mvvm.model.CustomerExtraData
import com.obvomex.shop.Mvvm.model.CustomerProductRatingResponse
import com.obvomex.shop.Mvvm.model.request.ApplicableShippingMethodsRequest.ShippingMethodsRequest
import com.obvomex.shop.Mvvm.model.request.CustomerChangePasswordRequest.CustomerChangePasswordRequest
import com.obvomex.shop.Mvvm.model.request.CustomerLoginSignupRequest.CustomerForgetPaaawordRequestModel
import com.obvomex.shop.Mvvm.model.request.CustomerLoginSignupRequest.CustomerLoginRegisterRequestModel
import com.obvomex.shop.Mvvm.model.request.CustomerLoginSignupRequest.CustomerRegisterRequestModel
import com.obvomex.shop.Mvvm.model.request.CustomerLoginSignupRequest.CustomerUserVerifyRequest
import com.obvomex.shop.Mvvm.model.request.EditProfile.CustomerEditProfileRequest
import com.obvomex.shop.Mvvm.model.request.ReviewSubmit.ReviewSubmitModel
import com.obvomex.shop.Mvvm.model.response.ApplicableShippingMethodsResponse.ShippingMethodsResponse
import com.obvomex.shop.Mvvm.model.response.BottomSearchListData
import com.obvomex.shop.Mvvm.model.response.CountryDataResponse.CustomerCountryDataResponse
import com.obvomex.shop.Mvvm.model.response.Coupon.CouponMessageResponseModel
import com.obvomex.shop.Mvvm.model.response.Coupon.CouponResponseModel
import com.obvomex.shop.Mvvm.model.response.CreateOrderResponse.CustomerCreateOrderResponse
import com.obvomex.shop.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import com.obvomex.shop.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.obvomex.shop.Mvvm.model.response.CustomerCategoryResponse.CustomerCategoryResponseModel
import com.obvomex.shop.Mvvm.model.response.CustomerChangePasswordResponse.CustomerChangePasswordResponse
import com.obvomex.shop.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerAuthCookiesResponse
import com.obvomex.shop.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerLoginResponse
import com.obvomex.shop.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerRegisterResponse
import com.obvomex.shop.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerUserVerifyReponse
import com.obvomex.shop.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersModel
import com.obvomex.shop.Mvvm.model.response.CustomerVerifyCart.VerifyCartItem
import com.obvomex.shop.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.obvomex.shop.Mvvm.model.response.ForgetPasswordResponse.ForgetResonse
import com.obvomex.shop.Mvvm.model.response.Pages.PagesData
import com.obvomex.shop.Mvvm.model.response.PaymentMethodsResponse.PaymentMethodsResponse
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.DataStore
import com.obvomex.shop.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.obvomex.shop.Mvvm.model.response.ProductResponse.ProductReviewsResponseModel
import com.obvomex.shop.Mvvm.model.response.ReviewSubmit.SubmitReviewSubmitResponse
import com.obvomex.shop.Mvvm.model.response.RewardRedeem.RewardRedeemResponseModel
import com.obvomex.shop.Mvvm.model.response.Rewards.RewardRedeem
import com.obvomex.shop.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.obvomex.shop.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import com.obvomex.shop.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import com.obvomex.shop.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import com.obvomex.shop.Mvvm.model.response.TaxonomyAndPostResponse.CategoriesTaxonomy
import com.obvomex.shop.Mvvm.model.response.UserDetails.CustomerUserDetailsModel
import com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main.ReviewModelClass
import com.google.gson.JsonObject

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The store API and the app builder's default-data call, as AmsServices uses them. Every call
 * but getDefaultData takes its full URL from the caller; the calls with a body post JSON.
 */
interface AmsApi {
    @GET("api/default")
    fun getDefaultData(): Single<DataStore>

    @GET
    fun getV2Default(@Url url: String): Single<DataStore>

    @GET
    fun getRewardReedemData(@Url url: String): Single<RewardRedeem>

    @GET
    fun getCustomerSideData(@Url url: String): Single<List<CustomerSideMenuRespnse>>

    @GET
    fun getCustomerSideMenuData(@Url url: String): Single<List<CustomerSideMenuCategoryRespnse>>

    @GET
    fun getCustomerSideMenuPagesData(@Url url: String): Single<List<CustomerSideMenuIncludeRespnse>>

    @GET
    fun getCustomerSubmitCouponData(@Url url: String): Single<List<CouponResponseModel>>

    @GET
    fun getCustomerSubmitCouponMessage(@Url url: String): Single<CouponMessageResponseModel>

    @GET
    fun getProductsList(@Url url: String): Single<List<ProductResonseModel>>

    @GET
    fun getProductsReviewsDetailList(@Url url: String): Single<List<ReviewModelClass>>

    @GET
    fun getProductsDetails(@Url url: String): Single<ProductResonseModel>

    @GET
    fun getProductsReviewsList(@Url url: String): Single<List<ProductReviewsResponseModel>>

    @GET
    fun getBlogList(@Url url: String): Single<List<BlogListResponseModel>>

    @GET
    fun getBlogData(@Url url: String): Single<List<BlogListResponseModel>>

    @GET
    fun getPageData(@Url url: String): Single<List<BlogListResponseModel>>

    @GET
    fun getPageData_(@Url url: String): Single<List<BlogListResponseModel>>

    @GET
    fun getCustomPostData(@Url url: String): Single<BlogListResponseModel>

    @GET
    fun getRatingStars(@Url url: String): Single<CustomerProductRatingResponse>

    @GET
    fun getTaxonomyList(@Url url: String): Single<List<BlogListResponseModel>>

    @GET
    fun getPagesList(@Url url: String): Single<List<PagesData>>

    @GET
    fun getSearchList(@Url url: String): Single<List<BottomSearchListData>>

    @GET
    fun getTagsTaxonomyList(@Url url: String): Single<List<CategoriesTaxonomy>>

    @GET
    fun getAuthCookies(@Url url: String): Single<CustomerAuthCookiesResponse>

    @GET
    fun getAccountDelete(@Url url: String): Single<CustomerUserDetailsModel>

    @GET
    fun getUserDetails(@Url url: String): Single<CustomerUserDetailsModel>

    @GET
    fun getCheckoutFields(@Url url: String): Single<CustomerCheckoutFields>

    @GET
    fun getUserLogout(@Url url: String): Single<CustomerUserDetailsModel>

    @GET
    fun getCountryData(@Url url: String): Single<List<CustomerCountryDataResponse>>

    @GET
    fun getMyOrders(@Url url: String): Single<List<CustomerMyOrdersModel>>

    @GET
    fun getAttributes(@Url url: String): Single<List<CustomerExtraData>>

    @GET
    fun getPaymentMethods(@Url url: String): Single<List<PaymentMethodsResponse>>

    @GET
    fun getCustomerSettingData(@Url url: String): Single<List<SettingResponse>>

    @GET
    fun getCustomerDashboardData(@Url url: String): Single<List<DashboardResponseModel>>

    @POST
    fun requestForgetPassword(
        @Header("Content-Type") contentType: String,
        @Url url: String,
        @Body body: CustomerForgetPaaawordRequestModel
    ): Single<ForgetResonse>

    @POST
    fun requestCustomerRegister(
        @Header("Content-Type") contentType: String,
        @Url url: String,
        @Body body: CustomerRegisterRequestModel
    ): Single<CustomerRegisterResponse>

    @POST
    fun requestLoginCustomer(
        @Header("Content-Type") contentType: String,
        @Url url: String,
        @Body body: CustomerLoginRegisterRequestModel
    ): Single<CustomerLoginResponse>

    @POST
    fun getCreateOrder(
        @Header("Content-Type") contentType: String,
        @Url url: String,
        @Body body: JsonObject
    ): Single<CustomerCreateOrderResponse>

    @POST
    fun getCreateGuestOrder(
        @Header("Content-Type") contentType: String,
        @Url url: String,
        @Body body: JsonObject
    ): Single<CustomerCreateOrderResponse>

    @POST
    fun getApplicableShippingMethods(
        @Header("Content-Type") contentType: String,
        @Url url: String,
        @Body body: ShippingMethodsRequest
    ): Single<List<ShippingMethodsResponse>>

    @POST
    fun getCustomerUserVerify(
        @Header("Content-Type") contentType: String,
        @Url url: String,
        @Body body: CustomerUserVerifyRequest
    ): Single<CustomerUserVerifyReponse>

    @POST
    fun submitReview(
        @Header("Content-Type") contentType: String,
        @Url url: String,
        @Body body: ReviewSubmitModel
    ): Single<SubmitReviewSubmitResponse>

    @POST
    fun changePassword(
        @Header("Content-Type") contentType: String,
        @Url url: String,
        @Body body: CustomerChangePasswordRequest
    ): Single<CustomerChangePasswordResponse>

    @POST
    fun sendProfileData(
        @Header("Content-Type") contentType: String,
        @Url url: String,
        @Body body: CustomerEditProfileRequest
    ): Single<CustomerUserDetailsModel>

    @POST
    fun updateBillingDetails(
        @Header("Content-Type") contentType: String,
        @Url url: String,
        @Body body: JsonObject
    ): Single<CustomerUserDetailsModel>

    @GET
    fun getCustomerCategoryData(@Url url: String): Single<List<CustomerCategoryResponseModel>>

    @GET
    fun getCustomerBlogCategoryData(@Url url: String): Single<List<CustomerCategoryResponseModel>>

    @POST
    fun reedeemReward(
        @Header("Content-Type") contentType: String,
        @Url url: String,
        @Body body: JsonObject
    ): Single<List<RewardRedeemResponseModel>>

    @POST
    fun verifyCartItem(
        @Header("Content-Type") contentType: String,
        @Url url: String,
        @Body body: JsonObject
    ): Single<VerifyCartItem>

    @POST
    fun orderDetails(
        @Header("Content-Type") contentType: String,
        @Url url: String,
        @Body body: JsonObject
    ): Single<CustomerMyOrdersModel>
}
