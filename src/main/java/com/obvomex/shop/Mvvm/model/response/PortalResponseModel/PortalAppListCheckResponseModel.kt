package com.obvomex.shop.Mvvm.model.response.PortalResponseModel

/**
 * The portal's answer to an app-list check. No caller reads its fields yet, so it declares none
 * and Gson skips the body's keys.
 */
class PortalAppListCheckResponseModel
