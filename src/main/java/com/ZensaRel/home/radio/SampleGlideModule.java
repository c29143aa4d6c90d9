package com.ZensaRel.home.radio;

import android.content.Context;

import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.c_2;
import com.bumptech.glide.o.a_2;

import java.io.InputStream;

/**
 * Found by Glide's annotation processor. Through the registered factory, it lets Glide load
 * com.google.firebase.storage.h models as InputStream.
 */
@GlideModule
public class SampleGlideModule extends a_2 {
    @Override
    public void registerComponents(Context context, c_2 glide, Registry registry) {
        registry.d(com.google.firebase.storage.h.class, InputStream.class,
                new c.a.a.b.a.a_2.a_3());
    }
}
