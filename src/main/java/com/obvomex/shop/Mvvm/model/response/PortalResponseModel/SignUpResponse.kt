package com.obvomex.shop.Mvvm.model.response.PortalResponseModel

/**
 * The portal's answer to sign-up, sign-in and Google or Facebook sign-in. No caller reads its
 * fields yet, so it declares none and Gson skips the body's keys.
 */
class SignUpResponse
