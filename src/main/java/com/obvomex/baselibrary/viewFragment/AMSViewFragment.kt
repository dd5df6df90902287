/*
 * Hosts fragments inside a FrameLayout by pushing them onto the child fragment manager of a host
 * fragment that a FragmentAdapter supplies. The adapter and fragmentIndex are the shared state,
 * and every method reads them. Call setViewAdapter before any other method: while the adapter is
 * null, showFragment and clearChildFragments do nothing and getFragment returns null. Fragments
 * are stacked with showFragment and unwound with clearChildFragments.
 */
package com.obvomex.baselibrary.viewFragment

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import logging.AppLogger
import com.obvomex.shop.R
import adapter.FragmentAdapter

class AMSViewFragment(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {
    /**
     * Picks which entry of adapter.hostFragments showFragment adds to. Nothing in this class
     * changes it, so the caller must keep it in step with the visible host.
     */
    var fragmentIndex = 0
    var adapter: FragmentAdapter? = null

    init {
        fitsSystemWindows = true
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.ams_fragment, this, true)
        val frmContainer = findViewById<FrameLayout>(R.id.ams_home_container)
    }

    /**
     * tag true picks the right-to-left custom animations and false the platform slide animations.
     * Any exception, including a missing host for the index, is printed and swallowed, so a failed
     * call leaves the screen unchanged.
     */
    fun showFragment(fragment: Fragment, tag: Boolean) {
        adapter?.let {
            val index = fragmentIndex
            try {
                val fragTwo = it.hostFragments[index]
                val manager = fragTwo!!.childFragmentManager
                val tx = manager.beginTransaction()
                if (tag) {
                    tx.setCustomAnimations(
                        R.anim.enter_from_right, R.anim.exit_from_left,
                        R.anim.exit_from_left, R.anim.exit_from_right
                    )
                } else {
                    tx.setCustomAnimations(
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                        android.R.anim.slide_out_right, R.anim.exit_from_left
                    )
                }

                // add stacks the new fragment over the ones already in the container rather than
                // replacing them, and clearChildFragments later strips these off. For example,
                // fragmentIndex 2 gives the tag "FirstFrag2".
                tx.add(
                    R.id.subviewcontainer,
                    fragment,
                    "FirstFrag" + index
                )

                // commit schedules the transaction rather than running it at once, so the log line
                // can appear before the fragment is attached.
                tx.commit()
                AppLogger.log("StartFragment", "FirstFrag" + index)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

    }


    /**
     * Returns null when there is no adapter or when fragmentMap has no entry for index.
     */
    fun getFragment(index: Int): Fragment? {
        var viewFragment: Fragment? = null
        adapter?.let {
            if (it.fragmentMap.containsKey(index)) {
                viewFragment = it.fragmentMap[index]!!
            }
        }
        return viewFragment

    }

    /**
     * Removes every child fragment of the host at position except the first in the manager's list,
     * working from the last entry down. Each removal goes through adapter.removeFragment. For
     * example, three children means indices 2 and 1 are removed and 0 stays, while zero or one
     * child removes nothing.
     */
    fun clearChildFragments(position: Int) {
        adapter?.let {
            val fragTwo = it.hostFragments[position]
            if (fragTwo != null) {
                val manager = fragTwo.childFragmentManager
                var size: Int = manager.fragments.size
                Log.i("Base Library", "Inside fragment - remove " + size)
                if (size > 0) {
                    val fragments = manager.fragments

                    // Stopping at size 1 keeps the bottom fragment in place.
                    while (size > 1) {
                        Log.i("Base Library", "Inside fragment - remove " + size)
                        size -= 1
                        val viewFragment = fragments[size]
                        if (viewFragment != null) {
                            it.removeFragment(viewFragment, position)
                        }

                    }


                }
            }
        }

    }

    fun setViewAdapter(adapter: FragmentAdapter) {
        this.adapter = adapter
    }

}
