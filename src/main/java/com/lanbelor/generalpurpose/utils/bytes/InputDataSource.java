/*
 * Presents bytes, Base64 text or an open stream as an activation DataSource, implementing both the
 * jakarta and the javax interface so either API can consume it. The byte and Base64 constructors
 * keep the data in memory and hand out a new stream on each getInputStream call, while the stream
 * constructor hands back the same stream every time.
 */
package com.lanbelor.generalpurpose.utils.bytes;

import jakarta.activation.DataSource;
import jakarta.xml.bind.DatatypeConverter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class InputDataSource implements DataSource, javax.activation.DataSource {
	private byte[] data = null;
    private String contentType = null;
    private InputStream sourceIn = null;
    
    public InputDataSource(String base64data, String contentType) throws Exception {
        // The Base64 text is decoded once here, so getInputStream works on the decoded bytes.
        data = DatatypeConverter.parseBase64Binary(base64data);
        this.contentType = contentType;
    }
    
    public InputDataSource(byte[] dataValue, String contentType) throws Exception {
    	// The array is kept as given, so later changes to it by the caller show through.
    	data = dataValue;
        this.contentType = contentType;
    }
    
    public InputDataSource(InputStream in, String contentType) throws Exception {
    	data = null;
        this.contentType = contentType;
        sourceIn = in;
    }
    
    @Override
    public String getContentType() {
        return contentType;
    }
    
    @Override
    public InputStream getInputStream() throws IOException {
    	if(sourceIn != null) {
    		// Every call returns this same object, so all readers share one read position.
    		return sourceIn;
    	} else {
    		return new ByteArrayInputStream(data);
    	}
    }
    
    @Override
    public String getName() {
        return "InputDataSource" + this.hashCode();
    }
    
    @Override
    public OutputStream getOutputStream() throws IOException {
        return null;
    }

}
