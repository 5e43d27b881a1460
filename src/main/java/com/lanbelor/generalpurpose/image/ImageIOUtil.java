package com.lanbelor.generalpurpose.image;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;
import javax.imageio.stream.ImageOutputStream;

public class ImageIOUtil {

	/**
	 * writes the given image as jpeg into the given stream
	 * 
	 * @param os
	 * @param img
	 * @param quality compression quality, -1 keeps the writer's default
	 * @throws IOException
	 */
	public static void encodeJPEG( OutputStream os, BufferedImage img, float quality ) throws IOException {
		// find a jpg writer
		ImageWriter imageWriter = ImageIO.getImageWritersBySuffix( "jpeg" ).next();
		ImageOutputStream ios = ImageIO.createImageOutputStream( os );
		try {
			imageWriter.setOutput( ios );
			// and metadata
			IIOMetadata imageMetaData = imageWriter.getDefaultImageMetadata( new ImageTypeSpecifier( img ), null );

			JPEGImageWriteParam jpegParams = (JPEGImageWriteParam)imageWriter.getDefaultWriteParam();
			jpegParams.setCompressionMode( JPEGImageWriteParam.MODE_EXPLICIT );

			// from 0 to 1
			if( quality != -1 ) {
				jpegParams.setCompressionQuality( quality );
			}
			imageWriter.write( imageMetaData, new IIOImage( img, null, null ), jpegParams );

			// cleanup
			ios.flush();
		} finally {
			imageWriter.dispose();
			ios.close();
		}
	}

}
