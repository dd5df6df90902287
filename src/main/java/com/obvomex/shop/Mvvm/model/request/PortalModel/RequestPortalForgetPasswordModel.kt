package com.obvomex.shop.Mvvm.model.request.PortalModel

/**
 * Body of the portal forgot-password request. No caller builds one yet, so it has no fields and is
 * sent as an empty object.
 */
class RequestPortalForgetPasswordModel
