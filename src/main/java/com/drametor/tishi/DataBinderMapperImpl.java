/*
 * Connects this module's data-binding layouts to their generated binding classes. getDataBinder
 * turns a layout id into a case number through layoutIds, checks the root view's tag against the
 * exact string expected for that layout, and builds the matching binding. getLayoutId goes the
 * other way, turning a tag into a layout id through InnerLayoutIdLookup. collectDependencies
 * returns the mappers of three other modules, so layouts unknown here can be resolved by them.
 */
package com.drametor.tishi;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ClipTextBinding;
import app.databinding.MainTabsBinding;
import app.databinding.PreviewBinding;
import app.databinding.RefreshBinding;
import app.databinding.RefreshBinding2;
import app.databinding.SettingBinding;
import app.databinding.PasteBinding;
import app.databinding.VideoBinding;
import app.databinding.UserItemBinding;
import app.databinding.VipBinding;
import app.databinding.WebBinding;
import app.databinding.WebViewBinding;
import app.databinding.UserBinding;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are layout resource ids; values are local case numbers 1 to 13 used by the switch in getDataBinder().
   * Both the numbering here and the switch cases must stay in step.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(13);

  static {
    // Case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
    // getDataBinder reads 0 as "not this module's layout". Example: a view inflated from
    // activity_create maps to 1, and case 1 builds ClipTextBinding.
    layoutIds.put(R.layout.activity_create, 1);
    layoutIds.put(R.layout.activity_login, 2);
    layoutIds.put(R.layout.activity_main, 3);
    layoutIds.put(R.layout.activity_preview, 4);
    layoutIds.put(R.layout.activity_refresh_list, 5);
    layoutIds.put(R.layout.activity_setting, 6);
    layoutIds.put(R.layout.activity_vip, 7);
    layoutIds.put(R.layout.activity_watermark_index, 8);
    layoutIds.put(R.layout.activity_watermark_result, 9);
    layoutIds.put(R.layout.activity_webapp, 10);
    layoutIds.put(R.layout.activity_webkit, 11);
    layoutIds.put(R.layout.fragment_main, 12);
    layoutIds.put(R.layout.fragment_mine, 13);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below. Each one covers the layouts of its
    // own module.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.drametor.framework.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout id that was never registered, such as one from a dependency module, yields 0 here.
    int localizedLayoutId = layoutIds.get(layoutId);
    // A zero result skips the switch and falls through to return null, which signals that this
    // mapper has no binding for the layout.
    if(localizedLayoutId > 0) {
      // The binding class is chosen by the root view's tag, so an untagged view of a known layout
      // is an error and not a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only an exact tag match is accepted. Any other tag on a known layout throws, so a
          // mismatched view fails at once and is never silently left unbound.
          if ("layout/activity_create_0".equals(tag)) {
            // Binding class names do not follow layout names. activity_create builds
            // ClipTextBinding, activity_login builds UserItemBinding, and fragment_main builds
            // RefreshBinding2. Go by these cases, not by the names.
            return new ClipTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_create is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_login_0".equals(tag)) {
            return new UserItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_main_0".equals(tag)) {
            return new MainTabsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_preview_0".equals(tag)) {
            return new PreviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_refresh_list_0".equals(tag)) {
            return new RefreshBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_refresh_list is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new SettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_vip_0".equals(tag)) {
            return new VipBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_watermark_index_0".equals(tag)) {
            return new PasteBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_watermark_index is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_watermark_result_0".equals(tag)) {
            return new VideoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_watermark_result is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_webapp_0".equals(tag)) {
            return new WebBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_webapp is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/activity_webkit_0".equals(tag)) {
            return new WebViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_webkit is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new RefreshBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new UserBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unregistered layout ids. Each of cases 1 to 13 either returns or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 early, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/activity_vip_0" gives R.layout.activity_vip, which layoutIds turns into 7,
    // and case 7 builds VipBinding.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Guards the unboxing of an absent entry. 0 means "unknown tag", in line with the default of
    // layoutIds.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * As a nested holder, its map is built on the first getLayoutId call, not when the outer class
   * loads.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Tag strings here must match those tested in getDataBinder(). A tag added in only one place resolves one
     * way but not the other.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/activity_create_0", R.layout.activity_create);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_preview_0", R.layout.activity_preview);
      sKeys.put("layout/activity_refresh_list_0", R.layout.activity_refresh_list);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_vip_0", R.layout.activity_vip);
      sKeys.put("layout/activity_watermark_index_0", R.layout.activity_watermark_index);
      sKeys.put("layout/activity_watermark_result_0", R.layout.activity_watermark_result);
      sKeys.put("layout/activity_webapp_0", R.layout.activity_webapp);
      sKeys.put("layout/activity_webkit_0", R.layout.activity_webkit);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
    }
  }
}
