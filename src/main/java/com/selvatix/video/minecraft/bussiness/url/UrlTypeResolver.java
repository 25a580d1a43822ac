/*
 * Singleton that maps a link to a type code by looking for fixed path markers anywhere in it.
 */
package com.selvatix.video.minecraft.bussiness.url;

/**
 * 专辑链接类型: "1" a video list, "2" an album, "3" a person's page, "" none of these.
 */
public class UrlTypeResolver {

    // Checked in this order; the first marker found in the link gives its type.
    private static final String[][] TYPES = {
            {"/list/", "1"},
            {"/album/", "2"},
            {"/user/", "3"},
    };

    private static final UrlTypeResolver instance = new UrlTypeResolver();

    public static UrlTypeResolver getInstance() {
        return instance;
    }

    public String resolveType(String url) {
        for (String[] type : TYPES) {
            if (url.contains(type[0])) {
                return type[1];
            }
        }
        return "";
    }

    private UrlTypeResolver() {
    }
}
