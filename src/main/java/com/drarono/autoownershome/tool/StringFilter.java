/*
 * Fills the {0} and {1} placeholders of image URL templates: {0} gets 3 for brand images or the
 * given width otherwise, {1} gets 0. Null input becomes an empty string.
 */
package com.drarono.autoownershome.tool;

public class StringFilter {
    public static String filterBrandImage(String brandImage) {
        if (brandImage == null) {
            return "";
        }
        return brandImage.replace("{0}", "3");
    }

    public static String imgUrlFilter(String imgUrl, int width) {
        if (imgUrl == null) {
            return "";
        }
        return imgUrl.replace("{0}", width + "").replace("{1}", "0");
    }
}
