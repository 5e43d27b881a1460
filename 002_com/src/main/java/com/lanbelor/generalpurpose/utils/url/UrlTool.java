package com.lanbelor.generalpurpose.utils.url;

/** collection methods dealing with URL-strings
 */
public final class UrlTool
{

    /** constructor */
    private UrlTool()
    {}

    /** replace reserved URL characters (? & : / =) by their percent-encoded form.
     * The substitution is hardcoded.
     */
    public static String escapeStr(String usedUrl)
    {
        if (usedUrl == null)
        {
            return usedUrl;
        }

        // replace reserved characters:
        usedUrl = usedUrl.replaceAll("\\?", "%3F");
        usedUrl = usedUrl.replaceAll("\\&", "%26");
        usedUrl = usedUrl.replaceAll("\\:", "%3A");
        usedUrl = usedUrl.replaceAll("\\/", "%2F");
        usedUrl = usedUrl.replaceAll("\\=", "%3D");
        return usedUrl;
    }

    /** re-translate from escaped URL to original URL */
    public static String unEscapeStr(String usedUrl)
    {
        if (usedUrl == null)
        {
            return usedUrl;
        }

        // re-translate reserved characters:
        usedUrl = usedUrl.replaceAll("%3F", "\\?");
        usedUrl = usedUrl.replaceAll("%26", "\\&");
        usedUrl = usedUrl.replaceAll("%3A", "\\:");
        usedUrl = usedUrl.replaceAll("%2F", "\\/");
        usedUrl = usedUrl.replaceAll("%3D", "\\=");
        return usedUrl;
    }

}
