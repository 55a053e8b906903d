/*
 * Routes main-screen clicks: the add tab opens the create page, and any other view's id is passed
 * to switchTab.
 */
package app.cleanup

import android.view.View
import com.drametor.tishi.R
import com.drametor.tishi.activity.MainActivity

class MainClickListener(val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (v.id == R.id.main_tab_add) {
            activity.openCreatePage()
        } else {
            activity.switchTab(v.id)
        }
    }
}
