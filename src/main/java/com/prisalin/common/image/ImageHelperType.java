package com.prisalin.common.image;

/**
 * Keys the helper cache in ImageManager; a new value needs its own case in createHelper.
 */
public enum ImageHelperType
{
    Glide, //glide
    Picasso //Picasso
}
