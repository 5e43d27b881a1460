package com.lanbelor.generalpurpose.stl;

/**
 * Writes to standard output, tagging each line with its level name. A larger level shows more. 8
 * or above shows everything, 0 shows only emergency, and a negative level shows nothing.
 */
public class STLGenUtilSysOut implements STLGenUtils
{
	/**
	 * 10 is above every threshold, so the no-arg constructor logs all levels.
	 */
	private int level = 10;
	
	public STLGenUtilSysOut()
	{
	}

	public STLGenUtilSysOut(int level)
	{
		this.level = level;
	}

	@Override
	public void trace(Object obj)
	{
		if (level >= 8)
			System.out.println("[trace] " + obj);
	}

	/**
	 * Each element goes on its own line, and an empty call prints nothing. An Object[] passed
	 * alone binds here rather than to trace(Object), so its elements are printed one by one
	 * instead of the array itself.
	 */
	@Override
	public void trace(Object... obj)
	{
		if (level >= 8)
			for (Object o : obj)
				System.out.println("[trace] " + o);
	}

	@Override
	public void debug(Object obj)
	{
		if (level >= 7)
			System.out.println("[debug] " + obj);
	}

	@Override
	public void debug(Object... obj)
	{
		if (level >= 7)
			for (Object o : obj)
				System.out.println("[debug] " + o);
	}

	@Override
	public void info(Object obj)
	{
		if (level >= 6)
			System.out.println("[info] " + obj);
	}

	@Override
	public void info(Object... obj)
	{
		if (level >= 6)
			for (Object o : obj)
				System.out.println("[info] " + o);
	}

	@Override
	public void notice(Object obj)
	{
		if (level >= 5)
			System.out.println("[notice] " + obj);
	}

	/**
	 * msg and obj are written as two separate lines, msg first.
	 */
	@Override
	public void notice(String msg, Object obj)
	{
		if (level >= 5)
		{
			System.out.println("[notice] " + msg);
			System.out.println("[notice] " + obj);
		}
	}

	@Override
	public void warn(Object obj)
	{
		if (level >= 4)
			System.out.println("[warn] " + obj);
	}

	@Override
	public void warn(String msg, Object obj)
	{
		if (level >= 4)
		{
			System.out.println("[warn] " + msg);
			System.out.println("[warn] " + obj);
		}
	}

	@Override
	public void error(Object obj)
	{
		if (level >= 3)
			System.out.println("[error] " + obj);
	}

	@Override
	public void error(String msg, Object obj)
	{
		if (level >= 3)
		{
			System.out.println("[error] " + msg);
			System.out.println("[error] " + obj);
		}
	}

	@Override
	public void critical(Object obj)
	{
		if (level >= 2)
			System.out.println("[critical] " + obj);
	}

	@Override
	public void critical(String msg, Object obj)
	{
		if (level >= 2)
		{
			System.out.println("[critical] " + msg);
			System.out.println("[critical] " + obj);
		}
	}

	@Override
	public void alert(Object obj)
	{
		if (level >= 1)
			System.out.println("[alert] " + obj);
	}

	@Override
	public void alert(String msg, Object obj)
	{
		if (level >= 1)
		{
			System.out.println("[alert] " + msg);
			System.out.println("[alert] " + obj);
		}
	}

	@Override
	public void emergency(Object obj)
	{
		if (level >= 0)
			System.out.println("[emergency] " + obj);
	}

	@Override
	public void emergency(String msg, Object obj)
	{
		if (level >= 0)
		{
			System.out.println("[emergency] " + msg);
			System.out.println("[emergency] " + obj);
		}
	}

	/**
	 * Each shouldLog threshold matches the guard in the log methods of the same name. Keep them in
	 * step, or a caller's check and the actual output will disagree.
	 */
	@Override
	public boolean shouldLogTrace()
	{
		return level >= 8;
	}

	@Override
	public boolean shouldLogDebug()
	{
		return level >= 7;
	}

	@Override
	public boolean shouldLogInfo()
	{
		return level >= 6;
	}

	@Override
	public boolean shouldLogNotice()
	{
		return level >= 5;
	}

	@Override
	public boolean shouldLogWarn()
	{
		return level >= 4;
	}

	@Override
	public boolean shouldLogError()
	{
		return level >= 3;
	}

	@Override
	public boolean shouldLogCritical()
	{
		return level >= 2;
	}

	@Override
	public boolean shouldLogAlert()
	{
		return level >= 1;
	}

	@Override
	public boolean shouldLogEmergency()
	{
		return level >= 0;
	}
}
