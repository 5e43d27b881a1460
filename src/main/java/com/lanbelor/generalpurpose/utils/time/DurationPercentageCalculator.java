/*
 * Tracks durations in milliseconds as a running min, max, total and count, plus a histogram of 144
 * buckets with fixed inclusive upper bounds from 1 to 11170000. Percentiles come from the bucket
 * counts, not from stored values. A static initializer builds the shared bound table and two
 * lookup tables once, and each instance copies the bounds into its own zero-count buckets. add
 * places a value in its bucket, and calculateP walks the cumulative counts to report a bucket
 * bound.
 */
package com.lanbelor.generalpurpose.utils.time;

import java.util.ArrayList;
import java.util.Random;

/**
 * Calculation of avg + percentage is done in memory.<br>
 * Maximum supported value is 11170000 ms (~3 h).
 */
public class DurationPercentageCalculator
{
	private int totalCount = 0;
	private long totalTime = 0;
	private int maxValue = Integer.MIN_VALUE;
	private int minValue = Integer.MAX_VALUE;
	private Sample[] listSamples = null;
	/**
	 * For each value below 10000, this holds the index of the smallest bound not below it, so add
	 * can jump straight to the bucket; the largest such index, 93, fits in a byte.
	 */
	private static final byte[] fastStack = new byte[10000];
	private static final int[] INT_SIZE = new int[]{9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999, Integer.MAX_VALUE};
	/**
	 * Indexed by decimal digit count; holds the index of the first bound with that many digits,
	 * e.g. 27 (bound 100) for 3.
	 */
	private static final int[] lengthPointer = new int[20];
	private static final int[] samplesDef = new int[]{10, 18, 18, 19, 15, 14, 10, 10, 10, 10, 10};
	/**
	 * Row i adds samplesDef[i] bounds spaced increasesDef[i] apart, continuing from the previous
	 * bound: 1..10 by 1, then 15..100 by 5, then 125..550 by 25, and so on up to 11170000.
	 */
	private static final int[] increasesDef = new int[]{1, 5, 25, 50, 100, 500, 1000, 5000, 10000, 100000, 1000000};
	private static Sample[] listSamplesDef = null;

	static
	{
		for(int i = 0; i < lengthPointer.length; i++)
		{
			lengthPointer[i] = -1;
		}
		ArrayList<Sample> list = new ArrayList<Sample>();
		int calc = 0;
		for(int i = 0; i < samplesDef.length; i++)
		{
			int increase = increasesDef[i];
			int samples = samplesDef[i];
			for(int j = 0; j < samples; j++)
			{
				calc += increase;
				list.add(new Sample(calc));
				int len = (calc + "").length();
				if(lengthPointer[len] == -1)
				{
					lengthPointer[len] = list.size() - 1;
				}
			}
		}
		listSamplesDef = list.toArray(new Sample[list.size()]);

		// Digit counts with no bound map to 0, so lookups fall back to scanning from the first
		// bucket.
		for(int i = 0; i < lengthPointer.length; i++)
		{
			if(lengthPointer[i] == -1)
			{
				lengthPointer[i] = 0;
			}
		}

		for(int i = 0; i < fastStack.length; i++)
		{
			for(int j = 0; j < listSamplesDef.length; j++)
			{
				Sample s = listSamplesDef[j];
				if(i <= s.value)
				{
					fastStack[i] = (byte)j;
					break;
				}
			}
		}
	}

	public DurationPercentageCalculator()
	{
		listSamples = new Sample[listSamplesDef.length];
		for(int i = 0; i < listSamples.length; i++)
		{
			listSamples[i] = new Sample(listSamplesDef[i].value);
		}
	}

	/**
	 * Decimal digit count of a non-negative value, found by comparing with 9, 99, 999 and so on;
	 * 12345 gives 5.
	 */
	private static int strSize(int in)
	{
		int i = 0;
		while(in > INT_SIZE[i])
		{
			i++;
		}
		return (i + 1);
	}

	public void add(int value)
	{
		if(value < minValue)
		{
			minValue = value;
		}
		if(value > maxValue)
		{
			maxValue = value;
		}
		totalTime += value;
		totalCount++;

		// The start index skips buckets whose bounds are surely below value: for 12345,
		// lengthPointer[5] points at bound 10000, and the scan stops at bound 13000.
		int start = 0;
		if(value < fastStack.length)
		{
			start = fastStack[value];
		}
		else
		{
			start = lengthPointer[strSize(value)];
		}

		for(int j = start; j < listSamples.length; j++)
		{
			Sample s = listSamples[j];
			if(value <= s.value)
			{
				s.count++;
				return;
			}
		}
		// Values above 11170000 reach here, yet they are already counted in the min, max, total
		// and count.
		System.err.println("Unable to add sample - out of range");
	}

	public int calculateP(int percentage)
	{
		if(percentage >= 100)
		{
			throw new IllegalArgumentException("percentage must be <= 100");
		}

		// This is the number of samples allowed below the result: with 200 samples and 50 percent
		// it is 100, so the bound of the bucket holding the 101st smallest sample is returned.
		int needCount = (int)(totalCount / 100d * percentage);

		int cnt = 0;
		int value = 0;

		for(Sample s : listSamples)
		{
			cnt += s.count;

			if(cnt > needCount)
			{
				value = s.value;
				break;
			}
		}
		if(value == 0)//if value 0 then take the highest possible entry
		{
			// With no samples added, cnt never passes needCount, so 11170000 is returned.
			value = listSamples[listSamples.length - 1].value;
		}

		return value;
	}

	public int avg()
	{
		// Integer division truncates the result; with no samples added it throws
		// ArithmeticException.
		return (int)(totalTime / totalCount);
	}

	public int min()
	{
		// Integer.MAX_VALUE until the first add.
		return minValue;
	}

	public int max()
	{
		// Integer.MIN_VALUE until the first add.
		return maxValue;
	}

	public long totalTime()
	{
		return totalTime;
	}

	public int totalCount()
	{
		return totalCount;
	}

	public final static class Sample
	{
		/**
		 * Inclusive upper bound of the bucket; count is how many added values fell into it.
		 */
		private int value = 0;
		private int count = 0;

		private Sample(int value)
		{
			this.value = value;
		}
	}

	public static void main(String[] args) throws Exception
	{
		Random random = new Random();

		// Times the adds and percentile calls together; the random values stay below 10000, so
		// every add uses fastStack.
		long stop = System.currentTimeMillis();
		DurationPercentageCalculator calc = new DurationPercentageCalculator();
		for(int i = 0; i < 10; i++)
		{
			calc.add(i);
		}

		int maxRand = 10000;
		for(int i = 0; i < 10000000; i++)
		{
			calc.add(random.nextInt(maxRand));
		}
		System.out.println("added in :" + (System.currentTimeMillis() - stop));
		System.out.println("min :" + calc.min() + ", max :" + calc.max() + ", avg :" + calc.avg());
		System.out.println("p5  :" + calc.calculateP(3));
		System.out.println("p5  :" + calc.calculateP(5));
		System.out.println("p10 :" + calc.calculateP(10));
		System.out.println("p50 :" + calc.calculateP(50));
		System.out.println("p75 :" + calc.calculateP(75));
		System.out.println("p90 :" + calc.calculateP(90));
		System.out.println("calcualted in :" + (System.currentTimeMillis() - stop));
	}
}
