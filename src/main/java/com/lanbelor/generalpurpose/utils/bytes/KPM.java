/*
 * Searches a byte pattern with the Knuth–Morris–Pratt method: getFailure builds a prefix table,
 * and each search reads the input once, falling back through the table on a mismatch. The pattern
 * must be non-empty, since pattern[0] is read at the first byte. On a match, the stream methods
 * leave the stream just past it.
 */
package com.lanbelor.generalpurpose.utils.bytes;

import com.lanbelor.generalpurpose.stl.STLGenUtils;
import com.lanbelor.generalpurpose.utils.SUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class KPM {
	public static int indexOf(byte[] input, byte[] pattern, int startIndex, int stopIndex) {
		int[] failure = getFailure(pattern);
		int j = 0;
		// A stop index of zero or less means the end of the array, and larger values are clamped;
		// the result is the start of the first match lying wholly below stop, or -1.
		int stop = stopIndex <= 0 ? input.length : stopIndex; 
		if(stop > input.length) stop = input.length;
		
		for (int i = startIndex; i < stop; i++) {
			while (j > 0 && pattern[j] != input[i]) {
				j = failure[j - 1];
			}
			if (pattern[j] == input[i]) {
				j++;
			}
			if (j == pattern.length) {
				return (i - pattern.length + 1);
			}
		}
		return -1;
	}
	
	public static int indexOf(InputStream input, byte[] pattern, int bufferSize) throws Exception {
		int[] failure = getFailure(pattern);
		int j = 0;
		int i = 0;
		int c;
		
		// At most bufferSize bytes are read, and the index returned counts from the first byte
		// read in this call.
		while((c = input.read()) != -1) {
			c = (byte) c; // compare as the signed byte the pattern holds
			while (j > 0 && pattern[j] != c) {
				j = failure[j - 1];
			}
			if (pattern[j] == c) {
				j++;
			}
			if (j == pattern.length) {
				return (i - pattern.length + 1);
			}
			
			i++;
			
			if(i >= bufferSize) {
				break;
			}
		}
		return -1;
	}
	
	public static long writeTo(InputStream input, byte[] pattern, OutputStream out, boolean writePattern, STLGenUtils stl) throws Exception {
		int[] failure = getFailure(pattern);
		int j = 0;
		long i = 0;
		int c;
		ByteArrayOutputStream outBuffer = null;
		
		// With writePattern false, bytes that may belong to the pattern are held in outBuffer
		// until a mismatch shows they are data; with true, every byte read goes straight to out,
		// the pattern included.
		if(!writePattern) {
			outBuffer = new ByteArrayOutputStream();
		}
		
		long totalStart = System.currentTimeMillis();
		long start2 = System.currentTimeMillis();
		boolean tr = stl.shouldLogTrace();
		
		if(stl.shouldLogDebug()) {
			stl.debug("KBM writeTo => stop pattern '" + new String(pattern) + "'");
		}
		
		try {
			while((c = input.read()) != -1) {
				c = (byte) c; // compare as the signed byte the pattern holds
				if(tr){
					if(i % 1048576 == 0) {
						long diff = System.currentTimeMillis() - start2;
						stl.trace("KBM writeTo => " + (i / 1048576) + " mb transfered - mb/sec :" + ((1.0f / diff) * 1000) + ", last mb in :" + SUtil.toTimeUnitString(diff));
						start2 = System.currentTimeMillis();
					}
				}

				
				while (j > 0 && pattern[j] != c) {
					j = failure[j - 1];
				}
				if (pattern[j] == c) {
					j++;
				}
				
				if(j > 0 && outBuffer != null) {
					outBuffer.write(c);
					// E.g. pattern "aab" on input "aaa": after the third a the buffer holds "aaa"
					// but j fell back to 2, so one "a" is written and "aa" kept.
					if(outBuffer.size() > j) {
						// the bytes before the last j are no longer part of a partial match
						byte[] buffered = outBuffer.toByteArray();
						out.write(buffered, 0, buffered.length - j);
						outBuffer.reset();
						outBuffer.write(buffered, buffered.length - j, j);
					}
				} else {
					// j is back to zero, so the held bytes were data and are written ahead of c to
					// keep the order.
					if(outBuffer != null && outBuffer.size() > 0) {
						out.write(outBuffer.toByteArray());
						outBuffer.reset();
					}
					
					out.write(c);
				}
				
				if (j == pattern.length) {
					// Returns before the buffered pattern is flushed, so the pattern never reaches
					// out when writePattern is false; "--X" in "a--b--X" writes "a--b" and returns
					// 4.
					return (i - pattern.length + 1);
				}
				
				i++;
			}
			if(outBuffer != null) {
				// a partial match at the end of the stream is data
				outBuffer.writeTo(out);
			}
		} finally {
			if(stl.shouldLogDebug()) {
				long diff = System.currentTimeMillis() - totalStart;
				float mbs = ((float)i / 1048576f);
				stl.debug("KBM writeTo => " + mbs + " mb transfered - mb/sec :" + ((mbs/diff) * 1000) + ", all in :" + SUtil.toTimeUnitString(diff));
			}
		}
		
		return -1;
	}

	private static int[] getFailure(byte[] pattern) {
		int[] failure = new int[pattern.length];
		int j = 0;

		// failure[i] is the length of the longest proper prefix of the pattern that ends at i,
		// e.g. "ABAB" gives [0,0,1,2].
		for (int i = 1; i < pattern.length; i++) {
			while (j > 0 && pattern[j] != pattern[i]) {
				j = failure[j - 1];
			}
			if (pattern[j] == pattern[i]) {
				j++;
			}
			failure[i] = j;
		}

		return failure;
	}
	
}
