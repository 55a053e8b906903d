/*
 * Supplies marquee rows from VipUser records. Each item inflates item_vip_user and fills its text
 * with the nickname, a space, the order time, a fixed phrase and the VIP type. It then loads a
 * circle-cropped avatar.
 */
package app.vip.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ImageLoader;
import com.bumptech.glide.request.RequestOptions;
import com.gongwen.marqueen.MarqueeFactory;

import com.drametor.tishi.App;
import com.drametor.tishi.R;
import com.drametor.tishi.data.VipUser;

public class VipUserAdapter extends MarqueeFactory<LinearLayout, VipUser> {

	@Override
	public LinearLayout generateMarqueeItemView(VipUser vipUser) {
		// Inflated with a null parent, so the root layout params from the XML are not applied.
		LinearLayout layout = (LinearLayout)LayoutInflater.from(App.app).inflate(R.layout.item_vip_user, null);
		((TextView) layout.findViewById(R.id.tv)).setText(vipUser.getNickname() + " " + vipUser.getOrderTime() + "前开通了" + vipUser.getVipType());
		// An empty or null avatar URL skips loading and leaves the layout's own image in place.
		if (!TextUtils.isEmpty(vipUser.getAvatarUrl())) {
			ImageLoader.getInstance().loadImage(App.app, vipUser.getAvatarUrl(), RequestOptions.circleCropTransform(), layout.findViewById(R.id.iv));
		}
		return layout;
	}

	public VipUserAdapter(Context context) {
      super(context);
   }
}
