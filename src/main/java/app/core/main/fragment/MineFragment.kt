/*
 * Shows the Mine tab: the signed-in user's icon, name and VIP state, or a sign-in prompt for a
 * guest, and sends taps on its rows to their screens. showUser redraws every field from App.user.
 * It runs when the view is created, on resume, when the tab becomes visible, and on the two
 * EventBus events the fragment receives between onCreate and onDestroy. A sign-in also asks App to
 * refresh the user, so the VIP fields update later through UserRefreshedEvent. The invite and
 * customer-service rows first require sign-in.
 */
package app.core.main.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.base.fragment.BaseFragment
import app.bean.LoginSuccessEvent
import app.bean.UserRefreshedEvent
import app.http.ActivityTransformer
import app.http.ApiClientFactory
import app.http.api.ApiService
import app.image.ImageLoader
import app.media.SharePosterCallback
import app.media.TranscribeHelper
import app.ui.dialog.KefuDialog
import com.drametor.tishi.App
import com.drametor.tishi.R
import com.drametor.tishi.activity.LoginActivity
import com.drametor.tishi.activity.SettingActivity
import com.drametor.tishi.activity.VipActivity
import com.drametor.tishi.base.BaseActivity
import com.drametor.tishi.data.SharePosterResult
import com.google.gson.JsonObject
import com.kaopiz.kprogresshud.KProgressHUD
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Tab 2 of MainActivity: the user (or a sign-in prompt), the VIP state, and the rows invite
 * (share poster), share, help, customer service and settings.
 */
class MineFragment : BaseFragment(), View.OnClickListener {

    private lateinit var root: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate keeps the subscription alive across view recreation. The
        // isRegistered check avoids a second registration, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.fragment_mine, container, false)
        // Every clickable view goes to the one onClick, which picks the action by view id.
        for (id in intArrayOf(R.id.user_icon, R.id.user_login, R.id.user_btn_vip, R.id.item_invite,
                R.id.item_share, R.id.item_help, R.id.item_contact, R.id.item_setting)) {
            root.findViewById<View>(id).setOnClickListener(this)
        }
        showUser()
        return root
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate, so a destroyed fragment stops receiving user
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        showUser()
    }

    /**
     * Tabs switched by show and hide get no onResume, so a tab that becomes visible redraws here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) showUser()
    }

    /**
     * Both subscribers run on the main thread because they touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceive(event: UserRefreshedEvent) {
        showUser()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceive(event: LoginSuccessEvent) {
        showUser()
        // The sign-in page closes at once, which drops its own refresh; the VIP state comes
        // through this one.
        App.app.refreshUser(activity as BaseActivity)
    }

    /**
     * Fills the views from App.user: name, VIP type and state for a user, a sign-in prompt for a
     * guest.
     */
    fun showUser() {
        // Events can arrive after onCreate but before onCreateView has set root; returning early
        // avoids reading an uninitialised lateinit.
        if (!::root.isInitialized) return
        val user = App.user
        val icon: ImageView = root.findViewById(R.id.user_icon)
        val vipButton: TextView = root.findViewById(R.id.user_btn_vip)
        // The sign-in prompt and the user header are mutually exclusive: a guest sees only the
        // prompt.
        root.findViewById<View>(R.id.user_login).visibility = if (user == null) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.user_top_container).visibility = if (user == null) View.GONE else View.VISIBLE
        if (user == null) {
            icon.setImageResource(R.drawable.ic_user_icon_shell)
            root.findViewById<TextView>(R.id.user_vip_time).text = "开通会员，解锁全部功能"
            vipButton.text = "立即开通"
            vipButton.visibility = View.VISIBLE
            return
        }
        // An empty icon URL leaves the view's current image as it is.
        if (!TextUtils.isEmpty(user.icon)) {
            ImageLoader.getInstance().loadImage(requireContext(), user.icon, icon)
        }
        root.findViewById<TextView>(R.id.user_name).text = user.name
        // vipExpired is nullable and only an explicit true counts as expired. So a non-empty
        // vipType with vipExpired null gives isVip true, while the same type with true gives
        // false.
        val isVip = !TextUtils.isEmpty(user.vipType) && user.vipExpired != true
        root.findViewById<TextView>(R.id.user_vip_type).text = if (isVip) user.vipType else "普通用户"
        // Order matters here: a missing vipType is checked before expiry, so an expired flag
        // without a type still reads "未开通会员".
        root.findViewById<TextView>(R.id.user_expire).text = when {
            TextUtils.isEmpty(user.vipType) -> "未开通会员"
            user.vipExpired == true -> "会员已过期"
            else -> "开通时间：" + user.vipCreatedAt
        }
        root.findViewById<TextView>(R.id.user_vip_time).text = if (isVip) "会员有效期内" else "开通会员，解锁全部功能"
        vipButton.text = if (isVip) "续费" else "立即开通"
        // The button shows only when the server flag is true; null hides it. The guest branch, by
        // contrast, always shows it.
        vipButton.visibility = if (user._isShowOpenVip == true) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View) {
        val act = activity as BaseActivity
        when (v.id) {
            // Tapping the icon or the sign-in text opens LoginActivity only for a guest; a
            // signed-in user's tap does nothing.
            R.id.user_icon, R.id.user_login -> if (App.user == null) {
                startActivity(Intent(act, LoginActivity::class.java))
            }
            R.id.user_btn_vip -> startActivity(Intent(act, VipActivity::class.java))
            R.id.item_invite -> if (App.app.requireLogin()) {
                // The cancellable HUD is passed to SharePosterCallback together with the activity.
                val dialog = KProgressHUD.create(act)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(true)
                    .show()
                // An empty body is posted. ActivityTransformer runs the call on io, unwraps the
                // envelope, and fails with ActivityError once act has finished.
                ApiClientFactory.getService(ApiService::class.java).getSharePoster(JsonObject())
                    .compose(ActivityTransformer<SharePosterResult>(act))
                    .subscribe(SharePosterCallback(act, dialog, act))
            }
            R.id.item_share -> App.app.showShareList(act)
            R.id.item_help -> App.app.fetchAppIndex(act) {
                TranscribeHelper.openWebPage(act, it.helpUrl)
            }
            R.id.item_contact -> if (App.app.requireLogin()) {
                // The !! relies on requireLogin having returned true, so App.user is set at this
                // point.
                KefuDialog(act, App.user!!._contactUrl).show()
            }
            R.id.item_setting -> startActivity(Intent(act, SettingActivity::class.java))
        }
    }
}
