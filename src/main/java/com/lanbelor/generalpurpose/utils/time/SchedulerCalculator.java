/*
 * Computes the next moment a scheduled job should run from a set of SchedulerSlot entries. Slots
 * are registered through add, which fixes one RunPer granularity from the coarsest field the first
 * slot sets, rejects slots of any other granularity and turns unset fields into 0.
 * getNextDateToExecute dispatches on that granularity to one setNext method. That method moves a
 * Calendar forward in place to the first slot later than now or, failing that, wraps to the
 * first-added slot in the next month, week, day, hour or minute. The getNextMillis methods turn
 * that date into a delay.
 */
package com.lanbelor.generalpurpose.utils.time;

import com.lanbelor.generalpurpose.stl.STLGenUtilSysOut;
import com.lanbelor.generalpurpose.stl.STLGenUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SchedulerCalculator
{

    public static enum RunPer
    {
        MONTH, DAY, HOUR, MINUTE, SECOND;
    }

    /**
     * Null until the first add; after that it stays fixed and every later slot must derive the
     * same value, so whenever this is set the slot list is non-empty and slots.get(0) in the
     * setNext methods has an element.
     */
    private RunPer runPer = null;

    /**
     * Kept in insertion order and never sorted; each setNext method takes the first slot in this
     * order that lies after now and otherwise falls back to slots.get(0), so adding slots in
     * ascending time order is what makes the match the earliest one.
     */
    private ArrayList<SchedulerSlot> slots = new ArrayList<SchedulerSlot>();

    public long getNextMillisToExecute(STLGenUtils stl) throws Exception
    {
        // The fresh Date below is taken after the search, so the delay is measured from a slightly
        // later instant than the one the slot search started from.
        Date newDate = getNextDateToExecute(stl);
        return newDate.getTime() - (new Date()).getTime();
    }
    public long getNextMillisToExecute(STLGenUtils stl, Calendar calNow) throws Exception
    {
        // The clone keeps the starting instant because getNextDateToExecute moves calNow itself
        // forward; subtracting calNow afterwards would always give 0.
        Calendar calNowClone = (Calendar)calNow.clone();
        Date newDate = getNextDateToExecute(stl, calNow);
        return newDate.getTime() - calNowClone.getTime().getTime();
    }

    public Date getNextDateToExecute(STLGenUtils stl) throws Exception
    {
        return getNextDateToExecute(stl, null);
    }

    /**
     * The given calendar is modified: the returned Date is calNow's own time after the setNext
     * method moved it; with a null calNow the current local time is used instead.
     */
    public Date getNextDateToExecute(STLGenUtils stl, Calendar calNow) throws Exception
    {
        if (runPer == null)
        {
            throw new Exception("RunPer not set - you should only use the 'public boolean add(SchedulerSlot e)' method ");
        }

        if (calNow == null)
        {
            calNow = Calendar.getInstance();
        }
        stl.debug("SchedulerCalculator.getNextDateToExecute - calcualted now is: " + calNow.getTime() + ", runPer: " + runPer);

        if (runPer == RunPer.SECOND)
        {
            setNextSecond(calNow, stl);
        }
        else if (runPer == RunPer.MINUTE)
        {
            setNextMinute(calNow, stl);
        }
        else if (runPer == RunPer.HOUR)
        {
            setNextHour(calNow, stl);
        }
        else if (runPer == RunPer.DAY)
        {
            setNextDay(calNow, stl);
        }
        else if (runPer == RunPer.MONTH)
        {
            setNextDayMonth(calNow, stl);
        }

        stl.debug("SchedulerCalculator.getNextDateToExecute - next try at: " + calNow.getTime());
        // No branch touches MILLISECOND, so the returned time keeps the millisecond part calNow
        // had on entry.
        return calNow.getTime();
    }

    public void add(SchedulerSlot e) throws Exception
    {
        if (runPer == null)
        {
            // Granularity comes from the coarsest field set: day of month gives MONTH, else day of
            // week gives DAY, else hour gives HOUR, else minute gives MINUTE, else SECOND; for
            // example new SchedulerSlot(-1, 0, -1, -1) has only hourOfDay set, so RunPer becomes
            // HOUR.
            runPer = e.getDayOfMonth() != -1 ? RunPer.MONTH : (e.getDayOfWeek() != -1 ? RunPer.DAY : (e.getHourOfDay() != -1 ? RunPer.HOUR : (e.getMinute() != -1 ? RunPer.MINUTE : RunPer.SECOND)));
        }
        else
        {
            RunPer runPerCheck = e.getDayOfMonth() != -1 ? RunPer.MONTH : (e.getDayOfWeek() != -1 ? RunPer.DAY : (e.getHourOfDay() != -1 ? RunPer.HOUR : (e.getMinute() != -1 ? RunPer.MINUTE : RunPer.SECOND)));
            // A mismatch throws before any field is rewritten or the slot stored, so the
            // calculator is left as it was.
            if  (runPerCheck != runPer)
                throw new Exception("Only one RunPer is allowed - having: " + runPer + " and got now: " + runPerCheck);
        }

        // From here the passed slot itself is changed: each field still -1 becomes 0, so the HOUR
        // slot above runs at minute 0, second 0, and the search methods can compare fields without
        // checking for -1.
        if (e.getDayOfMonth() == -1)
        {
            e.setDayOfMonth(0);
        }

        if (e.getDayOfWeek() == -1)
        {
            e.setDayOfWeek(0);
        }

        if (e.getHourOfDay() == -1)
        {
            e.setHourOfDay(0);
        }

        if (e.getMinute() == -1)
        {
            e.setMinute(0);
        }

        if (e.getSecond() == -1)
        {
            e.setSecond(0);
        }

        slots.add(e);
    }

    private void setNextDayMonth(Calendar calNow, STLGenUtils stl)
    {
        SchedulerSlot nextDayMonthSlot = null;
        for (SchedulerSlot slot: slots)
        {
            // Only a day of month strictly after today's qualifies; this branch does not compare
            // the time of day.
            if (slot.getDayOfMonth() > calNow.get(Calendar.DAY_OF_MONTH))
            {
                // Days beyond the current month's length are clamped to its last day, e.g. a slot
                // for day 31 seen on the 10th of a 30-day month is set to the 30th.
                if (slot.getDayOfMonth() > calNow.getActualMaximum(Calendar.DAY_OF_MONTH))
                {
                    calNow.set(Calendar.DAY_OF_MONTH, calNow.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
                else
                {
                    calNow.set(Calendar.DAY_OF_MONTH, slot.getDayOfMonth());
                }
                calNow.set(Calendar.HOUR_OF_DAY, slot.getHourOfDay());
                calNow.set(Calendar.MINUTE, slot.getMinute());
                calNow.set(Calendar.SECOND, slot.getSecond());
                nextDayMonthSlot = slot;
                stl.trace("SchedulerCalculator.setNextDayMonth - day in month is matching - having new next slot: " + calNow.getTime());
                break;
            }
        }

        if (nextDayMonthSlot == null)
        {
            nextDayMonthSlot = slots.get(0);
            calNow.set(Calendar.DAY_OF_MONTH, 1); // the 31st plus one month must not overflow into the month after
            // For December the month becomes 12, which the lenient default Calendar rolls over
            // into January of the next year.
            calNow.set(Calendar.MONTH, calNow.get(Calendar.MONTH) + 1);
            calNow.set(Calendar.HOUR_OF_DAY, nextDayMonthSlot.getHourOfDay());
            calNow.set(Calendar.MINUTE, nextDayMonthSlot.getMinute());
            calNow.set(Calendar.SECOND, nextDayMonthSlot.getSecond());
            // The length check runs after the month moved, so the clamp uses the new month's last
            // day.
            if (nextDayMonthSlot.getDayOfMonth() > calNow.getActualMaximum(Calendar.DAY_OF_MONTH))
            {
                calNow.set(Calendar.DAY_OF_MONTH, calNow.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            else
            {
                calNow.set(Calendar.DAY_OF_MONTH, nextDayMonthSlot.getDayOfMonth());
            }
            stl.trace("SchedulerCalculator.setNextDayMonth - NO day did match - reset month to slot: " + calNow.getTime());
        }
    }

    private void setNextDay(Calendar calNow, STLGenUtils stl)
    {
        SchedulerSlot nextDaySlot = null;
        calNow.setFirstDayOfWeek(Calendar.SUNDAY); // the slots count the week from Sunday (1) to Saturday (7)
        for (SchedulerSlot slot: slots)
        {
            // The clauses compare (day of week, hour, minute, second) from the left, so a slot
            // qualifies when it is later than now within the current Sunday-to-Saturday week.
            if (   slot.getDayOfWeek() > calNow.get(Calendar.DAY_OF_WEEK)
                || (slot.getDayOfWeek() == calNow.get(Calendar.DAY_OF_WEEK) && slot.getHourOfDay() > calNow.get(Calendar.HOUR_OF_DAY))
                || (slot.getDayOfWeek() == calNow.get(Calendar.DAY_OF_WEEK) && slot.getHourOfDay() == calNow.get(Calendar.HOUR_OF_DAY) && slot.getMinute() > calNow.get(Calendar.MINUTE))
                || (slot.getDayOfWeek() == calNow.get(Calendar.DAY_OF_WEEK) && slot.getHourOfDay() == calNow.get(Calendar.HOUR_OF_DAY) && slot.getMinute() == calNow.get(Calendar.MINUTE) & slot.getSecond() > calNow.get(Calendar.SECOND))
               )
            {
                // Setting DAY_OF_WEEK keeps the calendar in the same week, which with Sunday as
                // its first day moves it forward to the slot's weekday.
                calNow.set(Calendar.DAY_OF_WEEK, slot.getDayOfWeek());
                calNow.set(Calendar.HOUR_OF_DAY, slot.getHourOfDay());
                calNow.set(Calendar.MINUTE, slot.getMinute());
                calNow.set(Calendar.SECOND, slot.getSecond());
                nextDaySlot = slot;
                stl.trace("SchedulerCalculator.setNextDay - day is matching - having new next slot: " + calNow.getTime());
                break;
            }
        }

        if (nextDaySlot == null)
        {
            nextDaySlot = slots.get(0);
            // Example: today Friday (6) and first slot Monday (2) give 2 - 6 = -4, so day becomes
            // 7 - 6 + 2 = 3 and the add lands on Monday; a slot on today's weekday at an earlier
            // time gives 0 and thus 7, the same weekday next week.
            int day = nextDaySlot.getDayOfWeek() - calNow.get(Calendar.DAY_OF_WEEK);
            if (day <= 0)
            {
                day = 7 - calNow.get(Calendar.DAY_OF_WEEK) + nextDaySlot.getDayOfWeek();
            }
            // Unlike set, add carries over into the following week, month and year.
            calNow.add(Calendar.DAY_OF_WEEK, day);
            calNow.set(Calendar.HOUR_OF_DAY, nextDaySlot.getHourOfDay());
            calNow.set(Calendar.MINUTE, nextDaySlot.getMinute());
            calNow.set(Calendar.SECOND, nextDaySlot.getSecond());
            stl.trace("SchedulerCalculator.setNextDay - NO day did match - reset day to slot: " + calNow.getTime());
        }
    }

    private void setNextHour(Calendar calNow, STLGenUtils stl)
    {
        SchedulerSlot nextHourSlot = null;
        for (SchedulerSlot slot: slots)
        {
            // Same left-to-right comparison on (hour, minute, second), so a slot qualifies when it
            // is later than now within today.
            if (   slot.getHourOfDay() > calNow.get(Calendar.HOUR_OF_DAY)
                || (slot.getHourOfDay() == calNow.get(Calendar.HOUR_OF_DAY) && slot.getMinute() > calNow.get(Calendar.MINUTE))
                || (slot.getHourOfDay() == calNow.get(Calendar.HOUR_OF_DAY) && slot.getMinute() == calNow.get(Calendar.MINUTE) && slot.getSecond() > calNow.get(Calendar.SECOND))
               )
            {
                calNow.set(Calendar.HOUR_OF_DAY, slot.getHourOfDay());
                calNow.set(Calendar.MINUTE, slot.getMinute());
                calNow.set(Calendar.SECOND, slot.getSecond());
                nextHourSlot = slot;
                stl.trace("SchedulerCalculator.setNextHour - hour is matching - having new next slot: " + calNow.getTime());
                break;
            }
        }

        if (nextHourSlot == null)
        {
            nextHourSlot = slots.get(0);
            // Example: at 22:30 with a first slot at hour 1, 1 - 22 = -21, so hour becomes 24 - 22
            // + 1 = 3 and adding three hours reaches 01:30 the next day before minute and second
            // are set; an equal hour gives 24.
            int hour = nextHourSlot.getHourOfDay() - calNow.get(Calendar.HOUR_OF_DAY);
            if (hour <= 0)
            {
                hour = 24 - calNow.get(Calendar.HOUR_OF_DAY) + nextHourSlot.getHourOfDay();
            }
            calNow.add(Calendar.HOUR_OF_DAY, hour);
            calNow.set(Calendar.MINUTE, nextHourSlot.getMinute());
            calNow.set(Calendar.SECOND, nextHourSlot.getSecond());
            stl.trace("SchedulerCalculator.setNextHour - NO hour did match - reset hour to slot: " + calNow.getTime());
        }
    }

    private void setNextMinute(Calendar calNow, STLGenUtils stl)
    {
        SchedulerSlot nextMinuteSlot = null;
        for (SchedulerSlot slot: slots)
        {
            // A slot qualifies when its (minute, second) is later than now within the current
            // hour.
            if (   slot.getMinute() > calNow.get(Calendar.MINUTE)
                || (slot.getMinute() == calNow.get(Calendar.MINUTE) && slot.getSecond() > calNow.get(Calendar.SECOND))
               )
            {
                calNow.set(Calendar.MINUTE, slot.getMinute());
                calNow.set(Calendar.SECOND, slot.getSecond());
                nextMinuteSlot = slot;
                stl.trace("SchedulerCalculator.setNextMinute - minute is matching - having new next slot: " + calNow.getTime());
                break;
            }
        }

        if (nextMinuteSlot == null)
        {
            nextMinuteSlot = slots.get(0);
            // Example: at 12:45:10 with a first slot at minute 5, second 0, min becomes 60 - 45 +
            // 5 = 20, giving 13:05:10 and then 13:05:00 once the second is set.
            int min = nextMinuteSlot.getMinute() - calNow.get(Calendar.MINUTE);
            if (min <= 0)
            {
                min = 60 - calNow.get(Calendar.MINUTE) + nextMinuteSlot.getMinute();
            }
            calNow.add(Calendar.MINUTE, min);
            calNow.set(Calendar.SECOND, nextMinuteSlot.getSecond());
            stl.trace("SchedulerCalculator.setNextMinute - NO minute did match - reset minute to slot: " + calNow.getTime());
        }
    }

    private void setNextSecond(Calendar calNow, STLGenUtils stl)
    {
        SchedulerSlot nextSecondSlot = null;
        for (SchedulerSlot slot: slots)
        {
            if (slot.getSecond() > calNow.get(Calendar.SECOND))
            {
                calNow.set(Calendar.SECOND, slot.getSecond());
                nextSecondSlot = slot;
                stl.trace("SchedulerCalculator.setNextSecond - second is matching - having new next slot: " + calNow.getTime());
                break;
            }
        }

        if (nextSecondSlot == null)
        {
            nextSecondSlot = slots.get(0);
            // Example: at second 50 with a first slot at second 10, sec becomes 60 - 50 + 10 = 20,
            // so the result is second 10 of the next minute.
            int sec = nextSecondSlot.getSecond() - calNow.get(Calendar.SECOND);
            if (sec <= 0)
            {
                sec = 60 - calNow.get(Calendar.SECOND) + nextSecondSlot.getSecond();
            }
            calNow.add(Calendar.SECOND, sec);
            stl.trace("SchedulerCalculator.setNextSecond - NO minute did match - reset second to slot: " + calNow.getTime());
        }
    }

    public RunPer getRunPer()
    {
        return runPer;
    }

    /**
     * only for testing
     */
    public static void main(String[] args) throws Exception
    {
        // Each block prints the next run for one slot: the first, with only hour 0 set, is HOUR
        // and yields the next midnight; the second passes weekday 1, which the SchedulerSlot
        // constructor stores as Calendar weekday 2, so it is DAY at 00:01:02; the third is MONTH
        // on day 27 at 00:01:02.
        SchedulerCalculator cal = new SchedulerCalculator();
        cal.add(new SchedulerSlot(-1, 0, -1, -1));
        System.out.println(cal.getNextDateToExecute(new STLGenUtilSysOut()));
        cal = new SchedulerCalculator();
        cal.add(new SchedulerSlot(1, 0, 1, 2));
        System.out.println(cal.getNextDateToExecute(new STLGenUtilSysOut()));
        cal = new SchedulerCalculator();
        cal.add(new SchedulerSlot(27, -1, 0, 1, 2));
        System.out.println(cal.getNextDateToExecute(new STLGenUtilSysOut()));
    }



}
