package com.lanbelor.generalpurpose.stl;

public class STLGenUtilSysOut implements STLGenUtils {
    private int level =10;

    public STLGenUtilSysOut() {}
    public STLGenUtilSysOut(int level) {
        this.level = level;
    }

	@Override
	public void trace(Object obj) {
		System.out.println("[trace] " + obj);
	}

	@Override
	public void trace(Object... obj) {
		for (Object o : obj) {
			System.out.println("[trace] " + o);
		}
	}

	@Override
	public void debug(Object obj) {
		System.out.println("[debug] " + obj);
	}

	@Override
	public void debug(Object... obj) {
		for (Object o : obj) {
			System.out.println("[debug] " + o);
		}
	}

	@Override
	public void info(Object obj) {
		System.out.println("[info] " + obj);
	}

	@Override
	public void info(Object... obj) {
		for (Object o : obj) {
			System.out.println("[info] " + o);
		}
	}

	@Override
	public void notice(Object obj) {
		System.out.println("[notice] " + obj);
	}

	@Override
	public void notice(String msg, Object obj) {
		System.out.println("[notice] " + msg);
		System.out.println("[notice] " + obj);
	}

	@Override
	public void warn(Object obj) {
		System.out.println("[warn] " + obj);
	}

	@Override
	public void warn(String msg, Object obj) {
		System.out.println("[warn] " + msg);
		System.out.println("[warn] " + obj);
	}

	@Override
	public void error(Object obj) {
		System.out.println("[error] " + obj);
	}

	@Override
	public void error(String msg, Object obj) {
		System.out.println("[error] " + msg);
		System.out.println("[error] " + obj);
	}

	@Override
	public void critical(Object obj) {
		System.out.println("[critical] " + obj);
	}

	@Override
	public void critical(String msg, Object obj) {
		System.out.println("[critical] " + msg);
		System.out.println("[critical] " + obj);
	}

	@Override
	public void alert(Object obj) {
		System.out.println("[alert] " + obj);
	}

	@Override
	public void alert(String msg, Object obj) {
		System.out.println("[alert] " + msg);
		System.out.println("[alert] " + obj);
	}

	@Override
	public void emergency(Object obj) {
		System.out.println("[emergency] " + obj);
	}

	@Override
	public void emergency(String msg, Object obj) {
		System.out.println("[emergency] " + msg);
		System.out.println("[emergency] " + obj);
	}
    /**
     * if true. this Logger will Log on Trace
     */
    @Override
    public boolean shouldLogTrace() {
        return this.level >= 8;
    }

    /**
     * If true. this Logger will Log on Debug
     */
    @Override
    public boolean shouldLogDebug() {
        return this.level >= 7;
    }

    /**
     * If true. this Logger will Log on INFO
     */
    @Override
    public boolean shouldLogInfo() {
        return this.level >= 6;
    }
    
    /**
     * If true. this Logger will Log on NOTICE
     */
    @Override
    public boolean shouldLogNotice() {
        return this.level >= 5;
    }

    /**
     * If true. this Logger will Log on WARN
     */
    @Override
    public boolean shouldLogWarn() {
        return this.level >= 4;
    }

    /**
     * If true. this Logger will Log on ERROR
     */
    @Override
    public boolean shouldLogError() {
        return this.level >= 3;
    }

    /**
     * If true. this Logger will Log on CRITICAL
     */
    @Override
    public boolean shouldLogCritical() {
        return this.level >= 2;
    }

    /**
     * If true. this Logger will Log on ALERT
     */
    @Override
    public boolean shouldLogAlert() {
        return this.level >= 1;
    }

    /**
     * If true. this Logger will Log on EMERGENCY
     */
    @Override
    public boolean shouldLogEmergency() {
        return this.level >= 0;
    }
}
