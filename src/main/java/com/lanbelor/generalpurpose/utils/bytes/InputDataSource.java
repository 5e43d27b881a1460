package com.lanbelor.generalpurpose.utils.bytes;

import jakarta.activation.DataSource;
import jakarta.xml.bind.DatatypeConverter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class InputDataSource implements DataSource, javax.activation.DataSource {
	private byte[] data = null;
    private String ContentType = null;
    private InputStream sourceIn = null;
    
    public InputDataSource(String base64data, String ContentType) throws Exception {
        data = DatatypeConverter.parseBase64Binary(base64data);
        this.ContentType = ContentType;
    }
    
    public InputDataSource(byte[] dataValue, String ContentType) throws Exception {
    	data = dataValue;
        this.ContentType = ContentType;
    }
    
    public InputDataSource(InputStream in, String ContentType) throws Exception {
    	data = null;
        this.ContentType = ContentType;
        sourceIn = in;
    }
    
    @Override
    public String getContentType() {
        return ContentType;
    }
    
    @Override
    public InputStream getInputStream() throws IOException {
    	if(sourceIn != null) {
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
