/*
 * Connects Glide to the app's SampleGlideModule: the constructor creates the module once, and
 * options, component registration and the manifest-parsing switch are all passed through to it. No
 * library modules are excluded, and the factory makes every RequestManager Glide builds a
 * GlideRequests, which MainActivityTest checks through Glide.with(activity).
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ZensaRel.home.radio.GlideRequests;
import com.ZensaRel.home.radio.SampleGlideModule;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

/**
 * The registration Glide's annotation processor writes for SampleGlideModule: Glide finds this
 * class by name, applies the app's module and hands out the app's GlideRequests.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final SampleGlideModule appGlideModule;

  /**
   * The context is not used; the module needs none to be built.
   */
  GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new SampleGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @NonNull
  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    // An empty set means no module class is left out.
    return Collections.emptySet();
  }

  @NonNull
  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    return new RequestManagerRetriever.RequestManagerFactory() {
      @NonNull
      @Override
      public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
          @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        return new GlideRequests(glide, lifecycle, treeNode, context);
      }
    };
  }
}
