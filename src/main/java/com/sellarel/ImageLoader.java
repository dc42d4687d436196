/*
 * Wraps Glide so a caller can load a URL, a drawable resource id or a circular avatar into an
 * ImageView with one static call. Each loading method builds a Glide request from the view's
 * context and ends it with into(...). loadUrlDefault, loadUrlWithExtra and displayImage all lead
 * to loadUrl. getInstance lazily creates one instance, and init and release have empty bodies, so
 * no call order is needed before loading.
 */
package com.sellarel;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sellarel.widget.GlideCircleTransform;

/**
 * 封装对图片加载框架的调用，抽取常用的加载逻辑
 */
public final class ImageLoader {

    /**
     * Declared volatile so the double-checked lock in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ImageLoader instance = null;

    /**
     * 占位图
     */
    public static Object placeholder = null;

    //初始化资源
    public static void init(Context mContext) {

    }

    /**
     * 加载网络图片
     *
     * @param url       图片路径
     * @param imageView
     */
    public static void loadUrl(String url, ImageView imageView) {
        // DiskCacheStrategy.SOURCE keeps the original downloaded data on disk instead of a resized
        // result. The same URL shown at another size is then decoded again from the cached source
        // without being fetched again.
        Glide.with(imageView.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    /**
     * 加载网络图片
     *
     * @param url
     * @param imageView
     */
    public static void loadUrlDefault(String url, ImageView imageView) {
        loadUrl(url, imageView);
    }

    /**
     * 加载本地图片
     *
     * @param id
     * @param imageView
     */
    public static void loadResource(int id, ImageView imageView) {

        Glide.with(imageView.getContext()).load(id).into(imageView);
    }

    /**
     * 加载本地图片
     *
     * @param id
     * @param imageView
     *            加载原始图片
     */
    public static void loadResourceSource(int id, ImageView imageView) {

        // asGif makes Glide decode the resource as an animated GIF, with the source data cached on
        // disk as in loadUrl.
        Glide.with(imageView.getContext()).load(id).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    /**
     * 加载网络图片
     *
     * @param path  图片路径
     * @param image
     * @param stop
     */
    public static void loadUrlWithExtra(String path, ImageView image, Object stop) {
        loadUrlDefault(path, image);
    }

    /**
     * 加载指定占位符的图片
     *
     * @param path        URL
     * @param image
     * @param placeholder
     */
    public static void loadUrlWithPlaceholder(String path, ImageView image, int placeholder) {
        // crossFade animates from the given placeholder drawable to the loaded image once it
        // arrives.
        Glide.with(image.getContext()).load(path).diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().placeholder(placeholder).into(image);
    }

    /**
     * 加载指定头像
     *
     * @param path
     * @param image
     */
    public static void loadCircleUrl(String path, ImageView image) {
        Context context = image.getContext();
        // GlideCircleTransform is applied to the decoded image. No disk cache strategy is set
        // here, so Glide's default applies, unlike loadUrl.
        Glide.with(context).load(path).transform(new GlideCircleTransform(context)).into(image);
    }

    /**
     * 加载网络图片
     *
     * @param path
     * @param imageView
     */
    public static void loadUrlInto(String path, ImageView imageView, SimpleTarget<Bitmap> into) {

        // The decoded Bitmap goes to the caller's target, not into the view; imageView only
        // supplies the Context for Glide.with.
        Glide.with(imageView.getContext()).load(path).asBitmap().into(into);
    }

    public static void displayImage(String url, ImageView imageView) {
        loadUrl(url, imageView);
    }

    public static ImageLoader getInstance() {
        // The outer check avoids taking the lock once the instance exists. The inner check stops
        // two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public static void release() {
    }

}
