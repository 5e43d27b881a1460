package com.lanbelor.generalpurpose.utils.time;

/**
 * Holds one point of a schedule; each field is -1 when unset, and the constructors require at
 * least one to be set.
 */
public class SchedulerSlot
{
    private int dayOfMonth = -1; // the day of the month, -1 is not set, 1-31 is day in month
    private int dayOfWeek  = -1; // the day of the week: -1 is not set, 1-7 is day, 1 == sunday
    private int hourOfDay  = -1; // the hour of the day: -1 is not set, 0-23 is hour
    private int minute     = -1; // the minute in an hour -1 is not set, 0-59 is minute
    private int second     = -1; // the second in an minute -1 is not set, 0-59 is second

    /**
     * Leaves dayOfMonth at -1.
     */
    public SchedulerSlot(int dayOfWeek, int hourOfDay, int minute, int second) throws Exception
    {
        this(-1, dayOfWeek, hourOfDay, minute, second);
    }

    public SchedulerSlot(int dayOfMonth, int dayOfWeek, int hourOfDay, int minute, int second) throws Exception
    {
        // Only the all-unset case is rejected; any single set field makes a valid slot.
        if (dayOfMonth == -1 && dayOfWeek == -1 && hourOfDay == -1 && minute == -1 && second == -1)
        {
            throw new Exception("All timeframe configs are null");
        }

        if (dayOfMonth > -1 && (dayOfMonth > 31 || dayOfMonth < 1))
        {
            throw new Exception("SchedulerSlot illegal dayOfMonth :" + dayOfMonth);
        }
        else
        {
            this.dayOfMonth = dayOfMonth;
        }

        if (dayOfWeek > -1 && (dayOfWeek > 7 || dayOfWeek < 1))
        {
            throw new Exception("SchedulerSlot illegal dayOfWeek :" + dayOfWeek);
        }
        else
        {
            // Only a set day is shifted, so -1 stays unset. For example, input 1 (monday) becomes
            // 2, and 7 (sunday) becomes 1.
            if (dayOfWeek == -1)
            {
                this.dayOfWeek = dayOfWeek;
            }
            else
            {
                // input 1 == monday .. 7 == sunday is shifted to Calendar.DAY_OF_WEEK (1 == sunday)
                this.dayOfWeek = (dayOfWeek % 7) + 1;
            }
        }

        if (hourOfDay > -1 && (hourOfDay > 23 || hourOfDay < 0))
        {
            throw new Exception("SchedulerSlot illegal hourOfDay :" + hourOfDay);
        }
        else
        {
            this.hourOfDay = hourOfDay;
        }

        if (minute > -1 && (minute > 59 || minute < 0))
        {
            throw new Exception("SchedulerSlot illegal minute :" + minute);
        }
        else
        {
            this.minute = minute;
        }

        if (second > -1 && (second > 59 || second < 0))
        {
            throw new Exception("SchedulerSlot illegal second :" + second);
        }
        else
        {
            this.second = second;
        }
    }

    public int getDayOfMonth()
    {
        return dayOfMonth;
    }

    /**
     * Returns Calendar numbering (1 == sunday), not the monday-based constructor input.
     */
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

    public void setDayOfMonth(int dayOfMonth)
    {
        this.dayOfMonth = dayOfMonth;
    }

    /**
     * Stores the value as given, with no range check and no shift, so it takes Calendar numbering
     * like the getter.
     */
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
