/*
 * A RequestOptions subclass that adds static factories and narrows each override's return type to
 * GlideRequestOptions by casting the base result. Most factories build a fresh instance and set
 * one option, so a caller can start a chain with one static call and continue it. Six presets hold
 * shared instances instead. Each is built on its first call, stored in a static field and returned
 * on every later call. autoClone makes any mutating call on a shared preset act on a copy, so the
 * preset itself stays as built.
 */
package jp.selrerex.android.renew.presentation.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    /**
     * Preset caches, each null until its factory first runs, then set once and returned from then
     * on.
     */
    private static GlideRequestOptions fitCenterOptions;
    private static GlideRequestOptions centerInsideOptions;
    private static GlideRequestOptions centerCropOptions;
    private static GlideRequestOptions circleCropOptions;
    private static GlideRequestOptions noTransformationOptions;
    private static GlideRequestOptions noAnimationOptions;

    /**
     * This factory and the other non-cached ones create a new instance on each call, so changing
     * the result never affects another caller.
     */
    public static GlideRequestOptions decodeTypeOf(Class<?> resourceClass) {
        return new GlideRequestOptions().decode(resourceClass);
    }

    public static GlideRequestOptions diskCacheStrategyOf(DiskCacheStrategy diskCacheStrategy) {
        return new GlideRequestOptions().diskCacheStrategy(diskCacheStrategy);
    }

    public static GlideRequestOptions priorityOf(Priority priority) {
        return new GlideRequestOptions().priority(priority);
    }

    public static GlideRequestOptions placeholderOf(Drawable drawable) {
        return new GlideRequestOptions().placeholder(drawable);
    }

    public static GlideRequestOptions placeholderOf(int resourceId) {
        return new GlideRequestOptions().placeholder(resourceId);
    }

    public static GlideRequestOptions errorOf(Drawable drawable) {
        return new GlideRequestOptions().error(drawable);
    }

    public static GlideRequestOptions errorOf(int resourceId) {
        return new GlideRequestOptions().error(resourceId);
    }

    public static GlideRequestOptions skipMemoryCacheOf(boolean skipMemoryCache) {
        return new GlideRequestOptions().skipMemoryCache(skipMemoryCache);
    }

    /**
     * The size is in pixels. overrideOf(300, 200) loads at 300×200, and overrideOf(300) at
     * 300×300.
     */
    public static GlideRequestOptions overrideOf(int width, int height) {
        return new GlideRequestOptions().override(width, height);
    }

    public static GlideRequestOptions overrideOf(int size) {
        return new GlideRequestOptions().override(size);
    }

    public static GlideRequestOptions signatureOf(Key signature) {
        return new GlideRequestOptions().signature(signature);
    }

    public static GlideRequestOptions formatOf(DecodeFormat format) {
        return new GlideRequestOptions().format(format);
    }

    /**
     * The first call builds and auto-clones the preset. Later calls skip construction and return
     * the same object, so options added to it come back as a copy.
     */
    public static GlideRequestOptions noAnimation() {
        if (noAnimationOptions == null) {
            noAnimationOptions = new GlideRequestOptions().dontAnimate().autoClone();
        }

        return noAnimationOptions;
    }

    /**
     * Not cached, because each call carries its own transformation.
     */
    public static GlideRequestOptions bitmapTransform(Transformation<Bitmap> transformation) {
        return new GlideRequestOptions().transform(transformation);
    }

    /**
     * Uses the same lazy pattern as noAnimation, so all callers share one centre-crop instance.
     */
    public static GlideRequestOptions centerCropTransform() {
        if (centerCropOptions == null) {
            centerCropOptions = new GlideRequestOptions().centerCrop().autoClone();
        }

        return centerCropOptions;
    }

    /**
     * centerInside keeps the whole image within the target and only ever scales down.
     */
    public static GlideRequestOptions centerInsideTransform() {
        if (centerInsideOptions == null) {
            centerInsideOptions = new GlideRequestOptions().centerInside().autoClone();
        }

        return centerInsideOptions;
    }

    public static GlideRequestOptions circleCropTransform() {
        if (circleCropOptions == null) {
            circleCropOptions = new GlideRequestOptions().circleCrop().autoClone();
        }

        return circleCropOptions;
    }

    public static GlideRequestOptions downsampleOf(DownsampleStrategy strategy) {
        return new GlideRequestOptions().downsample(strategy);
    }

    public static GlideRequestOptions encodeFormatOf(Bitmap.CompressFormat format) {
        return new GlideRequestOptions().encodeFormat(format);
    }

    /**
     * Quality uses the Bitmap.compress scale of 0 to 100 and applies when transformed bitmaps are
     * written to the disk cache.
     */
    public static GlideRequestOptions encodeQualityOf(int quality) {
        return new GlideRequestOptions().encodeQuality(quality);
    }

    /**
     * fitCenter scales the image up or down until it fits entirely inside the target.
     */
    public static GlideRequestOptions fitCenterTransform() {
        if (fitCenterOptions == null) {
            fitCenterOptions = new GlideRequestOptions().fitCenter().autoClone();
        }

        return fitCenterOptions;
    }

    /**
     * The frame time is in microseconds, so 500_000 is half a second into a video.
     */
    public static GlideRequestOptions frameOf(long frameTimeMicros) {
        return new GlideRequestOptions().frame(frameTimeMicros);
    }

    public static GlideRequestOptions noTransformation() {
        if (noTransformationOptions == null) {
            noTransformationOptions = new GlideRequestOptions().dontTransform().autoClone();
        }

        return noTransformationOptions;
    }

    /**
     * Sets one typed option. T ties the value to the option's declared type at compile time.
     */
    public static <T> GlideRequestOptions option(Option<T> option, T value) {
        return new GlideRequestOptions().set(option, value);
    }

    public static GlideRequestOptions sizeMultiplierOf(float sizeMultiplier) {
        return new GlideRequestOptions().sizeMultiplier(sizeMultiplier);
    }

    public static GlideRequestOptions timeoutOf(int timeoutMs) {
        return new GlideRequestOptions().timeout(timeoutMs);
    }

    /**
     * Each override below calls the base method and casts. The cast holds because the base returns
     * this instance or, once autoClone is on, a clone, and cloning keeps the runtime class. Here,
     * values set in options replace this instance's values where both set them.
     */
    @Override
    public GlideRequestOptions apply(BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.apply(options);
    }

    /**
     * After this call, a mutating call leaves this object unchanged and returns a modified copy
     * instead. The cached presets depend on this.
     */
    @Override
    public GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }

    @Override
    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @Override
    public GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    /**
     * Returns an unlocked copy that can be changed freely, for example to customise one of the
     * presets.
     */
    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions decode(Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    public GlideRequestOptions disallowHardwareConfig() {
        return (GlideRequestOptions) super.disallowHardwareConfig();
    }

    /**
     * Controls what is kept in the disk cache: source data, the decoded result, both or nothing.
     */
    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    /**
     * Clears every transformation set so far, including the crop presets.
     */
    @Override
    public GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    /**
     * Decides how the source is scaled while decoding to reach the requested size.
     */
    @Override
    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    public GlideRequestOptions encodeFormat(Bitmap.CompressFormat format) {
        return (GlideRequestOptions) super.encodeFormat(format);
    }

    @Override
    public GlideRequestOptions encodeQuality(int quality) {
        return (GlideRequestOptions) super.encodeQuality(quality);
    }

    /**
     * error is shown on failure, and fallback is shown when the model is null. The int overloads
     * take drawable resource ids.
     */
    @Override
    public GlideRequestOptions error(int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }

    @Override
    public GlideRequestOptions error(Drawable drawable) {
        return (GlideRequestOptions) super.error(drawable);
    }

    @Override
    public GlideRequestOptions fallback(int resourceId) {
        return (GlideRequestOptions) super.fallback(resourceId);
    }

    @Override
    public GlideRequestOptions fallback(Drawable drawable) {
        return (GlideRequestOptions) super.fallback(drawable);
    }

    @Override
    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @Override
    public GlideRequestOptions format(DecodeFormat format) {
        return (GlideRequestOptions) super.format(format);
    }

    @Override
    public GlideRequestOptions frame(long frameTimeMicros) {
        return (GlideRequestOptions) super.frame(frameTimeMicros);
    }

    /**
     * After lock, changing this object throws IllegalStateException until a clone is taken.
     * autoClone is the variant that copies instead.
     */
    @Override
    public GlideRequestOptions lock() {
        return (GlideRequestOptions) super.lock();
    }

    /**
     * When true, loads succeed only from the cache and fail rather than fetch the source.
     */
    @Override
    public GlideRequestOptions onlyRetrieveFromCache(boolean flag) {
        return (GlideRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    /**
     * The optional crops are skipped for resource types with no matching transformation.
     * centerCrop and similar methods make such a load fail.
     */
    @Override
    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    public GlideRequestOptions optionalCircleCrop() {
        return (GlideRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @Override
    public GlideRequestOptions optionalTransform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.optionalTransform(transformation);
    }

    @Override
    public <Y> GlideRequestOptions optionalTransform(Class<Y> resourceClass, Transformation<Y> transformation) {
        return (GlideRequestOptions) super.optionalTransform(resourceClass, transformation);
    }

    /**
     * Sets width and height to the same value.
     */
    @Override
    public GlideRequestOptions override(int size) {
        return (GlideRequestOptions) super.override(size);
    }

    @Override
    public GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public GlideRequestOptions placeholder(int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    @Override
    public GlideRequestOptions placeholder(Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    @Override
    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public <Y> GlideRequestOptions set(Option<Y> option, Y value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    /**
     * The signature joins the cache key, so changing it makes earlier cached results miss.
     */
    @Override
    public GlideRequestOptions signature(Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    /**
     * This factor scales the target size, so 0.5 turns 400×300 into 200×150.
     */
    @Override
    public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * When true, the memory cache is neither read nor written for the load.
     */
    @Override
    public GlideRequestOptions skipMemoryCache(boolean flag) {
        return (GlideRequestOptions) super.skipMemoryCache(flag);
    }

    /**
     * The theme is used when resolving drawable resource ids such as placeholders.
     */
    @Override
    public GlideRequestOptions theme(Resources.Theme theme) {
        return (GlideRequestOptions) super.theme(theme);
    }

    @Override
    public GlideRequestOptions timeout(int timeoutMs) {
        return (GlideRequestOptions) super.timeout(timeoutMs);
    }

    @Override
    public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @Override
    public <Y> GlideRequestOptions transform(Class<Y> resourceClass, Transformation<Y> transformation) {
        return (GlideRequestOptions) super.transform(resourceClass, transformation);
    }

    @Override
    @SafeVarargs
    public final GlideRequestOptions transform(Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions) super.transform(transformations);
    }

    @Override
    @Deprecated
    @SafeVarargs
    public final GlideRequestOptions transforms(Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions) super.transforms(transformations);
    }

    /**
     * Selects the executor pool used for animated resource loads.
     */
    @Override
    public GlideRequestOptions useAnimationPool(boolean flag) {
        return (GlideRequestOptions) super.useAnimationPool(flag);
    }

    /**
     * Selects a source executor with no cap on its thread count.
     */
    @Override
    public GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }
}
