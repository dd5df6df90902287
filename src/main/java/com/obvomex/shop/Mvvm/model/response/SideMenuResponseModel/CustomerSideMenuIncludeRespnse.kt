package com.obvomex.shop.Mvvm.model.response.SideMenuResponseModel

/**
 * One page row of the side menu. No caller reads a field yet, so Gson skips the keys.
 */
class CustomerSideMenuIncludeRespnse
