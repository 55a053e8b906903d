/*
 * Binds a quick adapter to a RefreshView and tracks paging through a RefreshState. loadData hands
 * the requested state to the registered listener. finishLoad, called when that load ends, commits
 * the page on success and then either stops the swipe indicator or settles the load-more footer.
 * Construction attaches the adapter to the view and turns swipe off. Empty and error views are
 * inflated from layouts and shown through the base adapter's empty-view support.
 */
package com.drametor.framework.refresh

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.refresh.EmptyClickListener
import app.refresh.RefreshListener
import app.refresh.RefreshState
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drametor.framework.R

/**
 * 刷新Adpater
 *
 * @param layoutResId 布局ID
 */
abstract class RefreshAdapter<T, K : BaseViewHolder> constructor(@JvmField var refreshView: RefreshView, layoutResId: Int) : BaseQuickAdapter<T, K>(layoutResId), LoadMoreModule {

    @JvmField
    var loadDataListener: RefreshListener? = null
    @JvmField
    var emptyClickListener: View.OnClickListener? = null
    @JvmField
    var emptyText: String = ""
    lateinit var page: RefreshState

    companion object {
        const val DEFAULT_FLAG = 0
    }

    init {
        page = RefreshState()
        refreshView.setAdapter(this)
        refreshView.setEnabled(false)
        headerWithEmptyEnable = true
        footerWithEmptyEnable = true
    }

    /**
     * Status 0 or 1 counts as the first page; status 2 takes the load-more branches.
     */
    val isFirstPage: Boolean get() = page.status <= 1

    /**
     * 加载结束时调用此方法，e为空表示成功
     */
    fun finishLoad(e: Throwable?) {
        val isSuccess = e == null
        if (isSuccess) {
            // Only a successful load copies the requested status into page, so a failure keeps the
            // last committed page.
            page.page = page.status
        }

        if (isFirstPage) {
            // Load-more stays off after a failed first page and comes back on after a successful
            // one.
            loadMoreModule.isEnableLoadMore = isSuccess
            refreshView.setRefreshing(false)
            if (!isSuccess) {
                showErrorView()
            }
        } else {
            if (isSuccess) {
                loadMoreModule.loadMoreComplete()
            } else {
                loadMoreModule.loadMoreFail()
            }
        }
    }

    /**
     * 加载数据方法
     */
    fun loadData(state: RefreshState) {
        if (loadDataListener != null) {
            if (isFirstPage) {
                // Load-more is switched off while a first page loads, so the footer cannot ask for
                // the next page at the same time.
                loadMoreModule.isEnableLoadMore = false
            }
            loadDataListener?.onStateChanged(state)
        } else {
            throw IllegalArgumentException("RefreshAdapter需要先调用setOnLoadDataListener()方法")
        }
    }

    /**
     * 显示错误View
     */
    fun showErrorView() {
        val layoutId = R.layout.layout_refresh_error_view
        if (layoutId == 0) {
            return
        }
        val errorView = LayoutInflater.from(context).inflate(layoutId, null)
        setEmptyView(errorView)
        notifyDataSetChanged()
        errorView.setOnClickListener(EmptyClickListener(this))
    }

    override fun setNewInstance(list: MutableList<T>?) {
        super.setNewInstance(list)
        // The check runs after the base call replaces the data, and emptyText replaces the default
        // message only when it is non-empty.
        if (this.data.isEmpty()) {
            val layoutId = R.layout.layout_refresh_empty_view
            if (layoutId == 0) {
                return
            }
            val emptyView = LayoutInflater.from(context).inflate(layoutId, null)
            // emptyClickListener is read at click time, so it may be set after the list.
            emptyView.setOnClickListener { v: View? -> if (emptyClickListener != null) emptyClickListener!!.onClick(v) }
            if (!TextUtils.isEmpty(emptyText)) {
                emptyView.findViewById<TextView>(R.id.tv_msg)?.text = emptyText
            }
            setEmptyView(emptyView)
        }
    }

}
