package com.lanbelor.generalpurpose.utils.time;

public class SchedulerSlot
{
	private int dayOfWeek = -1;//1-7 (Calendar.DAY_OF_WEEK values)
	private int hourOfDay = -1;//0-23
	private int minute = -1;//0-59
	private int second = -1;//0-59

	public SchedulerSlot(int dayOfWeek, int hourOfDay, int minute, int second) throws Exception
	{
		if((dayOfWeek == -1) && (hourOfDay == -1) && (minute == -1) && (second == -1))
		{
			throw new Exception("All timeframe configs are null");
		}
		if((dayOfWeek > -1) && ((dayOfWeek > 7) || (dayOfWeek < 1)))
		{
			throw new Exception("SchedulerSlot illegal dayOfWeek :" + dayOfWeek);
		}
		this.dayOfWeek = dayOfWeek;
		if((hourOfDay > -1) && ((hourOfDay > 23) || (hourOfDay < 0)))
		{
			throw new Exception("SchedulerSlot illegal hourOfDay :" + hourOfDay);
		}
		this.hourOfDay = hourOfDay;
		if((minute > -1) && ((minute > 59) || (minute < 0)))
		{
			throw new Exception("SchedulerSlot illegal minute :" + minute);
		}
		this.minute = minute;
		if((second > -1) && ((second > 59) || (second < 0)))
		{
			throw new Exception("SchedulerSlot illegal second :" + second);
		}
		this.second = second;
	}

	public int getDayOfWeek()
	{
		return dayOfWeek;
	}

	public int getHourOfDay()
	{
		return hourOfDay;
	}

	public int getMinute()
	{
		return minute;
	}

	public int getSecond()
	{
		return second;
	}

	public void setDayOfWeek(int dayOfWeek)
	{
		this.dayOfWeek = dayOfWeek;
	}

	public void setHourOfDay(int hourOfDay)
	{
		this.hourOfDay = hourOfDay;
	}

	public void setMinute(int minute)
	{
		this.minute = minute;
	}

	public void setSecond(int second)
	{
		this.second = second;
	}
}
