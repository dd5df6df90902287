package com.obvomex.shop.Mvvm.model.response.ProductResponse

/**
 * One product or product variation. No caller reads a field yet, so Gson skips the keys and the
 * cached JSON is an empty object.
 */
class ProductResonseModel
