/*
 * Defines the image-loading contract. Every overload takes a Context and a target ImageView, and
 * loads from either a URL string or a File. Overloads can add a target pixel size, a placeholder
 * drawable id and an error drawable id. checkPath passes URL strings through
 * YDPStringUtils.checkString before loading.
 */
package com.prisalin.common.image;

import android.content.Context;
import android.widget.ImageView;

import com.prisalin.common.utils.YDPStringUtils;

import java.io.File;

public abstract  class BaseImageHelper 
{
    
    /**
     * 校验图片路径
     * 
     * @param url
     * @return
     */
    public String checkPath(String url)
    {
        // GlideHelper sends each String URL through this check before loading it.
        return YDPStringUtils.checkString(url);
    }

    public abstract void loadImage(Context context, String url, ImageView img);
    public abstract void loadImage(Context context, File file, ImageView img);

    /**
     * The width and height are target pixel dimensions for the decoded image.
     */
    public abstract void loadImage(Context context,String url, int width, int height, ImageView imageView);
    public abstract void loadImage(Context context,File file, int width, int height, ImageView imageView);

    public abstract void loadImage(Context context,String url, ImageView img, int errorId);
    public abstract void loadImage(Context context,File file, ImageView img, int errorId);

    /**
     * The placeholder shows while the load runs, and the error drawable replaces it if the load
     * fails.
     */
    public abstract void loadImage(Context context,String url, ImageView img, int placeholderId, int errorId);
    public abstract void loadImage(Context context,File file, ImageView img, int placeholderId, int errorId);

    public abstract void loadImage(Context context,String url, int width, int height, ImageView img, int placeholderId, int errorId);
    public abstract void loadImage(Context context,File file, int width, int height, ImageView img, int placeholderId, int errorId);

}
