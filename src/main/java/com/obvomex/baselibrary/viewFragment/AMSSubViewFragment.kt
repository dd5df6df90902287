package com.obvomex.baselibrary.viewFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.obvomex.baselibrary.R
import com.obvomex.baselibrary.utils.CommonUtils

private const val ARG_POSITION = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [AMSSubViewFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class AMSSubViewFragment : Fragment() {
    /**
     * Stays null when no arguments bundle is set; position!! in onViewCreated then throws, and the
     * catch there logs it.
     */
    private var position: Int? = null
    private var param2: String? = null
    private var subContainer: FrameLayout? =null
    private var amsViewListener: AMSViewListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 when the key is absent, so a bundle without ARG_POSITION targets
            // position 0.
            position = it.getInt(ARG_POSITION)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ams_sub_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try{
            subContainer=view.findViewById(R.id.subviewcontainer)
            // Runs only after the view exists, so setView can add into subviewcontainer; without a
            // listener, nothing is attached.
            amsViewListener?.callSubFragment(position!!,this)

        }catch (ex:Exception){
            CommonUtils.showException(ex)
        }

    }


    /**
     * Call before the view is created, since the listener is held only in a field; a
     * system-recreated instance gets null here.
     */
    fun setListener(amsViewListener: AMSViewListener){
        this.amsViewListener=amsViewListener
    }

    fun setView(fragment: Fragment, position: Int){
        // childFragmentManager needs the fragment attached; when not added, the call does nothing.
        if (isAdded) {
            var manager=childFragmentManager
            var transaction=manager.beginTransaction()
            // Tag is "First" plus position, e.g. "First2"; stacked sub fragments use "FirstFrag"
            // plus position instead.
            transaction.add(R.id.subviewcontainer,fragment,"First"+position)
            transaction.commit()
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param viewPosition The sub view position.
         * @param param2 Parameter 2.
         * @return A new instance of fragment AMSSubViewFragment.
         */
        @JvmStatic
        fun newInstance(viewPosition: Int, param2: String) =
            AMSSubViewFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_POSITION, viewPosition)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
