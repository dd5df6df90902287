package com.obvomex.shop.Mvvm.views.activity.PortalActivity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obvomex.baselibrary.myapp.AMSMyAppsView
import com.obvomex.baselibrary.myapp.AllAppsGridAdapter
import com.obvomex.shop.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel
import com.obvomex.shop.Mvvm.presenter.PortalAppListClick
import com.obvomex.shop.Mvvm.services.AmsServices
import com.obvomex.shop.Mvvm.utils.Constants
import com.obvomex.shop.Mvvm.utils.NewSharedPreference
import com.obvomex.shop.Mvvm.utils.Utils
import com.obvomex.shop.Mvvm.viewmodel.MyAppsPaggingViewModel
import com.obvomex.shop.Mvvm.views.activity.AuthActivity
import com.obvomex.shop.R
import com.google.gson.JsonObject

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import myappui.MyAppListener

/**
 * The app builder's "my apps" screen, shown while a portal session is open. AMSMyAppsView lists
 * the user's apps page by page, as a list or a grid, and searches them. Picking an app restarts
 * the app on that app's store; Skip goes back to the onboarding, Log out ends the portal session
 * and Create opens the portal.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class Portal_MyApps_Activity : Hilt_Portal_MyApps_Activity(), PortalAppListClick {

    private val viewModel: MyAppsPaggingViewModel by viewModels()
    private lateinit var myAppsView: AMSMyAppsView
    private var appsJob: Job? = null
    private var gridMode = false
    private val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_portal_my_apps)
        myAppsView = findViewById(R.id.myAppsView)
        myAppsView.mainGridAdapter = AllAppsGridAdapter(this) { openApp(it) }
        // setListener reports onStart, which loads the first page.
        myAppsView.setListener(object : MyAppListener {
            override fun onStart() = showApps(viewModel.getAllMyApps)

            override fun onGridViewClick() = toggleGrid()

            override fun onSearch(text: String) = showApps(
                if (text.isBlank()) viewModel.getAllMyApps else viewModel.searchMyApps(text.trim())
            )

            override fun onSkipClick() = openFresh(AuthActivity::class.java)

            override fun onLogOutClick() = logOut()

            override fun onCreateNewApp() =
                Utils.openLinkInCustomTab(this@Portal_MyApps_Activity, Constants.CLIENT_PORTAL_URL)

            override fun onCloseSearch() {
                myAppsView.findViewById<EditText>(R.id.edt_search).setText("")
                showApps(viewModel.getAllMyApps)
            }

            /** The view shows its timeout layout; there is nothing more to do. */
            override fun onLoadError() {}

            override fun onListViewClick(app: PortalAppListResponseModel.Data) = openApp(app)
        })
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    /**
     * Stores the picked app's client credentials, which pick its store on the server, and
     * restarts the app from its launcher on that store.
     */
    override fun _portalAppListClickListner(clientId: String, clientScret: String, appName: String) {
        val prefs = NewSharedPreference.getInstance()
        prefs.putString(Constants.AMS_CLIENT_ID, clientId)
        prefs.putString(Constants.AMS_CLIENT_SECRET, clientScret)
        prefs.putString(Constants.INTENT_AMS_CLIENT_ID, clientId)
        openFresh(SplashMvvm::class.java)
    }

    private fun openApp(app: PortalAppListResponseModel.Data) =
        _portalAppListClickListner(app.client_id, app.client_secret, app.app_name)

    /**
     * Submits [apps] to both adapters, so the list's load states (which drive the view's loader
     * and timeout layout) hold in grid mode too. A new call replaces the previous apps.
     */
    private fun showApps(apps: Flow<PagingData<PortalAppListResponseModel.Data>>) {
        appsJob?.cancel()
        appsJob = lifecycleScope.launch {
            launch { apps.collectLatest { myAppsView.mainListAdapter.submitData(it) } }
            launch { apps.collectLatest { myAppsView.mainGridAdapter.submitData(it) } }
        }
    }

    private fun toggleGrid() {
        gridMode = !gridMode
        val recycler = myAppsView.findViewById<RecyclerView>(R.id.recycler_my_apps)
        recycler.layoutManager = if (gridMode) GridLayoutManager(this, 3) else LinearLayoutManager(this)
        recycler.adapter = if (gridMode) myAppsView.mainGridAdapter else myAppsView.mainListAdapter
    }

    /**
     * Ends the portal session on the portal, then here; the session ends here even when the
     * portal cannot be reached.
     */
    private fun logOut() {
        val body = JsonObject()
        body.addProperty("access_token", NewSharedPreference.getInstance().getString("access_token"))
        disposable.add(
            AmsServices().portalLogout(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ endPortalSession() }, { endPortalSession() })
        )
    }

    private fun endPortalSession() {
        val prefs = NewSharedPreference.getInstance()
        prefs.putBoolean(Constants.IS_PORTAL_SESSION, false)
        prefs.putString("access_token", "")
        prefs.putString("refresh_token", "")
        openFresh(AuthActivity::class.java)
    }

    /** Opens [screen] as the only screen of a new task. */
    private fun openFresh(screen: Class<out Activity>) {
        startActivity(
            Intent(this, screen)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        finish()
    }
}
