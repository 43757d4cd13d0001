package com.prisalin.clddst.common.util;

/**
 * The other version's name for StringPadUtils.
 */
public class PadUtils extends StringPadUtils {
}
