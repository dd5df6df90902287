package com.obvomex.shop.Mvvm.model.response.CustomerCategoryResponse

/**
 * One product or blog category. No caller reads a field yet, so Gson skips the keys.
 */
class CustomerCategoryResponseModel
