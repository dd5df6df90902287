package com.obvomex.shop.Mvvm.model.response.PortalResponseModel

/**
 * The store's "default data" as the app-builder backend sends it: the theme, the AWS image
 * folders, the v1/v2 API base URLs and the route of every endpoint. An empty error means the load
 * worked. Text fields also take JSON numbers, which Gson reads as their text.
 */
data class DataStore(
    val error: String? = "",
    val service: String? = "",
    val date_format: String? = "",
    val store_authorization: String? = "",
    val user_id: String? = "",
    val app_id: String? = "",
    val aws_url: String? = "",
    val aws_directory: AwsDirectory? = null,
    val api_v1_status: String? = "",
    val api_v2_status: String? = "",
    val api_v1_baseurl: String? = "",
    val api_v2_baseurl: String? = "",
    val api_version_info: ApiVersionInfo = ApiVersionInfo(),
    val theme: Theme? = null,
    val multisite_connected_stores: List<ConnectedStore>? = null,
    val active_plugins: List<ActivePlugin>? = null
) {
    /** A WordPress plugin the store runs, by its main file ("folder/file.php"). */
    data class ActivePlugin(val plugin: String? = "")

    /**
     * A store of the same multi-site group: the client credentials that pick its store data, and
     * what its row shows (each show_* flag on with 1).
     */
    data class ConnectedStore(
        val app_name: String? = "",
        val client_id: String? = "",
        val client_secret: String? = "",
        val store_url: String? = "",
        val country_name: String? = "",
        val show_app_name: Int? = 1,
        val show_site_url: Int? = 0,
        val show_country_name: Int? = 0,
        val show_app_icon: Int? = 0,
        val show_country_flag: Int? = 0
    )

    /**
     * Folder names under aws_url: the login art and the four icon sets.
     */
    data class AwsDirectory(
        val loginRegister: LoginRegister? = null,
        val icons: Icons? = null
    )

    /**
     * The login screen's background and logo folders.
     */
    data class LoginRegister(
        val loginBackground: LoginBackground? = null,
        val loginLogo: LoginLogo? = null
    )

    /**
     * Folder of the login screen's background image.
     */
    data class LoginBackground(val background: String? = "")

    /**
     * Folder of the login screen's logo.
     */
    data class LoginLogo(val logo: String? = "")

    /**
     * Folder of each icon set a menu item can name in item_icon_type.
     */
    data class Icons(
        val bold: String? = "",
        val light: String? = "",
        val regular: String? = "",
        val flaticon: String? = ""
    )
}
