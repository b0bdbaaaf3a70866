package listeners

import android.app.Activity
import android.view.View

/**
 * Click listener of the notifications screen's back arrow (kind 4): closes the screen.
 */
class ClickListener(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}
