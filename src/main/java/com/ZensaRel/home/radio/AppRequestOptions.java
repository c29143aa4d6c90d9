/*
 * Subclass of Glide's RequestOptions that redeclares each builder method with AppRequestOptions as
 * its return type, so chained calls keep this type, and adds static shortcuts that start a chain.
 * Each override forwards to the base method and casts the result. The cast relies on the base
 * returning this object or a clone of it, and Object.clone keeps the runtime class. Six
 * no-argument shortcuts build a fixed option set once, mark it with autoClone and return that same
 * instance on later calls. The other shortcuts return a new instance on each call, so one caller's
 * changes never reach another.
 */
package com.ZensaRel.home.radio;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Cloneable matters because clone() ends in Object.clone, which throws CloneNotSupportedException
 * for classes that do not implement it.
 */
public final class AppRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable
{

    // Avoids creating new instances for every ImageView load for the center crop transformation
    @Nullable
    private static AppRequestOptions centerCropTransform2;
    /**
     * Each of these fields, like the one above, stays null until its getter first runs, then holds
     * one shared autoClone-marked instance for the rest of the process.
     */
    @Nullable
    private static AppRequestOptions centerInsideTransform1;
    @Nullable
    private static AppRequestOptions circleCropTransform3;
    @Nullable
    private static AppRequestOptions fitCenterTransform0;
    @Nullable
    private static AppRequestOptions noAnimation5;
    @Nullable
    private static AppRequestOptions noTransformation4;


    /**
     * Returns a new instance on every call, since the transformation comes from the caller; only
     * the no-argument getters are cached.
     */
    public static AppRequestOptions bitmapTransform(@NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (new AppRequestOptions()).transform(transformation);
    }

    @CheckResult
    // can't use centerCrop, centerInside or fitCenter because those are already taken by RequestOptions
    public static AppRequestOptions centerCropTransform() {
        // Built on the first call only, and later calls return the same object. Because autoClone
        // was applied, chaining more options onto the result, such as
        // centerCropTransform().override(100), changes a copy and leaves the cached instance as it
        // was.
        if (centerCropTransform2 == null) {
            centerCropTransform2 = (new AppRequestOptions())
                    .centerCrop()
                    .autoClone();
        }

        return centerCropTransform2;
    }

    @CheckResult
    public static AppRequestOptions centerInsideTransform() {
        // Same build-once pattern as centerCropTransform, with centerInside as the single option.
        if (centerInsideTransform1 == null) {
            centerInsideTransform1 = (new AppRequestOptions())
                    .centerInside()
                    .autoClone();
        }

        return centerInsideTransform1;
    }

    @CheckResult
    public static AppRequestOptions circleCropTransform() {
        // Same build-once pattern; circleCrop is the only option set on the shared instance.
        if (circleCropTransform3 == null) {
            circleCropTransform3 = (new AppRequestOptions())
                    .circleCrop()
                    .autoClone();
        }

        return circleCropTransform3;
    }

    /**
     * Sets the resource class the load must decode to; a new instance per call.
     */
    public static AppRequestOptions decodeTypeOf(Class<?> clazz) {
        return new AppRequestOptions().decode(clazz);
    }

    public static AppRequestOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return new AppRequestOptions().diskCacheStrategy(diskCacheStrategy);
    }

    public static AppRequestOptions downsampleOf(@NonNull com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return new AppRequestOptions().downsample(strategy);
    }

    public static AppRequestOptions encodeFormatOf(@NonNull Bitmap.CompressFormat format) {
        return new AppRequestOptions().encodeFormat(format);
    }

    /**
     * IntRange is a lint hint, not a runtime check, so a value like 150 reaches encodeQuality
     * unchanged.
     */
    public static AppRequestOptions encodeQualityOf(@IntRange(from = 0L,to = 100L) int quality) {
        return new AppRequestOptions().encodeQuality(quality);
    }

    public static AppRequestOptions errorOf(@Nullable Drawable drawable) {
        return new AppRequestOptions().error(drawable);
    }

    @CheckResult
    public static AppRequestOptions fitCenterTransform() {
        // Same build-once pattern; fitCenter is the only option set.
        if (fitCenterTransform0 == null) {
            fitCenterTransform0 = (new AppRequestOptions())
                    .fitCenter()
                    .autoClone();
        }

        return fitCenterTransform0;
    }

    public static AppRequestOptions formatOf(@NonNull DecodeFormat format) {
        return new AppRequestOptions().format(format);
    }

    /**
     * The frame time is in microseconds, so a frame two seconds in is 2000000.
     */
    public static AppRequestOptions frameOf(@IntRange(from = 0L) long frameTimeMicros) {
        return new AppRequestOptions().frame(frameTimeMicros);
    }

    @CheckResult
    public static AppRequestOptions noAnimation() {
        // Built once like the transform getters; the shared instance has only dontAnimate set.
        if (noAnimation5 == null) {
            // can't use dontAnimate because that's already used by RequestOptions
            noAnimation5 = (new AppRequestOptions())
                    .dontAnimate()
                    .autoClone();
        }

        return noAnimation5;
    }

    @CheckResult
    public static AppRequestOptions noTransformation() {
        // Built once; dontTransform clears any transformation, so the shared instance carries
        // none.
        if (noTransformation4 == null) {
            // can't use dontTransform because that's already used by RequestOptions
            noTransformation4 = (new AppRequestOptions())
                    .dontTransform()
                    .autoClone();
        }

        return noTransformation4;
    }

    /**
     * Stores value under the option key in a new instance; on that instance, a second set with the
     * same key replaces the first value.
     */
    public static <T> AppRequestOptions option(@NonNull com.bumptech.glide.load.Option<T> option, @NonNull T value) {
        return new AppRequestOptions().set(option,value);
    }

    /**
     * The single-size override sets both width and height, so overrideOf(200) asks for a 200 by
     * 200 result; the two-argument overload below sets them separately.
     */
    public static AppRequestOptions overrideOf(int size) {
        return new AppRequestOptions().override(size);
    }

    public static AppRequestOptions overrideOf(int width,
                                               int height) {
        return new AppRequestOptions().override(width, height);
    }

    public static AppRequestOptions placeholderOf(@Nullable Drawable drawable) {
        return new AppRequestOptions().placeholder(drawable);
    }

    public static AppRequestOptions priorityOf(@NonNull Priority priority) {
        return new AppRequestOptions().priority(priority);
    }

    public static AppRequestOptions signatureOf(@NonNull Key signature) {
        return new AppRequestOptions().signature(signature);
    }

    /**
     * The multiplier scales the target size before loading: 0.5 on a 400 by 300 target loads at
     * 200 by 150. FloatRange is checked only by lint.
     */
    public static AppRequestOptions sizeMultiplierOf(@FloatRange(from = 0.0D,to = 1.0D) float sizeMultiplier) {
        return new AppRequestOptions().sizeMultiplier(sizeMultiplier);
    }

    public static AppRequestOptions skipMemoryCacheOf(boolean skipMemoryCache) {
        return new AppRequestOptions().skipMemoryCache(skipMemoryCache);
    }

    public static AppRequestOptions timeoutOf(@IntRange(from = 0L) int timeout) {
        return new AppRequestOptions().timeout(timeout);
    }

    /**
     * These resource-id overloads keep the drawable resource id on the options rather than a
     * Drawable object.
     */
    public static AppRequestOptions errorOf(@DrawableRes int resourceId) {
        return new AppRequestOptions().error(resourceId);
    }

    public static AppRequestOptions placeholderOf(@DrawableRes int resourceId) {
        return new AppRequestOptions().placeholder(resourceId);
    }

    @SafeVarargs
    public final AppRequestOptions transforms(com.bumptech.glide.load.Transformation<Bitmap>... transformations) {
        return (AppRequestOptions)super.transforms(transformations);
    }

    @NonNull
    public AppRequestOptions apply(@NonNull BaseRequestOptions<?> other) {
        // Copies every option that other has set onto this one. On a locked autoClone instance the
        // base works on a copy, so callers must use the return value rather than this.
        return (AppRequestOptions)super.apply(other);
    }

    @NonNull
    public AppRequestOptions autoClone() {
        // After this, any change first clones the object and changes the clone instead of
        // throwing; the cached getters rely on it to share one instance.
        return (AppRequestOptions)super.autoClone();
    }

    @NonNull
    public AppRequestOptions centerCrop() {
        return (AppRequestOptions)super.centerCrop();
    }

    @NonNull
    public AppRequestOptions centerInside() {
        return (AppRequestOptions)super.centerInside();
    }

    @NonNull
    public AppRequestOptions circleCrop() {
        return (AppRequestOptions)super.circleCrop();
    }

    @NonNull
    public AppRequestOptions decode(@NonNull Class<?> resourceClass) {
        return (AppRequestOptions)super.decode(resourceClass);
    }

    @NonNull
    public AppRequestOptions disallowHardwareConfig() {
        return (AppRequestOptions)super.disallowHardwareConfig();
    }

    @NonNull
    public AppRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (AppRequestOptions)super.diskCacheStrategy(strategy);
    }

    @NonNull
    public AppRequestOptions dontAnimate() {
        return (AppRequestOptions)super.dontAnimate();
    }

    @NonNull
    public AppRequestOptions dontTransform() {
        return (AppRequestOptions)super.dontTransform();
    }

    @NonNull
    public AppRequestOptions downsample(@NonNull com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return (AppRequestOptions)super.downsample(strategy);
    }

    @NonNull
    public AppRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (AppRequestOptions)super.encodeFormat(format);
    }

    @NonNull
    public AppRequestOptions encodeQuality(int quality) {
        return (AppRequestOptions)super.encodeQuality(quality);
    }

    @NonNull
    public AppRequestOptions error(@Nullable Drawable drawable) {
        return (AppRequestOptions)super.error(drawable);
    }

    @NonNull
    public AppRequestOptions error(@DrawableRes int resId) {
        return (AppRequestOptions)super.error(resId);
    }

    @NonNull
    public AppRequestOptions fallback(@Nullable Drawable drawable) {
        return (AppRequestOptions)super.fallback(drawable);
    }

    @NonNull
    public AppRequestOptions fallback(@DrawableRes int resId) {
        return (AppRequestOptions)super.fallback(resId);
    }

    @NonNull
    public AppRequestOptions fitCenter() {
        return (AppRequestOptions)super.fitCenter();
    }

    @NonNull
    public AppRequestOptions format(@NonNull DecodeFormat format) {
        return (AppRequestOptions)super.format(format);
    }

    @NonNull
    public AppRequestOptions frame(@IntRange(from = 0L) long frameTimeMicros) {
        return (AppRequestOptions)super.frame(frameTimeMicros);
    }

    @NonNull
    public AppRequestOptions lock() {
        // After lock, a change on an instance not marked autoClone throws IllegalStateException
        // instead of modifying it.
        return (AppRequestOptions)super.lock();
    }

    @NonNull
    public AppRequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (AppRequestOptions)super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    /**
     * The optional variants skip decoded types that have no matching transformation instead of
     * failing the load, unlike centerCrop and the other required transforms.
     */
    @NonNull
    public AppRequestOptions optionalCenterCrop() {
        return (AppRequestOptions)super.optionalCenterCrop();
    }

    @NonNull
    public AppRequestOptions optionalCenterInside() {
        return (AppRequestOptions)super.optionalCenterInside();
    }

    @NonNull
    public AppRequestOptions optionalCircleCrop() {
        return (AppRequestOptions)super.optionalCircleCrop();
    }

    @NonNull
    public AppRequestOptions optionalFitCenter() {
        return (AppRequestOptions)super.optionalFitCenter();
    }

    @NonNull
    public AppRequestOptions optionalTransform(@NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (AppRequestOptions)super.optionalTransform(transformation);
    }

    @NonNull
    public <Y> AppRequestOptions optionalTransform(@NonNull Class<Y> clazz, @NonNull com.bumptech.glide.load.Transformation<Y> transformation) {
        return (AppRequestOptions)super.optionalTransform(clazz,transformation);
    }

    @NonNull
    public AppRequestOptions override(int size) {
        return (AppRequestOptions)super.override(size);
    }

    @NonNull
    public AppRequestOptions override(int width, int height) {
        return (AppRequestOptions)super.override(width,height);
    }

    @NonNull
    public AppRequestOptions placeholder(@Nullable Drawable drawable) {
        return (AppRequestOptions)super.placeholder(drawable);
    }

    @NonNull
    public AppRequestOptions placeholder(@DrawableRes int resId) {
        return (AppRequestOptions)super.placeholder(resId);
    }

    @NonNull
    public AppRequestOptions priority(@NonNull Priority priority) {
        return (AppRequestOptions)super.priority(priority);
    }

    @NonNull
    public <Y> AppRequestOptions set(@NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y value) {
        return (AppRequestOptions)super.set(option,value);
    }

    @NonNull
    public AppRequestOptions signature(@NonNull Key key) {
        return (AppRequestOptions)super.signature(key);
    }

    @NonNull
    public AppRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (AppRequestOptions)super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    public AppRequestOptions skipMemoryCache(boolean skip) {
        return (AppRequestOptions)super.skipMemoryCache(skip);
    }

    @NonNull
    public AppRequestOptions theme(@NonNull Resources.Theme theme) {
        return (AppRequestOptions)super.theme(theme);
    }

    /**
     * The timeout is in milliseconds, so 2500 allows two and a half seconds.
     */
    @NonNull
    public AppRequestOptions timeout(int timeout) {
        return (AppRequestOptions)super.timeout(timeout);
    }

    @NonNull
    @SuppressWarnings({"unchecked","varargs"})
    public final AppRequestOptions transform(@NonNull com.bumptech.glide.load.Transformation<Bitmap>... transformations) {
        // Several transformations given together are applied in order as one combined
        // transformation; a single one behaves like transform(transformation).
        return (AppRequestOptions)super.transform(transformations);
    }

    @NonNull
    public <Y> AppRequestOptions transform(@NonNull Class<Y> clazz, @NonNull com.bumptech.glide.load.Transformation<Y> transformation) {
        return (AppRequestOptions)super.transform(clazz,transformation);
    }

    @NonNull
    public AppRequestOptions transform(@NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (AppRequestOptions)super.transform(transformation);
    }

    @NonNull
    public AppRequestOptions useAnimationPool(boolean useAnimationPool) {
        return (AppRequestOptions)super.useAnimationPool(useAnimationPool);
    }

    @NonNull
    public AppRequestOptions useUnlimitedSourceGeneratorsPool(boolean toggle) {
        return (AppRequestOptions)super.useUnlimitedSourceGeneratorsPool(toggle);
    }

    @NonNull
    public AppRequestOptions clone() {
        return (AppRequestOptions)super.clone();
    }
}
