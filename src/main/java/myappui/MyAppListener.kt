package myappui

import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel

/**
 * What AMSMyAppsView tells its host: the start, taps on its buttons and rows, searches and a failed
 * load of the app list. The host does the work (loading, logging out, opening an app).
 */
interface MyAppListener {
    /** The view has its listener and the host may start loading the user's apps. */
    fun onStart()

    /** The grid/list toggle icon was tapped. */
    fun onGridViewClick()

    /** The search key was pressed in the search field, holding [text]. */
    fun onSearch(text: String)

    /** "Skip" was tapped. */
    fun onSkipClick()

    /** "Log out" was tapped. */
    fun onLogOutClick()

    /** "Create new app" was tapped. */
    fun onCreateNewApp()

    /** The clear icon beside the search field was tapped. */
    fun onCloseSearch()

    /** The first page of the app list failed to load; the view now shows its timeout layout. */
    fun onLoadError()

    /** A row of the list was tapped; [app] is the app it shows. */
    fun onListViewClick(app: PortalAppListResponseModel.Data)
}
