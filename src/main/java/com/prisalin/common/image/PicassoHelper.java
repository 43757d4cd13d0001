/*
 * Implements image loading with Picasso, following the same pattern as the Glide helper. Each
 * method starts from the Picasso instance for the context, loads a URL or File, chains options,
 * and ends with into(). Extra methods cover loads that bypass the memory cache, crop or fit
 * scaling, and a zoom transformation that scales the decoded bitmap. The crop, fit and zoom
 * methods pass the URL to Picasso as given rather than through checkPath.
 */
package com.prisalin.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.prisalin.common.utils.DrawableUtils;

import java.io.File;

public class PicassoHelper extends BaseImageHelper
{

    public Picasso getPicasso(Context context)
    {
        // Picasso.with returns one shared Picasso instance for the whole process, whichever
        // context is passed.
        return Picasso.with(context);
    }
    
    @Override
    public void loadImage(Context context, String url, ImageView img)
    {
        getPicasso(context).load(checkPath(url)).into(img);
    }

    @Override
    public void loadImage(Context context, File file, ImageView img)
    {
        getPicasso(context).load(file).into(img);
    }

    @Override
    public void loadImage(Context context, String url, int width, int height, ImageView imageView)
    {
        // resize decodes to exactly width by height. Without centerCrop or centerInside, an image
        // whose aspect ratio differs is stretched.
        getPicasso(context).load(checkPath(url)).resize(width, height).into(imageView);
    }

    @Override
    public void loadImage(Context context, File file, int width, int height, ImageView imageView)
    {
        getPicasso(context).load(file).resize(width, height).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView img, int errorId)
    {
        getPicasso(context).load(checkPath(url)).error(errorId).into(img);
    }

    @Override
    public void loadImage(Context context, File file, ImageView img, int errorId)
    {
        getPicasso(context).load(file).error(errorId).into(img);
    }

    @Override
    public void loadImage(Context context, String url, ImageView img, int placeholderId, int errorId)
    {
        getPicasso(context).load(checkPath(url)).placeholder(placeholderId).error(errorId).into(img);
    }

    @Override
    public void loadImage(Context context, File file, ImageView img, int placeholderId, int errorId)
    {
        getPicasso(context).load(file).placeholder(placeholderId).error(errorId).into(img);
    }

    @Override
    public void loadImage(Context context, String url, int width, int height, ImageView imageView, int placeholderId, int errorId)
    {
        getPicasso(context).load(checkPath(url)).resize(width, height).placeholder(placeholderId).error(errorId).into(imageView);
    }

    @Override
    public void loadImage(Context context, File file, int width, int height, ImageView imageView, int placeholderId, int errorId)
    {
        getPicasso(context).load(file).resize(width, height).placeholder(placeholderId).error(errorId).into(imageView);
    }

    /**
     * 加载图片且不缓存
     * 
     * @param url
     * @param imageView
     */
    public void loadImageNoCache(Context context, String url, ImageView imageView)
    {
        // NO_CACHE skips reading from the memory cache, and NO_STORE skips writing the result into
        // it. The disk and network caches are unaffected.
        getPicasso(context).load(checkPath(url)).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(imageView);
    }

    /**
     * 
     * imageView 的ScaleType为CENTER_CROP<br>
     * 
     * @param url
     * @param imageView
     * 
     */
    public void loadImageCenterCrop(Context context, String url, ImageView imageView)
    {
        // fit() waits until the ImageView has been measured and resizes to its size. centerCrop
        // needs a target size, and fit supplies it.
        getPicasso(context).load(url).fit().centerCrop().into(imageView);
    }

    /**
     * 
     * 显示图片 ImageView对应的是FIT_CENTER<br>
     * 
     * @param url
     * @param imageView
     * 
     */
    public void loadImageFitCenter(Context context, String url, ImageView imageView)
    {
        // centerInside scales the image down so all of it fits within the measured view size,
        // keeping its aspect ratio.
        getPicasso(context).load(url).fit().centerInside().into(imageView);
    }

    /**
     * 显示缩放后的图片<br>
     * 
     * @param url
     * @param scale
     * @param imageView
     * 
     */
    public void loadImageZoom(Context context, String url, final float scale, ImageView imageView)
    {
        // A new transformation is built on each call and captures the scale passed in.
        Transformation zoomTransformation = new Transformation()
        {
            @Override
            public Bitmap transform(Bitmap source)
            {
                // Picasso rejects a transformation that returns a new bitmap without recycling its
                // input. When zoomDrawable returns the same bitmap, it must not be recycled,
                // because it is the result.
                final Bitmap result = DrawableUtils.zoomDrawable(source, scale);
                // 返回新的 Bitmap 时需自行回收原图
                if (result != source)
                {
                    source.recycle();
                }

                return result;
            }

            @Override
            public String key()
            {
                // Picasso uses this string in its cache key; here it is the anonymous class name
                // followed by the scale.
                return getClass().getName() + scale;
            }
        };

        // Load the image now!
        getPicasso(context).load(url).transform(zoomTransformation).into(imageView);
    }

    /**
     * 显示缩放后的图片<br>
     * 
     * @param file
     * @param scale
     * @param imageView
     * 
     */
    public void loadImageZoom(Context context, File file, final float scale, ImageView imageView)
    {
        // Works like the URL variant above, but loads from a File.
        Transformation zoomTransformation = new Transformation()
        {
            @Override
            public Bitmap transform(Bitmap source)
            {
                final Bitmap result = DrawableUtils.zoomDrawable(source, scale);
                // 返回新的 Bitmap 时需自行回收原图
                if (result != source)
                {
                    source.recycle();
                }

                return result;
            }

            @Override
            public String key()
            {
                return getClass().getName();
            }
        };

        // Load the image now!
        getPicasso(context).load(file).transform(zoomTransformation).into(imageView);
    }

}
