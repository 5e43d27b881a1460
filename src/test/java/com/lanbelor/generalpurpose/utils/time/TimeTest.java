/*
 * Checks TimeTool's conversions between Joda DateTime, Date, compact strings, UTC strings and
 * XMLGregorianCalendar, including toDateStrg called from four threads at once. It also checks
 * SchedulerCalculator's next run time for one slot, against a fixed "now".
 * DurationPercentageCalculator's min, max, average and percentiles are checked too, and so are
 * TimeToleranceValidator's past and future limits.
 */
package com.lanbelor.generalpurpose.utils.time;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbelor.generalpurpose.stl.STLGenUtilSysOut;
import com.lanbelor.test.MainRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.jupiter.api.Test;

class TimeTest {

	@Test
	void timeToolConversions() throws Exception {
		// At offset +02:00, 14:07 local time is 12:07 UTC, which is the time the UTC strings show.
		DateTime dt = new DateTime(2024, 3, 5, 14, 7, 9, 123, DateTimeZone.forOffsetHours(2));
		assertEquals("2024-03-05T12:07:09.123Z", TimeTool.dateTime2StrgUTC(dt));
		assertEquals(dt.getMillis(), TimeTool.strgUTC2Date("2024-03-05T12:07:09.123Z").getTime());
		assertEquals("2024-03-05T12:07:09.123Z", TimeTool.date2StrgUTC(TimeTool.dateTime2Date(dt)));

		// Uses the JVM's default zone, so the compact strings below show the same local 14:07:09.
		Date d = new GregorianCalendar(2024, Calendar.MARCH, 5, 14, 7, 9).getTime();
		assertEquals("20240305140709", TimeTool.toDateTimeStrg(d));
		assertEquals("20240305", TimeTool.toDateStrg(d));
		assertEquals(d.getTime(), TimeTool.toDate("20240305140709").getTime());
		// A string with only the date parses to midnight.
		assertEquals("20240305000000", TimeTool.toDateTimeStrg(TimeTool.toDate("20240305")));
		// Four digits fit neither the date-only form nor the date-and-time form.
		assertThrows(Exception.class, () -> TimeTool.toDate("2024"));
		assertEquals(14, TimeTool.toXmlGregorianCalendar("20240305140709").getHour());
		// The fractional second is present and is zero, because the compact string has no
		// milliseconds.
		assertEquals(0, TimeTool.toXmlGregorianCalendar("20240305140709").getFractionalSecond().signum());
		assertEquals(2024, TimeTool.toXmlGregorianCalendar(d).getYear());
		assertEquals(14, TimeTool.now().length());
		assertTrue(MainRunner.captureOut(() -> TimeTool.main(new String[0])).contains("utcStrg2Date"));

		// Each of the four threads formats its own date 20000 times. The day is 1 + year % 28, so
		// 2000 gives day 13 and 2003 gives day 16. Any mismatch means results leaked between
		// threads.
		ExecutorService pool = Executors.newFixedThreadPool(4);
		List<Future<Boolean>> results = new ArrayList<>();
		for (int t = 0; t < 4; t++) {
			int year = 2000 + t;
			results.add(pool.submit(() -> {
				Date mine = new GregorianCalendar(year, Calendar.JANUARY, 1 + year % 28).getTime();
				String expected = new SimpleDateFormat("yyyyMMdd").format(mine);
				for (int i = 0; i < 20000; i++)
					if (!expected.equals(TimeTool.toDateStrg(mine)))
						return false;
				return true;
			}));
		}
		for (Future<Boolean> r : results)
			assertTrue(r.get(), "threads formatting at once get their own dates");
		pool.shutdown();
	}

	/**
	 * Builds a calculator with the single slot, parses "now" in the default zone and formats the
	 * next run time in the same pattern.
	 */
	private static String next(SchedulerSlot slot, String now) throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SchedulerCalculator calc = new SchedulerCalculator();
		calc.add(slot);
		Calendar cal = Calendar.getInstance();
		cal.setTime(f.parse(now));
		return f.format(calc.getNextDateToExecute(new STLGenUtilSysOut(0), cal));
	}

	@Test
	void schedulerNextRun() throws Exception {
		String now = "2024-01-10 12:30:15"; // a Wednesday
		// Here -1 means "any", so second 45 still comes within the current minute.
		assertEquals("2024-01-10 12:30:45", next(new SchedulerSlot(-1, -1, -1, 45), now));
		// Minute 10 of this hour has already passed, so the run moves to 13:10.
		assertEquals("2024-01-10 13:10:00", next(new SchedulerSlot(-1, -1, 10, 0), now));
		assertEquals("2024-01-10 12:40:00", next(new SchedulerSlot(-1, -1, 40, 0), now));
		assertEquals("2024-01-11 08:00:00", next(new SchedulerSlot(-1, 8, 0, 0), now));
		// The first argument 1 lands on Monday, January 15. With 5 it lands on Friday the 12th.
		assertEquals("2024-01-15 09:00:00", next(new SchedulerSlot(1, 9, 0, 0), now));
		assertEquals("2024-01-12 09:00:00", next(new SchedulerSlot(5, 9, 0, 0), now));
		// In the five-argument form, the first value is a day of the month. January 27 has not
		// passed yet.
		assertEquals("2024-01-27 00:01:02", next(new SchedulerSlot(27, -1, 0, 1, 2), now));
		assertEquals("2024-02-05 00:00:00", next(new SchedulerSlot(5, -1, 0, 0, 0), now));
		assertEquals("2024-02-15 00:00:00", next(new SchedulerSlot(15, -1, 0, 0, 0), "2024-01-31 10:00:00"));
		// Day 31 is cut to February's last day, the 29th in 2024.
		assertEquals("2024-02-29 00:00:00", next(new SchedulerSlot(31, -1, 0, 0, 0), "2024-02-10 10:00:00"));
		SchedulerCalculator tuesday = new SchedulerCalculator();
		tuesday.add(new SchedulerSlot(2, 9, 0, 0));
		// With weeks starting on Monday, Sunday the 14th ends its week, and the next Tuesday is
		// the 16th.
		Calendar sunday = Calendar.getInstance(Locale.GERMANY); // weeks start on Monday
		sunday.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-01-14 12:00:00"));
		assertEquals("2024-01-16 09:00:00", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(tuesday.getNextDateToExecute(new STLGenUtilSysOut(0), sunday)));

		SchedulerCalculator calc = new SchedulerCalculator();
		calc.add(new SchedulerSlot(-1, 8, 0, 0));
		// Once a daily 08:00 slot is present, adding a Monday 08:00 slot throws.
		assertThrows(Exception.class, () -> calc.add(new SchedulerSlot(1, 8, 0, 0)));
		// Hour 24 is out of range. On the next line, a slot with every field at -1 is rejected.
		assertThrows(Exception.class, () -> new SchedulerSlot(-1, 24, 0, 0));
		assertThrows(Exception.class, () -> new SchedulerSlot(-1, -1, -1, -1));
		// Lines that start with "[" are ignored, and exactly three other lines must remain.
		assertEquals(3, MainRunner.captureOut(() -> SchedulerCalculator.main(new String[0])).lines().filter(l -> !l.startsWith("[")).count());
	}

	@Test
	void durationPercentages() throws Exception {
		DurationPercentageCalculator calc = new DurationPercentageCalculator();
		for (int i = 1; i <= 100; i++)
			calc.add(i);
		// The outlier raises max and avg, but P99 stays at 100.
		calc.add(20000);
		assertEquals(1, calc.min());
		assertEquals(20000, calc.max());
		assertEquals(101, calc.totalCount());
		// Integer division: 25050 / 101 = 248.
		assertEquals((5050 + 20000) / 101, calc.avg());
		assertEquals(10, calc.calculateP(9));
		assertEquals(55, calc.calculateP(50));
		assertEquals(100, calc.calculateP(99));
		// Only percentiles below 100 are accepted.
		assertThrows(IllegalArgumentException.class, () -> calc.calculateP(100));
		assertTrue(MainRunner.captureOut(() -> DurationPercentageCalculator.main(new String[0])).contains("min :0, max :9999"));
	}

	@Test
	void toleranceValidation() throws Exception {
		// Limits are 5 minutes into the past and 10 seconds into the future. That makes 299 s back
		// and 9 s ahead valid, while 301 s and 11 s fail.
		TimeToleranceValidator validator = new TimeToleranceValidator("5.minute", "10.second");
		Date now = new Date();
		assertTrue(validator.validate(new Date(now.getTime() - 299000), now));
		assertFalse(validator.validate(new Date(now.getTime() - 301000), now));
		assertTrue(validator.validate(new Date(now.getTime() + 9000), now));
		assertFalse(validator.validate(new Date(now.getTime() + 11000), now));
		// With both tolerances null, a date one minute ahead of the current time is rejected by
		// the one-argument validate.
		assertFalse(new TimeToleranceValidator(null, null).validate(new Date(System.currentTimeMillis() + 60000)));
	}
}
