/*
 * Checks whether a date lies inside a window around a reference time: no more than pastTolerance
 * milliseconds before it and no more than futureTolerance milliseconds after it. Both limits are
 * fixed in the constructor and kept next to the strings they came from.
 */
package com.lanbelor.generalpurpose.utils.time;

import com.lanbelor.generalpurpose.utils.SUtil;

import java.util.Date;

/**
 * This class provides the service of validation 'possible-to-being time' by using tolerance instructions
 * <br/>
 * The tolerance strings are converted to milliseconds only once, when the object is created.
 * A tolerance given as null is treated as "0.millis".
 */
public class TimeToleranceValidator
{
    /**
     * Both limits stay 0 when the constructor got null, so that side then accepts no deviation at
     * all.
     */
    private long pastTolerance   = 0;
    private long futureTolerance = 0;

    private String inputFuture = null;
    private String inputPast   = null;

    public TimeToleranceValidator(String pastTolerance, String futureTolerance) throws Exception
    {
        if (pastTolerance != null)
        {
            this.inputPast = pastTolerance;
            this.pastTolerance = SUtil.toMillis(pastTolerance);
        }
        else
        {
            this.inputPast = "0.millis";
        }
        if (futureTolerance != null)
        {
            this.inputFuture = futureTolerance;
            this.futureTolerance = SUtil.toMillis(futureTolerance);
        }
        else
        {
            this.inputFuture = "0.millis";
        }
    }

    public boolean validate(Date date)
    {
        Date now = new Date();
        // Both checks get the same now, so the window is measured around one instant.
        return pastValid(date, now) && futureValid(date, now);
    }

    public boolean validate(Date date,Date now)
    {
        return pastValid(date, now) && futureValid(date, now);
    }


    public boolean pastValid(Date date, Date now)
    {
        // Example: tolerance 5000, now 10000 and date 3000 give past 7000, so false; a date after
        // now gives a negative past and always passes here, leaving that side to futureValid.
        long past = now.getTime() - date.getTime();
        return past <= pastTolerance;
    }

    public boolean futureValid(Date date, Date now)
    {
        long future = date.getTime() - now.getTime();
        return future <= futureTolerance;
    }

    public long pastTolerance()
    {
        return this.pastTolerance;
    }

    public long futureTolerance()
    {
        return this.futureTolerance;
    }

    public String futureToleranceInput()
    {
        return inputFuture;
    }

    public String pastToleranceInput()
    {
        return inputPast;
    }
}
