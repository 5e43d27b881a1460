package com.lanbelor.generalpurpose.utils.bytes;

public class KPM {

	  // Knuth-Morris-Pratt search for pattern in data between startPos and endPos;
	  // an endPos <= 0 means the end of data
	  public static int indexOf(byte[] data, byte[] pattern, int startPos, int endPos) {
	    int[] failure = getFailure(pattern);

	    int j = 0;
	    if (endPos <= 0) {
	      endPos = data.length;
	    }
	    if (endPos > data.length) {
	      endPos = data.length;
	    }

	    for (int i = startPos; i < endPos; i++) {
	      while (j > 0 && pattern[j] != data[i]) {
	        j = failure[j - 1];
	      }
	      if (pattern[j] == data[i]) {
	        j++;
	      }
	      if (j == pattern.length) {
	        return i - pattern.length + 1;
	      }
	    }
	    return -1;
	  }

	  // builds the prefix (failure) table of the pattern
	  private static int[] getFailure(byte[] pattern) {
	    int[] failure = new int[pattern.length];

	    int j = 0;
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
