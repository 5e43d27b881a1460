package com.lanbelor.generalpurpose.utils.flreadwrite;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/* reads the body of an http GET as InputStream (used by the FLReader for http references) */
public class DcmHttpClient {

	/**
	 * Returns the open body stream only for a 2xx status, and the caller must close it. Any other
	 * status disconnects and throws IOException. The timeout applies to the connect and again to
	 * each read.
	 */
	public InputStream getInput(URL url, int timeoutMillis) throws IOException
	{
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(timeoutMillis);
		conn.setReadTimeout(timeoutMillis);
		conn.setRequestMethod("GET");

		int status = conn.getResponseCode();
		if (status < 200 || status > 299)
		{
			conn.disconnect();
			throw new IOException("DcmHttpClient GET " + url + " answered " + status);
		}
		return conn.getInputStream();
	}
}
