/*
 * Glide module found through its @GlideModule annotation. registerComponents appends a loader
 * factory so that models of class h can be loaded as InputStream data.
 */
package com.ZensaRel.home.radio;

import android.content.Context;

import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

@GlideModule
public class SampleGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.append(com.google.firebase.storage.h.class, InputStream.class,
                new c.a.a.b.a.a_2.a_3());
    }
}
