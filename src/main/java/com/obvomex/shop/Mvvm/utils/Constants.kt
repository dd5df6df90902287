package com.obvomex.shop.Mvvm.utils

import com.obvomex.shop.BuildConfig

/**
 * Preference and bundle keys (each key is its own name), plus a few fixed values. The endpoint
 * keys hold full URLs once the start has seeded them from the store's website link.
 */
object Constants {
    const val AMS_CLIENT_ID = "AMS_CLIENT_ID"
    const val AMS_CLIENT_SECRET = "AMS_CLIENT_SECRET"
    const val AMS_WEBSITE_LINK = "AMS_WEBSITE_LINK"
    const val CATEGORY_ID = "CATEGORY_ID"
    const val DASHBOARD = "DASHBOARD"
    const val FILTERSELECTED = "FILTERSELECTED"
    const val GetCustomerProductsApi = "GetCustomerProductsApi"
    const val GetCustomerSearchProductApi = "GetCustomerSearchProductApi"
    const val INTENT_AMS_CLIENT_ID = "INTENT_AMS_CLIENT_ID"
    const val IS_GUEST = "IS_GUEST"
    const val IS_PORTAL = "IS_PORTAL"
    const val IS_PORTAL_SESSION = "IS_PORTAL_SESSION"
    const val IS_SKIP_PORTAL = "IS_SKIP_PORTAL"
    const val SECTION_NAME = "SECTION_NAME"
    const val SECTION_NAME_LABEL = "SECTION_NAME_LABEL"
    const val TITLE = "TITLE"
    const val VERSIONNAME = "VERSIONNAME"
    const val couponApi = "couponApi"
    const val currencyPosition = "currencyPosition"
    const val customerForgetPasswordApi = "customerForgetPasswordApi"
    const val customerGetAllCategoryApi = "customerGetAllCategoryApi"
    const val customerRewardsSettingApi = "customerRewardsSettingApi"
    const val customerSideMenuApi = "customerSideMenuApi"
    const val customerSideMenuPagesApi = "customerSideMenuPagesApi"
    const val dashBoardApi = "dashBoardApi"
    const val ddiscount_Badge_Text_Colour = "ddiscount_Badge_Text_Colour"
    const val defaultFail = "defaultFail"
    const val discount_Badge_Bg_Colour = "discount_Badge_Bg_Colour"
    const val finalUrl = "finalUrl"
    const val finalPostUrl = "finalPostUrl"
    const val getAllBlogCategoryApi = "getAllBlogCategoryApi"
    const val getApplicableShippingApi = "getApplicableShippingApi"
    const val getBlogsApi = "getBlogsApi"
    const val getCheckOutFieldApi = "getCheckOutFieldApi"
    const val getCountryApi = "getCountryApi"
    const val getCreateGuestOrderApi = "getCreateGuestOrderApi"
    const val getCreateOrderApi = "getCreateOrderApi"
    const val getCustomPostApi = "getCustomPostApi"
    const val getCustomPostDetailsApi = "getCustomPostDetailsApi"
    const val getCustomerDetailsApi = "getCustomerDetailsApi"
    const val getCustomerProductReviewApi = "getCustomerProductReviewApi"
    const val getCustomerProductReviewStarRating = "getCustomerProductReviewStarRating"
    const val getCustomerProductSubmitReviewApi = "getCustomerProductSubmitReviewApi"
    const val getCustomerProductsApi = "getCustomerProductsApi"
    const val getCustomerReviewApi = "getCustomerReviewApi"
    const val getCustomerSearchProductApi = "getCustomerSearchProductApi"
    const val getCustomerSettingApi = "getCustomerSettingApi"
    const val getEffectiveDiscountApi = "getEffectiveDiscountApi"
    const val getLoginApi = "getLoginApi"
    const val getMyOrderApi = "getMyOrderApi"
    const val getOrderDetailsApi = "getOrderDetailsApi"
    const val getPagesApi = "getPagesApi"
    const val getPaymentGateWayApi = "getPaymentGateWayApi"
    const val getRegisterApi = "getRegisterApi"
    const val getUserAuthApi = "getUserAuthApi"
    const val getUserChangePasswordApi = "getUserChangePasswordApi"
    const val getUserProfileApi = "getUserProfileApi"
    const val getUserProfileDetailsApi = "getUserProfileDetailsApi"
    const val getVerifyCartItemApi = "getVerifyCartItemApi"
    const val getVerifyUserApi = "getVerifyUserApi"
    const val isLoginCustomer = "isLoginCustomer"
    const val itemId = "itemId"
    const val item_name = "item_name"
    const val item_title = "item_title"
    const val languageCode = "languageCode"
    const val location = "location"
    const val logoutApi = "logoutApi"
    const val patterType = "patterType"
    const val post_type = "post_type"
    const val priceDecimalDigit = "priceDecimalDigit"
    const val productReviewsOnOff = "productReviewsOnOff"
    const val rest_base = "rest_base"
    const val search = "search"
    const val searchKeyBoard = "searchKeyBoard"
    const val sectionName = "sectionName"
    const val showOutOfStock = "showOutOfStock"
    const val slug = "slug"
    const val stockStatus = "stockStatus"
    const val taxDisplayInProductPrice = "taxDisplayInProductPrice"
    const val text = "text"
    const val wooCommerceNotiFyStockFormat = "wooCommerceNotiFyStockFormat"
    const val wooCommerceStockFormat = "wooCommerceStockFormat"
    const val isLoadStatus = "isLoadStatus"

    /** The same key, for callers that read it as a call. */
    fun isLoadStatus() = isLoadStatus

    /** "live" picks the live push key; anything else the staging one. */
    const val AMSEnvironment = "live"

    /** Sent as X-App-Code-Ver. */
    val APP_CODE_VERSION = BuildConfig.VERSION_CODE.toString()

    /** The app builder's portal, ending in "/"; it lives on the configured server. */
    val CLIENT_PORTAL_URL: String
        get() = wacApp.serverUrl + "portal/"

    /** The store's currency symbol, put in front of or behind prices. */
    var currencySymbol = ""
}
