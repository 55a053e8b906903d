/*
 * Marks the app-wide Glide module, with no custom options, for Glide's annotation processor.
 */
package com.drametor.tishi.image;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
