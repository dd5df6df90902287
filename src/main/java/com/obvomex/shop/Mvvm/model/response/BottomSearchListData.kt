package com.obvomex.shop.Mvvm.model.response

/**
 * One entry of a custom-post search list. No caller reads a field yet, so Gson skips the keys.
 */
class BottomSearchListData
