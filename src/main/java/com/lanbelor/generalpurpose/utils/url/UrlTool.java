/*
 * Converts strings to and from URL-safe form in two ways: a fixed six-character percent
 * substitution done with regular expressions, and full form encoding through the standard
 * URLEncoder and URLDecoder with a given charset or UTF-8. Every method returns null unchanged
 * when given null.
 */
package com.lanbelor.generalpurpose.utils.url;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * basic function for URL encoding
 * 
 * 
 */
public final class UrlTool {
    
    private UrlTool() {
    }
    
    //非法的URL字符转义序列
    public static String escapeStr( String usedUrl ) {
        // Each pattern escapes its character because ?, ^ and the others are regex metacharacters.
        // For example, "a?b=c" becomes "a%3Fb%3Dc", and a percent sign already in the input is
        // left as is.
        if( usedUrl == null ) return usedUrl;
        
        usedUrl = usedUrl.replaceAll( "\\?" , "%3F" );
        usedUrl = usedUrl.replaceAll( "\\&" , "%26" );
        usedUrl = usedUrl.replaceAll( "\\:" , "%3A" );
        usedUrl = usedUrl.replaceAll( "\\/" , "%2F" );
        usedUrl = usedUrl.replaceAll( "\\=" , "%3D" );
        usedUrl = usedUrl.replaceAll( "\\^" , "%5E" );
        
        return usedUrl;
    }
    
    //非法的URL字符转义序列还原
    public static String unEscapeStr( String usedUrl ) {
        // Only upper-case escapes are matched, so "%3f" stays as it is. The backslash in each
        // replacement makes the character literal in the replaceAll replacement string.
        if( usedUrl == null ) return usedUrl;
        
        usedUrl = usedUrl.replaceAll( "%3F" , "\\?" );
        usedUrl = usedUrl.replaceAll( "%26" , "\\&" );
        usedUrl = usedUrl.replaceAll( "%3A" , "\\:" );
        usedUrl = usedUrl.replaceAll( "%2F" , "\\/" );
        usedUrl = usedUrl.replaceAll( "%3D" , "\\=" );
        usedUrl = usedUrl.replaceAll( "%5E" , "\\^" );
         
        return usedUrl;
    }
	
    public static final String DEFAULT_ENCODING = "UTF-8";
    /***default URL encoding with UTF-8***/
	public static String encodeUrl( String usedUrl , String encoding ) throws Exception {
		if( usedUrl == null ) return usedUrl;
		
		// This is form encoding, so a space becomes '+', and an unknown charset name throws.
		usedUrl = URLEncoder.encode( usedUrl , encoding );
		
		return usedUrl;
	}
	public static String encodeUrl( String usedUrl ) throws Exception {
		return encodeUrl( usedUrl , DEFAULT_ENCODING );
	}
	
	public static String decodeUrl( String usedUrl , String encoding ) throws Exception {
		if( usedUrl == null ) return usedUrl;
				
		// Decodes every %XX sequence and turns '+' into a space; a malformed escape makes the
		// decoder throw.
		usedUrl = URLDecoder.decode( usedUrl , encoding );
		
		return usedUrl;
	}
	public static String decodeUrl( String usedUrl ) throws Exception {
		return decodeUrl( usedUrl , DEFAULT_ENCODING );
	}
	
	/**
	 * Encodes a sample whose '^' becomes %5E and decodes it back, then shows that an empty string
	 * stays empty and that null prints as "null".
	 */
	public static void main( String args[] ) throws Exception {		
		String url = "1.2.40.0.34.3.1.1083.1.1^6058836";
		System.out.println( encodeUrl( url ) );
		
		url = "1.2.40.0.34.3.1.1083.1.1%5E6058836";
		System.out.println( decodeUrl( url ) );
		
		url = "";
		System.out.println( encodeUrl( url ) );
		
		url = null;
		System.out.println( encodeUrl( url ) );
		
	}
}
