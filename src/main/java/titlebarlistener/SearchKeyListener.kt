package titlebarlistener

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * Key listener of the title bar's search field: Enter hands the typed text to the title bar's
 * listener as a finished search.
 */
class SearchKeyListener(private val titleBar: AMSTitleBar) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_ENTER) return false
        if (event.action == KeyEvent.ACTION_UP) {
            titleBar.titleBarListener?.onSearchFinished((v as EditText).text.toString())
        }
        return true
    }
}
