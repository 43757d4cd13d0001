/*
 * Implements image loading with Glide. Each method builds a new request from Glide.with(context),
 * loads a URL string or a File, chains options, and ends with into(), which starts the load into
 * the view. Every String source goes through checkPath first, while File sources are passed as
 * given. Beyond the base overloads, it offers cache control, fade animation, thumbnails, scale
 * modes, GIF handling and a load listener, plus methods that clear Glide's disk and memory caches.
 * It keeps no state of its own.
 */
package com.prisalin.common.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

public class GlideHelper extends BaseImageHelper
{
    
    public RequestManager getGlide(Context context)
    {
        // Glide.with ties each request to the lifecycle of the given context, so requests made
        // from an Activity are paused or cleared along with it.
        return Glide.with(context);
    }
    
    /**
     * 加载网络图片
     * 
     * @param context
     * @param url
     * @param img
     */
    @Override
    public void loadImage(Context context, String url, ImageView img)
    {
        getGlide(context).load(checkPath(url)).into(img);
    }

    @Override
    public void loadImage(Context context, File file, ImageView img)
    {
        getGlide(context).load(file).into(img);
    }

    @Override
    public void loadImage(Context context, String url, int width, int height, ImageView imageView)
    {
        // override makes Glide decode at exactly width by height pixels instead of the measured
        // view size.
        getGlide(context).load(checkPath(url)).override(width, height).into(imageView);
    }

    @Override
    public void loadImage(Context context, File file, int width, int height, ImageView imageView)
    {
        getGlide(context).load(file).override(width, height).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView img, int errorId)
    {
        getGlide(context).load(checkPath(url)).error(errorId).into(img);
    }

    @Override
    public void loadImage(Context context, File file, ImageView img, int errorId)
    {
        getGlide(context).load(file).error(errorId).into(img);
    }

    @Override
    public void loadImage(Context context, String url, ImageView img, int placeholderId, int errorId)
    {
        // The order of placeholder and error in the chain does not matter; both are applied when
        // into() runs.
        getGlide(context).load(checkPath(url)).placeholder(placeholderId).error(errorId).into(img);
    }

    @Override
    public void loadImage(Context context, File file, ImageView img, int placeholderId, int errorId)
    {
        getGlide(context).load(file).placeholder(placeholderId).error(errorId).into(img);
    }

    @Override
    public void loadImage(Context context, String url, int width, int height, ImageView imageView, int placeholderId, int errorId)
    {
        getGlide(context).load(checkPath(url)).override(width, height).placeholder(placeholderId).error(errorId).into(imageView);
    }

    @Override
    public void loadImage(Context context, File file, int width, int height, ImageView imageView, int placeholderId, int errorId)
    {
        getGlide(context).load(file).override(width, height).placeholder(placeholderId).error(errorId).into(imageView);
    }


    /**
     * 加载图片且不使用内存缓存
     * 
     * @param url
     * @param imageView
     */
    public void loadImageNoCache(Context context, String url, ImageView imageView)
    {
        // Only the memory cache is skipped; the disk cache is still read and written.
        getGlide(context).load(checkPath(url)).skipMemoryCache(true).into(imageView);
    }
    
    /**
     * 加载图片且缓存全尺寸
     * 
     * @param url
     * @param imageView
     */
    public void loadImageCache(Context context, String url, ImageView imageView)
    {
        // DiskCacheStrategy.ALL keeps both the original source and the resized result on disk, so
        // later loads at other sizes can skip the network.
        getGlide(context).load(checkPath(url)).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }
    
    /**
     * 
     * 加载动画<br>
     * @param url
     * @param anim
     * @param imageView
     */
    public void loadImageAnim(Context context, String url, int anim, ImageView imageView)
    {
        // anim is an animation resource id that plays when the loaded image is shown.
        getGlide(context).load(checkPath(url)).animate(anim).into(imageView);

    }
    
    /**
     * 
     * 加载缩略图<br>
     * @param url
     * @param imageView
     */
    public void loadImageViewThumbnail(Context context, String url, ImageView imageView)
    {
        // With thumbnail(0.1f), a copy at 10% of the target size loads in parallel and shows until
        // the full image arrives. For example, a 400x300 view first gets a 40x30 version.
        getGlide(context).load(checkPath(url)).thumbnail(0.1f).into(imageView);
    }
    
    /**
     * 
     * imageView 的ScaleType为CENTER_CROP<br>
     * @param url
     * @param imageView
     */
    public void loadImageCenterCrop(Context context, String url, ImageView imageView)
    {
        getGlide(context).load(checkPath(url)).centerCrop().into(imageView);
    }
    
    /**
     * 
     * 显示图片 ImageView对应的是FIT_CENTER<br>
     * @param url
     * @param imageView
     */
    public void loadImageFitCenter(Context context, String url, ImageView imageView)
    {
        getGlide(context).load(checkPath(url)).fitCenter().into(imageView);
    }
    
    /**
     * 
     * 加载gif动态图片<br>
     * @param url
     * @param imageView
     */
    public void loadImageDynamicGif(Context context, String url, ImageView imageView)
    {
        // asGif decodes the source as an animated GIF, so all of its frames play.
        getGlide(context).load(checkPath(url)).asGif().into(imageView);
    }
    
    /**
     * 
     * 加载gif静态图片<br>
     * @param url
     * @param imageView
     */
    public void loadImageStaticGif(Context context, String url, ImageView imageView)
    {
        // asBitmap decodes a single still frame, so a GIF is shown as a static picture.
        getGlide(context).load(checkPath(url)).asBitmap().into(imageView);
    }
    
    /**
     * 
     * 监听图片加载中的事件<br>
     * @param url
     * @param imageView
     * @param listener
     */
    public void loadImageListener(Context context, String url, ImageView imageView, RequestListener<String, GlideDrawable> listener)
    {
        // A listener callback that returns true tells Glide the event is handled, so Glide skips
        // its own handling for that event.
        getGlide(context).load(checkPath(url)).listener(listener).into(imageView);
    }
    
    ///-----------------------------上面为加载图片、下面为界面中清除缓存

    /**
     * 清除磁盘缓存<br>
     */
    public void clearDiskCache(Context context)
    {
        // Glide requires this call to run off the main thread.
        Glide.get(context).clearDiskCache();
    }

    /**
     * 清除内存的缓存<br>
     */
    public void clearMemoryCache(Context context)
    {
        // Glide requires this call to run on the main thread.
        Glide.get(context).clearMemory();
    }

    
}
