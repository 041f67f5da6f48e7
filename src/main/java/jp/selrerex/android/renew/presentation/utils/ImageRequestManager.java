/*
 * Narrows the return types of Glide's RequestManager so that chained image requests stay typed as
 * GlideRequestBuilder and ImageRequestManager instead of the base types. as() is the only place
 * that creates builders. The asX, download and load overrides cast whatever the base method
 * returns, so those casts hold only while the base methods build their requests through as().
 * Default options set on this manager are converted to GlideRequestOptions before the base class
 * stores them, so every request starts from that subclass.
 */
package jp.selrerex.android.renew.presentation.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class ImageRequestManager extends RequestManager {

    /**
     * Passes every collaborator straight to Glide's constructor; lifecycle and treeNode decide
     * when this manager's requests pause, resume or clear.
     */
    public ImageRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * The override only narrows the return type to this class so that calls can be chained; the
     * listener is added by the base class.
     */
    @Override
    public ImageRequestManager addDefaultRequestListener(RequestListener<Object> requestListener) {
        return (ImageRequestManager) super.addDefaultRequestListener(requestListener);
    }

    /**
     * Merges the given options into the current defaults, unlike setDefaultRequestOptions, which
     * replaces them.
     */
    @Override
    public synchronized ImageRequestManager applyDefaultRequestOptions(RequestOptions requestOptions) {
        return (ImageRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }

    /**
     * Creates the typed builder that the other overrides rely on; it receives this manager's glide
     * and context fields so that requests join this manager's lifecycle.
     */
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    /**
     * The cast succeeds because the base asBitmap obtains its builder from the as() override
     * above.
     */
    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public GlideRequestBuilder<File> asFile() {
        return (GlideRequestBuilder<File>) super.asFile();
    }

    @Override
    public GlideRequestBuilder<GifDrawable> asGif() {
        return (GlideRequestBuilder<GifDrawable>) super.asGif();
    }

    /**
     * Like downloadOnly, but the model is already applied to the returned builder.
     */
    @Override
    public GlideRequestBuilder<File> download(Object model) {
        return (GlideRequestBuilder<File>) super.download(model);
    }

    @Override
    public GlideRequestBuilder<File> downloadOnly() {
        return (GlideRequestBuilder<File>) super.downloadOnly();
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Bitmap bitmap) {
        return (GlideRequestBuilder<Drawable>) super.load(bitmap);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Drawable drawable) {
        return (GlideRequestBuilder<Drawable>) super.load(drawable);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.load(uri);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(File file) {
        return (GlideRequestBuilder<Drawable>) super.load(file);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    /**
     * The general load overload, for models that none of the typed overloads match.
     */
    @Override
    public GlideRequestBuilder<Drawable> load(Object model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    @Deprecated
    public GlideRequestBuilder<Drawable> load(URL url) {
        return (GlideRequestBuilder<Drawable>) super.load(url);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(byte[] model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    /**
     * Replaces all default options; setRequestOptions below wraps them before they are stored.
     */
    @Override
    public synchronized ImageRequestManager setDefaultRequestOptions(RequestOptions requestOptions) {
        return (ImageRequestManager) super.setDefaultRequestOptions(requestOptions);
    }

    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        // Options that are already GlideRequestOptions are passed through unchanged, so they are
        // not wrapped twice.
        if (!(toSet instanceof GlideRequestOptions)) {
            // Copies the plain options onto a fresh GlideRequestOptions; the object the caller
            // passed in is not changed.
            toSet = new GlideRequestOptions().apply(toSet);
        }
        super.setRequestOptions(toSet);
    }
}
