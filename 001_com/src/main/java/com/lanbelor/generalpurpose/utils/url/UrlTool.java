package com.lanbelor.generalpurpose.utils.url;

public class UrlTool {

    /**
     * Escape a url.
     */
    public static String escapeStr(String usedUrl) {
        if (usedUrl == null) {
            return usedUrl;
        }

        usedUrl = usedUrl.replaceAll("\\?", "%3F");
        usedUrl = usedUrl.replaceAll("\\&", "%26");
        usedUrl = usedUrl.replaceAll("\\:", "%3A");
        usedUrl = usedUrl.replaceAll("\\/", "%2F");
        usedUrl = usedUrl.replaceAll("\\=", "%3D");

        return usedUrl;
    }

    /**
     * UnEscape a url.
     */
    public static String unEscapeStr(String usedUrl) {
        if (usedUrl == null) {
            return usedUrl;
        }

        usedUrl = usedUrl.replaceAll("%3F", "\\?");
        usedUrl = usedUrl.replaceAll("%26", "\\&");
        usedUrl = usedUrl.replaceAll("%3A", "\\:");
        usedUrl = usedUrl.replaceAll("%2F", "\\/");
        usedUrl = usedUrl.replaceAll("%3D", "\\=");

        return usedUrl;
    }
}
