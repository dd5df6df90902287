package com.obvomex.baselibrary.model

/**
 * One store of the multi-site picker: its name, country, address and icon, and which of them the
 * row shows (each show flag on with 1).
 */
class AMSMergeAppModel(
    var appName: String? = null,
    var countryName: String? = null,
    var siteUrl: String? = null,
    var imageUrl: String? = null,
    var showAppName: Int? = null,
    var showCountryName: Int? = null,
    var showSiteUrl: Int? = null,
    var showAppIcon: Int? = null,
    var showCountryFlag: Int? = null
)
