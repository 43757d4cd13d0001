/*
 * Hands out one shared image helper for each ImageHelperType. A helper is created the first time
 * its type is requested and kept in a static map. Later calls return the cached instance.
 * createHelper() and createPicassoHelp() are typed shortcuts that cast the map entry to its
 * concrete class.
 */
package com.prisalin.common.image;

import java.util.HashMap;
import java.util.Map;

public class ImageManager
{
    private static ImageManager mInstance = null;
    
    private static Map<ImageHelperType, BaseImageHelper> mMap = new HashMap<ImageHelperType, BaseImageHelper>();
    
    private ImageManager()
    {
        
    }
    
    /**
     * 得到实例<br>
     * 
     * @return ImageManager
     */
    public static ImageManager getInstance()
    {
        // After taking the lock, the null check runs again, so a thread that waited for the lock
        // does not create a second instance.
        if (mInstance == null)
        {
            synchronized (ImageManager.class)
            {
                if (mInstance == null)
                {
                    mInstance = new ImageManager();
                }
            }
        }
        return mInstance;
    }
    
    /**
     * 创建图片加载的管理器<br>
     * 
     * @param type
     * @return BaseImageHelper
     */
    public BaseImageHelper createHelper(ImageHelperType type)
    {
        // Lookups go through the map, so two calls with ImageHelperType.Glide return the same
        // GlideHelper object.
        BaseImageHelper baseImageHelper = mMap.get(type);
        if (baseImageHelper == null)
        {
            switch (type)
            {
                // Glide 加载
                case Glide:
                    baseImageHelper = new GlideHelper();
                    break;
                // Picasso 加载
                case Picasso:
                    baseImageHelper = new PicassoHelper();
                    break;
                default:
                    break;
            }
            mMap.put(type, baseImageHelper);
        }
        return baseImageHelper;
    }
    
    /**
     * 创建Glide图片加载器<br>
     * 
     * @return GlideHelper
     */
    public GlideHelper createHelper()
    {
        // This cast holds because the Glide key is only ever filled with a GlideHelper.
        return (GlideHelper)createHelper(ImageHelperType.Glide);
    }
    
    /**
     * 创建Picasso图片加载器<br>
     * 
     * @return PicassoHelper
     */
    public PicassoHelper createPicassoHelp()
    {
        return (PicassoHelper)createHelper(ImageHelperType.Picasso);
    }
    
}
