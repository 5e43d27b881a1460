/*
 * Writes a fixed message to a file while taking its MD5 through a DigestOutputStream, then rereads
 * the file and compares the two digests, throwing on mismatch. It repeats the reread check after
 * renaming the file. Digests are compared as raw byte arrays; the hex form is only printed.
 */
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class testWrite {
	
	public static void main(String[] args) throws Exception {
		File f = new File("testFile.write");
		
		System.out.println("start to create new file :" + f.getAbsolutePath());
		f.createNewFile();
		System.out.println("file :" + f.getAbsolutePath() + ", created, open OutputStream...");
		BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(f));
		MessageDigest md = MessageDigest.getInstance("MD5");
		DigestOutputStream dos = new DigestOutputStream(os, md);
		byte[] bb = ("Hello storage - Example Suite is able to write to this FS".getBytes());
		System.out.println("outputStream to file :" + f.getAbsolutePath() + ", opened - start to write, size :" + bb.length + ".bytes");
		dos.write(bb);
		System.out.println("close output :" + f.getAbsolutePath());
		// Closing flushes the buffered bytes to disk, which the length report and reread below
		// depend on.
		dos.close();
				
		// digest() returns the 16-byte result and resets md, so it is called once.
		byte[] writeB = md.digest();
		String md5 = getMd5String(writeB);
		System.out.println("written MD5 :" + md5);
		
		System.out.println("read again :" + f.getAbsolutePath() + ", f.size :" + f.length() + ".bytes");
		byte[] readb = getMd5For(f);
		if(Arrays.equals(writeB, readb) == false) throw new Exception("MD5 mismatch - writeMd5 :" + getMd5String(writeB) + ", readMd5 :" + getMd5String(readb));
		System.out.println("MD5 MATCH for stored file - writeMd5 :" + getMd5String(writeB) + ", readMd5 :" + getMd5String(readb));
		
		
		System.out.println("rename :" + f.getAbsolutePath() + ", to :" + new File("testFile").getAbsolutePath());
		f.renameTo(new File("testFile"));
		readb = getMd5For(new File("testFile"));
		if(Arrays.equals(writeB, readb) == false) throw new Exception("MD5 mismatch - writeMd5 :" + getMd5String(writeB) + ", readMd5 :" + getMd5String(readb));
		System.out.println("MD5 MATCH for renamed file - writeMd5 :" + getMd5String(writeB) + ", readMd5 :" + getMd5String(readb));
		
		
	}
	
	
	/**
	 * Formats a 16-byte digest as 32 lowercase hex characters; any other length throws.
	 */
	private static String getMd5String(byte[] md5) {
		if (md5.length != 16) {
			throw new IllegalArgumentException("md5.length=" + md5.length);
		}
		char[] md5Hex = new char [2 * md5.length];
		for (int i = 0; i < md5.length; i++) {
			// The mask strips sign extension: byte 0xA3 (-93) shifts to -6, masks to 10 and gives
			// 'a', then the low nibble gives '3', so "a3".
			md5Hex[i<<1] = Character.forDigit((md5[i] >> 4) & 0xf,16);
			md5Hex[(i<<1) + 1] = Character.forDigit(md5[i] & 0xf,16);
		}
		return new String(md5Hex);
	}
	
	public static byte[] getMd5For(File f) throws Exception {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch(NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(f));
		DigestInputStream dis = new DigestInputStream(in, md);
		
		try {
			// Reading exactly the file's length pushes every byte through the digest stream.
			readOut(dis, (int) f.length());
		} finally {
			try {
				dis.close();
			} catch(IOException e) {
			}
		}
		
		return md.digest();
		
	}
	
	/**
	 * Reads and discards totLen bytes, so digesting happens only as a side effect of the reads; a
	 * totLen of zero or less reads nothing.
	 */
	private static void readOut(InputStream in, int totLen) throws IOException {
		byte[] buffer = new byte[2048];
		int len;
		int toRead = totLen;
		while(toRead > 0) {
			// For 5000 bytes the requests are at most 2048, 2048 and 904, and shorter reads just
			// loop again.
			len = in.read(buffer, 0, Math.min(toRead, buffer.length));
			// A stream ending before totLen bytes throws.
			if(len == -1) throw new EOFException();
			toRead -= len;
		}
	}
	

}
