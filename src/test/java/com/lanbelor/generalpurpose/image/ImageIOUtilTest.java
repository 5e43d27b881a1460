/*
 * Encodes one noisy image with ImageIOUtil.encodeJPEG at quality 0.05 and 0.95 and checks that the
 * lower setting gives fewer bytes.
 */
package com.lanbelor.generalpurpose.image;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class ImageIOUtilTest {

	@Test
	void qualityChangesTheJpegSize() throws Exception {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		// A fixed seed makes the noise, and so the byte counts, the same on every run; noise
		// compresses poorly, which keeps the size gap clear.
		Random random = new Random(1);
		for (int x = 0; x < 64; x++)
			for (int y = 0; y < 64; y++)
				img.setRGB(x, y, random.nextInt(0xffffff));

		ByteArrayOutputStream low = new ByteArrayOutputStream();
		ByteArrayOutputStream high = new ByteArrayOutputStream();
		ImageIOUtil.encodeJPEG(low, img, 0.05f);
		ImageIOUtil.encodeJPEG(high, img, 0.95f);

		assertTrue(low.size() < high.size(), low.size() + " < " + high.size());
		// Both outputs must still decode as JPEG to a 64-pixel-wide image.
		for (ByteArrayOutputStream jpeg : new ByteArrayOutputStream[] {low, high})
			assertEquals(64, ImageIO.read(new ByteArrayInputStream(jpeg.toByteArray())).getWidth());
	}
}
