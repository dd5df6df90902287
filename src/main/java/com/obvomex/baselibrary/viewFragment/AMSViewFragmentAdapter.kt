/*
 * Keeps two fragments for each integer position: a content fragment supplied by the caller and an
 * AMSSubViewFragment wrapper. It switches between positions by hiding and showing wrappers in the
 * activity's fragment manager. addFragment must run for a position before the other methods can
 * act on it. When a wrapper's view is created, it calls back callSubFragment, which places the
 * content fragment inside it. Later pages are pushed onto the wrapper's own child manager and back
 * stack.
 */
package com.obvomex.baselibrary.viewFragment

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.obvomex.baselibrary.R
import com.obvomex.baselibrary.utils.CommonUtils

class AMSViewFragmentAdapter(supportFragmentManager: FragmentManager) :
    AMSViewListener {
    /**
     * Content fragments by position, returned by getCurrentFragment and placed into the wrapper by
     * callSubFragment.
     */
    private val mFragmentList = HashMap<Int, Fragment>()
    /**
     * Wrappers by position; these are added, shown and hidden in the activity container, and their
     * child managers hold the sub pages.
     */
    private val mFragmentMainList = HashMap<Int, Fragment>()
    private val supportManager = supportFragmentManager
    private var activeFragment: Fragment? = null
    fun addFragment(position: Int, fragment: Fragment) {
        mFragmentList[position] = fragment
        createFragment(position, fragment)
    }

    fun loadFragmentView(position: Int) {
        try {
            var fragment = mFragmentMainList[position]
            var fragmenthide: Fragment? = supportManager.primaryNavigationFragment
            var transaction = supportManager.beginTransaction()
            CommonUtils.showLogs("Inside load fragment")
            // An unknown position gives null here, so no transaction is committed.
            fragment?.let { frg ->
                fragmenthide?.let {
                    transaction.hide(fragmenthide)
                }
                activeFragment?.let {
                    try {
                        transaction.hide(it)
                    } catch (ex: Exception) {
                        CommonUtils.showException(ex)
                    }
                }

                // Wrappers are tagged with the position's string, so 3 becomes "3"; a found tag
                // means it was added before and only needs showing.
                if (supportManager.findFragmentByTag(position.toString()) != null) {
                    CommonUtils.showLogs("Inside show fragment")
                    transaction.show(frg)
                } else {
                    CommonUtils.showLogs("Inside create fragment")
                    mFragmentMainList[position]?.let {
                        transaction.add(R.id.ams_home_container, it, position.toString())
                    }
                    transaction.show(frg)
                }

                // isAdded is read before commit, so on a wrapper's first load it is still false
                // and the wrapper becomes primary only on a later call.
                if (frg.isAdded) {
                    transaction.setPrimaryNavigationFragment(frg)
                }
                transaction.setReorderingAllowed(true)
                transaction.commit()

                activeFragment = frg

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun createFragment(position: Int, fragment: Fragment) {
        // The listener lets the wrapper's view creation call back callSubFragment.
        val amsSubViewFragment: AMSSubViewFragment = AMSSubViewFragment.newInstance(position, "32")
        amsSubViewFragment.setListener(this)
        mFragmentMainList[position] = amsSubViewFragment
    }

    fun getCurrentFragment(position: Int): Fragment? {
        if (mFragmentList.containsKey(position)) {
            return mFragmentList[position]!!
        }
        return null

    }

    fun refreshFragment(position: Int) {

        try {
            var fragmentDel = mFragmentMainList[position]
            var fragmenthide: Fragment? = supportManager.primaryNavigationFragment
            var transaction = supportManager.beginTransaction()
            fragmentDel?.let { frg ->
                fragmenthide?.let {
                    transaction.hide(fragmenthide)
                }
                CommonUtils.showLogs("Inside reload fragment")
                // Removing the tagged fragment and adding the same wrapper again recreates its
                // view, which triggers callSubFragment again; activeFragment is left unchanged.
                supportManager.findFragmentByTag(position.toString())?.let {
                    CommonUtils.showLogs("Inside show fragment")
                    transaction.remove(it)
                }
                mFragmentMainList[position]?.let {
                    transaction.add(R.id.ams_home_container, it, position.toString())
                }
                transaction.show(frg)

                if (frg.isAdded) {
                    transaction.setPrimaryNavigationFragment(frg)
                }
                transaction.setReorderingAllowed(true)
                transaction.commit()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadSubFragmentView(position: Int, fragment: Fragment, isRightLoaded: Boolean) {
        try {
            // The !! throws for a position without a wrapper, and the exception is passed to
            // CommonUtils.showException.
            var child = mFragmentMainList[position]!!
            var childSupportManager = child.childFragmentManager
            var transaction = childSupportManager.beginTransaction()
            if (isRightLoaded)
                transaction.setCustomAnimations(
                    R.anim.enter_from_right,
                    R.anim.exit_from_left,
                    R.anim.exit_from_left,
                    R.anim.exit_from_right
                )
            else {
                transaction.setCustomAnimations(
                    android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right,
                    android.R.anim.slide_out_right,
                    R.anim.exit_from_left
                )
            }
            var currentFragment="FirstFrag"+position
            transaction.add(R.id.subviewcontainer, fragment, currentFragment)
            // The back stack entry is named after the position, so each pushed page can be undone
            // by a pop on this child manager.
            transaction.addToBackStack(position.toString())
            Log.e("StartFragment",currentFragment)
            transaction.commit()
        } catch (ex: Exception) {
            CommonUtils.showException(ex)
        }
    }

    fun removeSubFragment(position: Int, fragment: Fragment) {
        mFragmentMainList[position]?.apply {
            var fragmentMngr = this.childFragmentManager
            var transaction = fragmentMngr.beginTransaction()
            transaction.remove(fragment)
            // popBackStack only enqueues the pop; the remove transaction is committed after it.
            fragmentMngr.popBackStack()
            transaction.commit()
        }
    }

    fun removeAllSubfragment(position: Int) {
        mFragmentMainList[position]?.apply {
            var fragmentMngr = this.childFragmentManager
            var fragmentSize = fragmentMngr.fragments.size
            CommonUtils.showLogs("Inside fragment - remove $fragmentSize")
            if (fragmentSize > 0) {
                val fragmentList: MutableList<Fragment> = fragmentMngr.fragments
                // Walks down from the last index to index 1 and keeps index 0; with 3 children,
                // indices 2 and 1 are removed, and each removal also pops a back stack entry.
                for (i in fragmentSize downTo 2) {
                    CommonUtils.showLogs("Inside fragment - remove $i")
                    fragmentList[i - 1]?.let {
                        removeSubFragment(position, it)
                    }
                }

            }
        }
    }

    fun removeFragment(fragment: Fragment) {
        // Uses the activity-level manager and leaves both position maps untouched.
        supportManager.beginTransaction().remove(fragment).commit()
    }

    override fun callSubFragment(position: Int, fragment: AMSSubViewFragment) {
        // The !! throws if addFragment was never called for this position.
        fragment.setView(mFragmentList[position]!!, position)
    }
}
