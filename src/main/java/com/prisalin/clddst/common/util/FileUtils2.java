package com.prisalin.clddst.common.util;

/**
 * The other version's name for BitmapUtils (getPath of a picked picture).
 */
public class FileUtils2 extends BitmapUtils {
}
