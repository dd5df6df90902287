/*
 * Gives callers one object for fetching and submitting shop data, with every call returned as an
 * RxJava Single from one of three injected API clients. The constructor asks a Dagger component to
 * fill those clients, so every method can use them once construction finishes. Many read-style
 * methods build the request URL at call time from a base path stored in NewSharedPreference plus a
 * caller suffix, query text or fixed paging parameters; others take a complete URL from the
 * caller. Submitting methods pass "application/json", the URL and a body to the client, while
 * portal methods hand only a body to apiPortal or apiPortalGoogle.
 */
package com.obvomex.shop.Mvvm.services

import android.util.Log

import com.obvomex.shop.Mvvm.model.CustomerExtraData
import com.obvomex.shop.Mvvm.model.CustomerProductRatingResponse
import com.obvomex.shop.Mvvm.model.request.ApplicableShippingMethodsRequest.ShippingMethodsRequest
import com.obvomex.shop.Mvvm.model.request.CustomerChangePasswordRequest.CustomerChangePasswordRequest
import com.obvomex.shop.Mvvm.model.request.CustomerLoginSignupRequest.CustomerForgetPaaawordRequestModel
import com.obvomex.shop.Mvvm.model.request.CustomerLoginSignupRequest.CustomerGoogleLogInRequest
import com.obvomex.shop.Mvvm.model.request.CustomerLoginSignupRequest.CustomerLoginRegisterRequestModel
import com.obvomex.shop.Mvvm.model.request.CustomerLoginSignupRequest.CustomerRegisterRequestModel
import com.obvomex.shop.Mvvm.model.request.CustomerLoginSignupRequest.CustomerUserVerifyRequest
import com.obvomex.shop.Mvvm.model.request.EditProfile.CustomerEditProfileRequest
import com.obvomex.shop.Mvvm.model.request.PortalModel.RequestAppListModel
import com.obvomex.shop.Mvvm.model.request.PortalModel.RequestPortalFaceBookSignUpModel
import com.obvomex.shop.Mvvm.model.request.PortalModel.RequestPortalForgetPasswordModel
import com.obvomex.shop.Mvvm.model.request.PortalModel.RequestPortalGoogleSignUpModel
import com.obvomex.shop.Mvvm.model.request.PortalModel.RequestSignInModel
import com.obvomex.shop.Mvvm.model.request.PortalModel.RequestSignUpModel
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
import com.obvomex.shop.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerGoogleLoginResponse
import com.obvomex.shop.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerLoginResponse
import com.obvomex.shop.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerRegisterResponse
import com.obvomex.shop.Mvvm.model.response.CustomerLoginRegisterResonse.CustomerUserVerifyReponse
import com.obvomex.shop.Mvvm.model.response.CustomerMyOrders.CustomerMyOrdersModel
import com.obvomex.shop.Mvvm.model.response.CustomerVerifyCart.VerifyCartItem
import com.obvomex.shop.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.obvomex.shop.Mvvm.model.response.ForgetPasswordResponse.ForgetResonse
import com.obvomex.shop.Mvvm.model.response.Pages.PagesData
import com.obvomex.shop.Mvvm.model.response.PaymentMethodsResponse.PaymentMethodsResponse
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.CheckSignUpResponse
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.DataStore
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.PortalAppListCheckResponseModel
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.PortalForgetPasswordResponse
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.PortalLogoutResponse
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.SignUpResponse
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
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.views.activity.ProductActivity.ui.main.ReviewModelClass
import com.example.mvvmsamplebypraroop.di.DaggerApiComponent
import com.google.gson.JsonObject

import io.reactivex.Single

import javax.inject.Inject

/**
 * Holds no state besides the three injected clients; the stored base paths are re-read from
 * NewSharedPreference on every call, so a value changed there applies to the next request without
 * rebuilding this object.
 */
class AmsServices {

    /**
     * Client for the store endpoints; most methods below route through it, each passing a URL
     * built by the method itself or supplied by the caller.
     */
    @Inject
    lateinit var api: AmsApi

    /**
     * Client for the portal calls (sign-up, sign-in, logout, app lists), which receive only a
     * request model and no URL from this class.
     */
    @Inject
    lateinit var apiPortal: PortalAmsApi

    /**
     * Client used only by changeGoogleLogin.
     */
    @Inject
    lateinit var apiPortalGoogle: PortalSocialApi

    init {
        // Builds a new component for each instance and injects the three lateinit fields; reading
        // any of them before this line has run would throw UninitializedPropertyAccessException,
        // which is why injection happens in init rather than on first use.
        DaggerApiComponent.create().inject(this)
    }

    /**
     * Takes no URL, so the target is decided entirely inside AmsApi.
     */
    fun getDefaultData(): Single<DataStore> {
        return api.getDefaultData()
    }

    fun getV2Data(): Single<DataStore> {
        // The target is an absolute address written here, not a stored base path, so it does not
        // change with the preference values used elsewhere.
        return api.getV2Default("https://v2.api.storefront.example/api/default")
    }

    /**
     * The URL comes complete from the caller and is logged before the Single is returned, so it is
     * logged even if nobody subscribes.
     */
    fun getRedeemData(url: String): Single<RewardRedeem> {
        Log.e("RewardData",url.toString())
        return api.getRewardReedemData(url)
    }

    /**
     * menuKey is placed verbatim after "?", so it must already be a query string; for menuKey
     * "menu=main" the request URL is the stored side-menu path followed by "?menu=main".
     */
    fun getSideMenuData(menuKey:String): Single<List<CustomerSideMenuRespnse>> {
        Log.e("SideMenuApi",NewSharedPreference.getInstance().getString(Constants.AMS_WEBSITE_LINK)+NewSharedPreference.getInstance()
            .getString(Constants.customerSideMenuApi)+"?"+menuKey)
        return api.getCustomerSideData(NewSharedPreference.getInstance().getString(Constants.customerSideMenuApi)+"?"+menuKey)
    }

    /**
     * Passes the caller's full URL straight through; nothing is added here.
     */
    fun getSideMenuCatData(url: String): Single<List<CustomerSideMenuCategoryRespnse>> {
        Log.e("SideMenuCategoryUrl",url.toString())
        return api.getCustomerSideMenuData(url)
    }

    /**
     * Same "?" joining as getSideMenuData, but the base comes from the side-menu pages key.
     */
    fun getSideMenuPagesData(stringvalue:String): Single<List<CustomerSideMenuIncludeRespnse>> {
        Log.e("SideMenuPagesData",NewSharedPreference.getInstance()
            .getString(Constants.customerSideMenuPagesApi)+"?"+ stringvalue)
        return api.getCustomerSideMenuPagesData(NewSharedPreference.getInstance()
            .getString(Constants.customerSideMenuPagesApi)+"?"+ stringvalue)
    }

    /**
     * The coupon text is added as a path segment after "/", so a code "SAVE10" becomes the coupon
     * path followed by "/SAVE10"; no encoding is applied, so characters such as "?" or "/" in the
     * code would change the URL's structure.
     */
    fun getSubmitCouponData(stringvalue:String): Single<List<CouponResponseModel>> {
        Log.e("CouponApi",NewSharedPreference.getInstance().getString(Constants.couponApi)+"/"+ stringvalue)
        return api.getCustomerSubmitCouponData(NewSharedPreference.getInstance().getString(Constants.couponApi)+"/"+ stringvalue)
    }

    /**
     * Builds the same URL as getSubmitCouponData but calls a different client method, so the
     * response is read as a single message model instead of a list.
     */
    fun getSubmitCouponValidationmessage(stringvalue:String): Single<CouponMessageResponseModel> {
        Log.e("CouponApi",NewSharedPreference.getInstance().getString(Constants.couponApi)+"/"+ stringvalue)
        return api.getCustomerSubmitCouponMessage(NewSharedPreference.getInstance().getString(Constants.couponApi)+"/"+ stringvalue)
    }

    /**
     * Paging is fixed at page 1 with 50 items and stringvalue is appended right after it, so extra
     * filters must begin with "&": "&category=12" gives "?page=1&per_page=50&category=12". An
     * empty string leaves just the paging.
     */
    fun getProductList(stringvalue:String): Single<List<ProductResonseModel>> {
        Log.e("ProductSearchApi",NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi)+"?page=1&per_page=50"+ stringvalue)
        return api.getProductsList(NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi)+"?page=1&per_page=50"+ stringvalue)
    }
    /**
     * Appends the suffix with no separator of its own, so stringvalue must begin with "/" or "?"
     * to produce a valid path; the result goes through the same list endpoint as the product
     * search methods.
     */
    fun getProductFromBotttomList(stringvalue:String): Single<List<ProductResonseModel>> {
        Log.e("BottomProductProduct",NewSharedPreference.getInstance().getString(Constants.getCustomPostApi)+ stringvalue)
        return api.getProductsList(NewSharedPreference.getInstance().getString(Constants.getCustomPostApi)+ stringvalue)
    }

    /**
     * All three values are strings put into the query unchecked; page "2", per page "10", product
     * "55" yields "?page=2&per_page=10&product_id=55" after the stored reviews path.
     */
    fun getProductReviewList(pageStartCount: String, pageEndCount: String, stringvalue: String): Single<List<ReviewModelClass>> {
        Log.e("ProductReviewsApi",NewSharedPreference.getInstance().getString(Constants.getCustomerProductReviewApi)+"?page="+pageStartCount+"&per_page="+pageEndCount+"&product_id="+stringvalue)
        return api.getProductsReviewsDetailList(NewSharedPreference.getInstance().getString(Constants.getCustomerProductReviewApi)+"?page="+pageStartCount+"&per_page="+pageEndCount+"&product_id="+stringvalue)
    }

    /**
     * Same shape as getNewProductSearchList but based on the search-products key; stringvalue
     * supplies the whole query after "?".
     */
    fun getProductSearchList(stringvalue:String): Single<List<ProductResonseModel>> {
        Log.e("SearchProductsApi",NewSharedPreference.getInstance().getString(Constants.getCustomerSearchProductApi)+"?"+ stringvalue)
        return api.getProductsList(NewSharedPreference.getInstance().getString(Constants.getCustomerSearchProductApi)+"?"+ stringvalue)
    }

    /**
     * No paging is added here, so the caller's query alone controls page and size.
     */
    fun getNewProductSearchList(stringvalue:String): Single<List<ProductResonseModel>> {
        Log.e("ProductsApi",NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi)+"?"+ stringvalue)
        return api.getProductsList(NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi)+"?"+ stringvalue)
    }

    /**
     * stringvalue is used as a path segment before "/variations", and per_page=100 is fixed, so
     * one call returns at most the first 100 variations the server sends.
     */
    fun getAttributesProductList(stringvalue:String): Single<List<ProductResonseModel>> {
        Log.e("attributesUrl",NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi)+"/"+ stringvalue+"/variations?per_page=100")
        return api.getProductsList(NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi)+"/"+ stringvalue+"/variations?per_page=100")
    }

    /**
     * stringvalue is placed after "include=" without changes, so the caller decides how several
     * values are joined.
     */
    fun getCustomerRelatedProductData(stringvalue:String): Single<List<ProductResonseModel>> {
        Log.e("RelatedProduct",NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi)+"?include="+ stringvalue)
        return api.getProductsList(NewSharedPreference.getInstance().getString(Constants.getCustomerProductsApi)+"?include="+ stringvalue)
    }

    /**
     * Returns a single model, not a list, because the value is appended as one path segment after
     * "/".
     */
    fun getCustomerProductDetailsData(stringvalue:String): Single<ProductResonseModel> {
        Log.e("ProductDetails",NewSharedPreference.getInstance().getString(Constants.getCustomerDetailsApi)+"/"+ stringvalue)
        return api.getProductsDetails(NewSharedPreference.getInstance().getString(Constants.getCustomerDetailsApi)+"/"+ stringvalue)
    }

    /**
     * Builds the same page, per_page and product_id query as getProductReviewList, but from a
     * different stored key and parsed into ProductReviewsResponseModel.
     */
    fun getCustomerReviesProductData(page:String,perPage:String,productId:String): Single<List<ProductReviewsResponseModel>> {
        Log.e("ReviewsUrl",NewSharedPreference.getInstance().getString(Constants.getCustomerReviewApi)+"?page="+ page+"&per_page="+perPage+"&product_id="+productId)
        return api.getProductsReviewsList(NewSharedPreference.getInstance().getString(Constants.getCustomerReviewApi)+"?page="+ page+"&per_page="+perPage+"&product_id="+productId)
    }

    /**
     * stringvalue is the full query after "?"; an empty value leaves a trailing "?" with no
     * parameters.
     */
    fun getBlogList(stringvalue:String):Single<List<BlogListResponseModel>>{
        Log.e("BlogsApi",NewSharedPreference.getInstance().getString(Constants.getBlogsApi)+"?"+stringvalue)
        return api.getBlogList(NewSharedPreference.getInstance().getString(Constants.getBlogsApi)+"?"+stringvalue)
    }

    /**
     * Only the categories filter is set here; paging falls back to whatever the server applies by
     * default.
     */
    fun getRelatedBlogList(stringvalue:String):Single<List<BlogListResponseModel>>{
        Log.e("BlogsApis",NewSharedPreference.getInstance().getString(Constants.getBlogsApi)+"?categories="+stringvalue)
        return api.getBlogList(NewSharedPreference.getInstance().getString(Constants.getBlogsApi)+"?categories="+stringvalue)
    }

    /**
     * Same URL as getBlogList, sent through a different client method.
     */
    fun getBlogData(stringvalue:String):Single<List<BlogListResponseModel>>{
        Log.e("BlogData",NewSharedPreference.getInstance().getString(Constants.getBlogsApi)+"?"+stringvalue)
        return api.getBlogData(NewSharedPreference.getInstance().getString(Constants.getBlogsApi)+"?"+stringvalue)
    }

    fun getPageData(stringvalue:String):Single<List<BlogListResponseModel>>{
        Log.e("GetPagesData",NewSharedPreference.getInstance().getString(Constants.getPagesApi)+"?"+stringvalue)
        return api.getPageData(NewSharedPreference.getInstance().getString(Constants.getPagesApi)+"?"+stringvalue)
    }

    /**
     * Builds exactly the URL getPageData builds; only the client method differs.
     */
    fun getPageData_(stringvalue:String):Single<List<BlogListResponseModel>>{
        Log.e("GetPagesData_",NewSharedPreference.getInstance().getString(Constants.getPagesApi)+"?"+stringvalue)
        return api.getPageData_(NewSharedPreference.getInstance().getString(Constants.getPagesApi)+"?"+stringvalue)
    }

    /**
     * Fetches one item by appending stringvalue after "/", hence a single model in the result.
     */
    fun getCustomPostData(stringvalue:String):Single<BlogListResponseModel>{
        Log.e("GetCustomPostData",NewSharedPreference.getInstance().getString(Constants.getCustomPostApi)+"/"+stringvalue)
        return api.getCustomPostData(NewSharedPreference.getInstance().getString(Constants.getCustomPostApi)+"/"+stringvalue)
    }

    /**
     * The fixed relative path is joined straight onto the stored site link with no separator
     * added, so that link must already end with "/" for the URL to be well formed.
     */
    fun getRatingStars(stringvalue:String):Single<CustomerProductRatingResponse>{
        Log.e("RatingStartApi",NewSharedPreference.getInstance().getString(Constants.AMS_WEBSITE_LINK)+"products/reviews/star-ratings?"+stringvalue)
        return api.getRatingStars(NewSharedPreference.getInstance().getString(Constants.AMS_WEBSITE_LINK)+"products/reviews/star-ratings?"+stringvalue)
    }

    fun getTaxonomyList(stringvalue:String): Single<List<BlogListResponseModel>> {
        Log.e("TaxonomyList",NewSharedPreference.getInstance().getString(Constants.getCustomPostApi)+stringvalue+"&page=1&per_page=50")
        // Puts stringvalue after "/" and then adds "&page=1&per_page=50", so stringvalue must
        // already contain a "?" query start; "tags?post=3" becomes
        // ".../tags?post=3&page=1&per_page=50".
        return api.getTaxonomyList(NewSharedPreference.getInstance().getString(Constants.getCustomPostApi)+"/"+ stringvalue+"&page=1&per_page=50")
    }

    // With no path suffix the paging parameters start the query string; otherwise they are appended to it
    fun getPagesListList(stringvalue:String): Single<List<PagesData>> {
        Log.e("StringValue:",stringvalue)
        Log.e("PagesDataListPage",NewSharedPreference.getInstance().getString(Constants.getPagesApi)+stringvalue+"&page=1&per_page=50")
        // The empty check picks the joining: "" gives the stored path plus "?page=1&per_page=50",
        // while "docs?parent=4" gives the path plus "/docs?parent=4&page=1&per_page=50", which
        // relies on the suffix already holding a "?".
        return if(stringvalue.length==0)api.getPagesList(NewSharedPreference.getInstance().getString(Constants.getPagesApi)+"?"+stringvalue+"page=1&per_page=50") else api.getPagesList(NewSharedPreference.getInstance().getString(Constants.getPagesApi)+"/"+stringvalue+"&page=1&per_page=50")
    }

    /**
     * Same joining as the non-empty branch above, but from the custom post base, so stringvalue
     * needs its own "?".
     */
    fun getPagesListList1(stringvalue:String): Single<List<PagesData>> {
        Log.e("PagesDataList",NewSharedPreference.getInstance().getString(Constants.getCustomPostApi)+stringvalue+"&page=1&per_page=50")
        return api.getPagesList(NewSharedPreference.getInstance().getString(Constants.getCustomPostApi)+"/"+ stringvalue+"&page=1&per_page=50")
    }

    /**
     * No paging is added, so the server's default page size applies.
     */
    fun getBottomSearchList(stringvalue:String): Single<List<BottomSearchListData>> {
        Log.e("TaxonomyList",NewSharedPreference.getInstance().getString(Constants.getCustomPostApi)+stringvalue)
        return api.getSearchList(NewSharedPreference.getInstance().getString(Constants.getCustomPostApi)+"/"+ stringvalue)
    }

    /**
     * Here the paging starts the query with "?", so stringvalue must be a plain path segment with
     * no query of its own and at most 100 results are asked for.
     */
    fun getTaxonomyCategoryList(stringvalue:String): Single<List<CategoriesTaxonomy>> {
        Log.e("TaxonomyList",NewSharedPreference.getInstance().getString(Constants.getCustomPostApi)+stringvalue+"?page=1&per_page=100")
        return api.getTagsTaxonomyList(NewSharedPreference.getInstance().getString(Constants.getCustomPostApi)+"/"+stringvalue+"?page=1&per_page=100")
    }



    fun getAuthCookies(stringvalue:String): Single<CustomerAuthCookiesResponse> {
        // substringBefore('?') keeps the query string out of the log: "a/b?x=1" logs "a/b", and a
        // URL without "?" is logged whole; the request itself uses the full string.
        Log.e("AuthCookies",stringvalue.substringBefore('?'))
        return api.getAuthCookies(stringvalue)
    }

    fun getAccountDelete(stringvalue:String): Single<CustomerUserDetailsModel> {
        Log.e("deleteAccount","https://v2.api.storefront.example/api/user/"+stringvalue)
        return api.getAccountDelete("https://v2.api.storefront.example/api/user/delete")
    }

    /**
     * Logs only the part before the first "?", like getAuthCookies, while the full URL is sent.
     */
    fun getUserDetails(stringvalue:String): Single<CustomerUserDetailsModel> {
        Log.e("UserProfileDetails",stringvalue.substringBefore('?'))
        return api.getUserDetails(stringvalue)
    }

    /**
     * Unlike the neighbouring user calls, the whole string, query included, is written to the log.
     */
    fun getCheckoutFields(stringvalue:String): Single<CustomerCheckoutFields> {
        Log.e("CheckOutField",stringvalue)
        return api.getCheckoutFields(stringvalue)
    }

    /**
     * Logs only the text before the first "?"; the full URL is still sent.
     */
    fun getUserLogout(stringvalue:String): Single<CustomerUserDetailsModel> {
        Log.e("LogoutApi",stringvalue.substringBefore('?'))
        return api.getUserLogout(stringvalue)
    }

    /**
     * Caller supplies the complete URL, and it is logged whole.
     */
    fun getCountryData(stringvalue:String): Single<List<CustomerCountryDataResponse>> {
        Log.e("CountryApi",stringvalue)
        return api.getCountryData(stringvalue)
    }

    fun getMyOrders(url:String): Single<List<CustomerMyOrdersModel>> {
        Log.e("MyOrder",url)
        return api.getMyOrders(url)
    }

    /**
     * stringvalue is joined directly onto the stored site link, so it must be a relative path
     * without a leading separator if the link ends in "/".
     */
    fun getAttributes(stringvalue:String): Single<List<CustomerExtraData>> {
        Log.e("AttributesApi",NewSharedPreference.getInstance().getString(Constants.AMS_WEBSITE_LINK)+stringvalue)
        return api.getAttributes(NewSharedPreference.getInstance().getString(Constants.AMS_WEBSITE_LINK)+stringvalue)
    }

    /**
     * Full URL from the caller, passed and logged unchanged.
     */
    fun getPaymentMethods(url:String): Single<List<PaymentMethodsResponse>> {
        Log.e("PaymentOptionApi",url)
        return api.getPaymentMethods(url)
    }
    fun getSettingData(url: String): Single<List<SettingResponse>> {
        Log.e("SettingApi",url.toString())
        return api.getCustomerSettingData(url)
    }
    fun getDashboardData(url: String): Single<List<DashboardResponseModel>> {
        Log.e("DashBoardUrl",url.toString())
        return api.getCustomerDashboardData(url)
    }
    /**
     * Each submitting method from here on passes the literal "application/json" as the first
     * argument, then the caller's URL and the body object unchanged.
     */
    fun getCustomerForgetPassword(url: String, customerForgetPaaawordRequestModel: CustomerForgetPaaawordRequestModel): Single<ForgetResonse> {
        Log.e("ForgetPasswordApi",url)
        return api.requestForgetPassword("application/json",url,customerForgetPaaawordRequestModel)
    }

    fun getCustomerRegister(url: String, customerRegisterRequestModel: CustomerRegisterRequestModel): Single<CustomerRegisterResponse> {
        Log.e("RegisterUrl",url)
        return api.requestCustomerRegister("application/json",url,customerRegisterRequestModel)
    }

    fun getCustomerLogin(url: String,customerloginRegisterrequestmodel: CustomerLoginRegisterRequestModel): Single<CustomerLoginResponse> {
        Log.e("LoginUrl",url)
        return api.requestLoginCustomer("application/json",url,customerloginRegisterrequestmodel)
    }

    /**
     * The order body is a raw JsonObject, so its fields are not checked here; whatever the caller
     * built is sent as is.
     */
    fun getCreateOrder(url: String, createOrderRequest: JsonObject): Single<CustomerCreateOrderResponse> {
        Log.e("CreateOrder",url)
        return api.getCreateOrder("application/json",url,createOrderRequest)
    }

    /**
     * Same call shape as getCreateOrder, but through the client's guest-order method.
     */
    fun getCreateGuestOrder(url: String, createOrderGuestRequest: JsonObject): Single<CustomerCreateOrderResponse> {
        Log.e("CreateGuestOrder",url)
        return api.getCreateGuestOrder("application/json",url,createOrderGuestRequest)
    }

    fun getApplicableShippingMethods(url: String, shippingMethodRequest: ShippingMethodsRequest): Single<List<ShippingMethodsResponse>> {
        // Logs the URL and the request model's toString joined by "-", so the log content depends
        // on how that model prints itself.
        Log.e("ApplicableShippingRequest","$url-${shippingMethodRequest}")
        return api.getApplicableShippingMethods("application/json",url,shippingMethodRequest)
    }

    /**
     * Same "application/json", URL and body pattern as the other submits.
     */
    fun getCustomerUserVerify(url: String, customerUserVerifyRequest: CustomerUserVerifyRequest): Single<CustomerUserVerifyReponse> {
        Log.e("UserVerify",url)
        return api.getCustomerUserVerify("application/json",url,customerUserVerifyRequest)
    }


    fun portalSignUp(submitOtpModel: RequestSignUpModel): Single<SignUpResponse> {
        // Portal methods take no URL and write nothing to the log; the client method alone picks
        // the target.
        return apiPortal.requestPortal(submitOtpModel)
    }

    /**
     * Unlike the portal calls, the review goes to a caller-supplied URL with the
     * "application/json" argument.
     */
    fun reviewSubmit(url: String,submitOtpModel: ReviewSubmitModel): Single<SubmitReviewSubmitResponse> {
        return api.submitReview("application/json",url,submitOtpModel)
    }

    fun portalSignIn(submitOtpModel: RequestSignInModel): Single<SignUpResponse> {
        return apiPortal.requestSignInPortal(submitOtpModel)
    }

    /**
     * Sends the same sign-in model as portalSignIn but through a separate check method with its
     * own response type.
     */
    fun checkportalSignIn(submitOtpModel: RequestSignInModel): Single<CheckSignUpResponse> {
        return apiPortal.checkrequestSignInPortal(submitOtpModel)
    }

    fun portalLogout(body: JsonObject): Single<PortalLogoutResponse> {
        // The logout body is a raw JsonObject assembled by the caller.
        return apiPortal.portalLogout(body)
    }

    fun changePassword(url: String,chngPass:CustomerChangePasswordRequest): Single<CustomerChangePasswordResponse> {
        Log.e("ChangePassword",url)
        return api.changePassword("application/json",url,chngPass)
    }

    fun changeGoogleLogin(chngPass:CustomerGoogleLogInRequest): Single<CustomerGoogleLoginResponse> {
        // The only call that uses apiPortalGoogle.
        return apiPortalGoogle.googleLogin(chngPass)
    }

    /**
     * Returns the updated user model type, the same type the user detail and logout calls produce.
     */
    fun sendProfileData(url: String,chngPass:CustomerEditProfileRequest): Single<CustomerUserDetailsModel> {
        Log.e("EditProfileData",url)
        return api.sendProfileData("application/json",url,chngPass)
    }

    /** Saves the signed-in customer's addresses: a body of `billing` and/or `shipping`. */
    fun updateBillingDetails(url: String, addresses: JsonObject): Single<CustomerUserDetailsModel> {
        return api.updateBillingDetails("application/json", url, addresses)
    }

    /**
     * Sign-up variants differ only in model and client method; all three resolve to
     * SignUpResponse.
     */
    fun portalFaceBookSignUp(submitOtpModel: RequestPortalFaceBookSignUpModel): Single<SignUpResponse> {
        return apiPortal.requestFaceBookSignupPortal(submitOtpModel)
    }
    fun portalGoogleSignUp(submitOtpModel: RequestPortalGoogleSignUpModel): Single<SignUpResponse> {
        return apiPortal.requestGoogleSignupPortal(submitOtpModel)
    }

    fun portalForgetPassword(submitOtpModel: RequestPortalForgetPasswordModel): Single<PortalForgetPasswordResponse> {
        return apiPortal.requestPortalForgetPassword(submitOtpModel)
    }

    /**
     * The same RequestAppListModel serves both the list call and the check call below, which
     * differ only in client method and response type.
     */
    fun portalAppList(submitOtpModel: RequestAppListModel): Single<PortalAppListResponseModel> {
        return apiPortal.requestAppListPortal(submitOtpModel)
    }
    fun checkportalAppList(submitOtpModel: RequestAppListModel): Single<PortalAppListCheckResponseModel> {
        return apiPortal.requestcheckAppListPortal(submitOtpModel)
    }

    /**
     * Full caller URL, logged and passed straight through.
     */
    fun getCustomerMenuCatData(url: String): Single<List<CustomerCategoryResponseModel>> {
        Log.e("CustomerMenuCategoryDate",url.toString())
        return api.getCustomerCategoryData(url)
    }

    /**
     * Mirrors getCustomerMenuCatData but through the blog category client method, with the same
     * response type.
     */
    fun getCustomerBlogCatData(url: String): Single<List<CustomerCategoryResponseModel>> {
        Log.e("BlogData",url.toString())
        return api.getCustomerBlogCategoryData(url)
    }


    fun reedeemReward(url: String, string: JsonObject): Single<List<RewardRedeemResponseModel>> {
        // Logs the URL and the entire JSON body joined by "-", so every field the caller puts in
        // the body ends up in the log.
        Log.e("RedeemRewardApi","$url-$string")
        return api.reedeemReward("application/json",url, string)
    }

    fun verifyCartItem(url: String, string: JsonObject): Single<VerifyCartItem> {
        // Also logs the whole body next to the URL.
        Log.e("VerifyCartItems","$url-$string")
        return api.verifyCartItem("application/json",url, string)
    }

    fun orderDetails(url: String, orderDetails: JsonObject): Single<CustomerMyOrdersModel> {
        // Only the URL is logged here; the body is sent without being written out.
        Log.e("OrderDetails",url)
        return api.orderDetails("application/json",url, orderDetails)
    }

}
