package com.obvomex.shop.Mvvm.model.response.SideMenuResponseModel

/**
 * One item of a side menu. No caller reads a field yet, so Gson skips the keys.
 */
class CustomerSideMenuRespnse
