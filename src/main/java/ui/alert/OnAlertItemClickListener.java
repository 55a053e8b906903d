/*
 * Callback to which AlertView passes itself and the chosen button index.
 */
package ui.alert;

/** 
 * 给外面使使用的item监听器
 *
 */
public interface OnAlertItemClickListener {
	void onAlertItemClick(Object o,int position);
}
