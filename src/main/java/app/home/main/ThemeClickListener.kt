/*
 * Applies a tapped theme swatch. The swatch's Int tag is saved as the theme index, the preview
 * restyles, the background alpha is reapplied and the swatch row is rebuilt.
 */
package app.home.main

import android.view.View
import android.widget.LinearLayout

import com.drametor.tishi.App
import com.drametor.tishi.view.PreviewTiChiView

class ThemeClickListener(
    val fragment: MainFragment,
    val previewView: PreviewTiChiView,
    val layout: LinearLayout
    ) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val config = App.appConfig
        config.setThemeIndex(v.tag as Int)
        previewView.refreshStyle()
        fragment.applyBackgroundAlpha()
        fragment.populateThemes(layout, previewView)
    }
}
