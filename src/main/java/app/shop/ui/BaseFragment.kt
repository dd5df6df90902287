/*
 * Base for screen fragments. onCreateView builds the subclass's binding and repository, wraps the
 * repository and application in a ViewModelFactory, and fetches the ViewModel, so binding and
 * viewModel are set only after that call has run. The navigation helpers forward to HomeActivity,
 * and each lifecycle override logs the concrete class name together with the state.
 */
package app.shop.ui

import android.app.Application
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.shop.ui.activities.HomeActivity
import lookup.ObjectLookup
import util.AppLogger

/**
 * Base Fragment: inflates the binding and creates the ViewModel through [ViewModelFactory].
 */
abstract class BaseFragment<VM : ViewModel,B : g5.a_2,R : BaseRepository> : Fragment() {
    /**
     * Both binding and viewModel are assigned in onCreateView, and reading either one earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: B
    lateinit var viewModel: VM
    protected abstract fun getViewModelClass():Class<VM>
    protected abstract fun getApplication2():Application
    protected abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?):B
    protected abstract fun createRepository():R


    val disposables = ObjectLookup()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createBinding(inflater,container)
        // A new repository is built every time the view is created. The provider only calls the
        // factory when it has no stored ViewModel of this class, so after the view is recreated
        // the existing ViewModel keeps its first repository.
        val repo = createRepository()
        val factory = ViewModelFactory(repo,getApplication2())
        viewModel = ViewModelProvider(this,factory).get(getViewModelClass())
        return binding.root
    }

    open fun openFragment(fragment: BaseFragment<*, *, *>){
        try {
            // The isAdded check guards requireActivity, which throws when the fragment is
            // detached. If the host is not a HomeActivity the cast fails, and that exception is
            // caught and only printed.
            if (isAdded){
                (requireActivity() as HomeActivity).loadFragment(fragment, true)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    open fun getDrawable2(drawable:Int): Drawable {
        return resources.getDrawable(drawable)
    }
    open fun showWithTitleButton(leftButton:AMSTitleBar.LeftButton,fragment: Fragment){
        try {
            if (isAdded){
                (requireActivity() as HomeActivity).setLeftButton(leftButton, fragment)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        // javaClass resolves to the concrete subclass, so every log line names the actual screen
        // rather than BaseFragment.
        AppLogger.log(javaClass.name, "STOPPED")
    }

    override fun onDetach() {
        super.onDetach()
        AppLogger.log(javaClass.name, "DETACHED")
    }
    override fun onPause() {
        super.onPause()
        AppLogger.log(javaClass.name, "PAUSED")


    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.log(javaClass.name, "DESTROYED")
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log(javaClass.name, "RESUMED")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.log(javaClass.name, "VIEW CREATED")
    }
}
