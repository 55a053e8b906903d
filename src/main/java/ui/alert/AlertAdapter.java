/*
 * Shows each button title as a row, coloured as destructive when the title is in destructiveTitles
 * and with the other colour otherwise. AlertView passes its buttonTitles and destructive list
 * here. A row's position equals the title's index in buttons, which is the index reported on
 * click.
 */
package ui.alert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bigkoo.alertview.R;

import java.util.List;

public class AlertAdapter extends BaseAdapter {

    public List<String> buttons;
    public List<String> destructiveTitles;

    public AlertAdapter(List<String> buttons,List<String> destructiveTitles) {
        this.buttons = buttons;
        this.destructiveTitles = destructiveTitles;
    }

    @Override
    public int getCount() {
        return buttons.size();
    }

    @Override
    public Object getItem(int position) {
        return buttons.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        String title = buttons.get(position);
        ViewHolder holder = null;
        // Row views are recycled: a new row gets a ViewHolder stored as its tag, and a reused row
        // hands that holder back, so findViewById runs once per row view.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alertbutton, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        Context context = parent.getContext();
        //设置元素
        holder.titleView.setText(title);
        // contains compares by equals on content, and a null list gives every row the other
        // colour. The colour is set on every bind, so a recycled destructive row does not keep its
        // colour.
        if( destructiveTitles!=null && destructiveTitles.contains(title) )    //destructiveTitles中的按钮使用destructive颜色
        {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.textColor_alert_button_destructive));
        }
        else
        {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.textColor_alert_button_others));
        }
        return convertView;
    }

    public class ViewHolder
    {
        public TextView titleView;

        public ViewHolder(View view)
        {
            titleView = (TextView) view.findViewById(R.id.tvAlert);
        }
    }

}
