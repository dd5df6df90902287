package com.obvomex.shop.Mvvm.model.request.PortalModel

/**
 * Body of the portal user-app request that lists or checks the user's apps. No caller builds one
 * yet, so it has no fields and is sent as an empty object.
 */
class RequestAppListModel
