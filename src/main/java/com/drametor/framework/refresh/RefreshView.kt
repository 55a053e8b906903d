/*
 * Builds a swipe-to-refresh layout around a RecyclerView, inflated from layoutId into this
 * RelativeLayout. Calls that enable the gesture, show the refresh indicator, set the listener or
 * set the layout manager are forwarded to those two children. RefreshAdapter registers itself
 * through setAdapter. Vertical scroll queries are answered by the list rather than the container.
 */
package com.drametor.framework.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.drametor.framework.R

/**
 * 刷新View
 */
class RefreshView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0) {

    @JvmField
    var swipeLayout: SwipeRefreshLayout? = null
    lateinit var recyclerView: RecyclerView

    init {
        val inflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(layoutId, this)
        // The inflated layout must contain swipe_layout and recycler_view of these types, or these
        // casts throw.
        swipeLayout = view.findViewById<View>(R.id.swipe_layout) as SwipeRefreshLayout
        recyclerView = view.findViewById<View>(R.id.recycler_view) as RecyclerView
        swipeLayout?.setColorSchemeColors(-0x98ad01)
        recyclerView.setHasFixedSize(true)
        // A vertical linear layout is the default; setLayoutManager replaces it.
        recyclerView.layoutManager = LinearLayoutManager(this.context)
    }

    open val layoutId: Int
        get() = R.layout.layout_refresh_view

    fun setAdapter(adapter: RefreshAdapter<*, *>) {
        recyclerView.adapter = adapter
    }

    /**
     * Only the swipe gesture is enabled or disabled; super is not called, so the container's own
     * enabled state is unchanged.
     */
    override fun setEnabled(enabled: Boolean) {
        swipeLayout?.isEnabled = enabled
    }

    fun setOnRefreshListener(listener: SwipeRefreshLayout.OnRefreshListener?) {
        swipeLayout?.setOnRefreshListener(listener)
    }

    fun setLayoutManager(manager: RecyclerView.LayoutManager) {
        recyclerView.layoutManager = manager
    }

    fun setRefreshing(refresh: Boolean) {
        swipeLayout?.isRefreshing = refresh
    }

    val scrollValue: Int
        get() = if (recyclerView != null) recyclerView.computeVerticalScrollOffset() else 0

    /**
     * Delegated so that parents asking whether this view can scroll get the list's position, not
     * the container's.
     */
    override fun canScrollVertically(direction: Int): Boolean {
        return recyclerView.canScrollVertically(direction)
    }

    val refreshAdapter: RecyclerView.Adapter<*>?
        get() = recyclerView.adapter
}
