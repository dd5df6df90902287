package com.obvomex.shop.Mvvm.model.request.PortalModel

/**
 * Body of the portal sign-up request. Callers only pass it on, so it has no fields and is sent as
 * an empty object.
 */
class RequestSignUpModel
