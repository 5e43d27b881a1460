package com.lanbelor.generalpurpose.stl;

/**
 * Logging contract with nine severities, running from trace, the most verbose, to emergency, the
 * most severe. Only notice and above take a separate message. trace, debug and info take varargs
 * instead.
 */
public interface STLGenUtils
{

	/**
	 * @param obj the object toString() to log.
	 */
	public abstract void trace(Object obj);

	/**
	 * @param obj the objs toString() to log.
	 */
	public abstract void trace(Object... obj);

	/**
	 * @param obj the object toString() to log.
	 */
	public abstract void debug(Object obj);

	/**
	 * @param obj the objs toString() to log.
	 */
	public abstract void debug(Object... obj);

	/**
	 * @param obj the object toString() to log.
	 */
	public abstract void info(Object obj);

	/**
	 * @param obj the objs toString() to log.
	 */
	public abstract void info(Object... obj);

	/**
	 * @param obj the object toString() to log.
	 */
	public abstract void notice(Object obj);

	/**
	 * @param msg the message to log use the message as a prefix of the 
	 * object toString() log
	 * @param obj the object toString() to log.
	 */
	public abstract void notice(String msg, Object obj);

	/**
	 * @param obj the object toString() to log.
	 */
	public abstract void warn(Object obj);

	/**
	 * @param msg the message to log use the message as a prefix of the 
	 * object toString() log
	 * @param obj the object toString() to log.
	 */
	public abstract void warn(String msg, Object obj);

	/**
	 * @param obj the object toString() to log.
	 */
	public abstract void error(Object obj);

	/**
	 * @param msg the message to log use the message as a prefix of the 
	 * object toString() log
	 * @param obj the object toString() to log.
	 */
	public abstract void error(String msg, Object obj);

	/**
	 * @param obj the object toString() to log.
	 */
	public abstract void critical(Object obj);

	/**
	 * @param msg the message to log use the message as a prefix of the 
	 * object toString() log
	 * @param obj the object toString() to log.
	 */
	public abstract void critical(String msg, Object obj);

	/**
	 * @param obj the object toString() to log.
	 */
	public abstract void alert(Object obj);

	/**
	 * @param msg the message to log use the message as a prefix of the 
	 * object toString() log
	 * @param obj the object toString() to log.
	 */
	public abstract void alert(String msg, Object obj);

	/**
	 * @param obj the object toString() to log.
	 */
	public abstract void emergency(Object obj);

	/**
	 * @param msg the message to log use the message as a prefix of the 
	 * object toString() log
	 * @param obj the object toString() to log.
	 */
	public abstract void emergency(String msg, Object obj);

	/**
	 * Lets a caller check a severity before building an expensive argument, so nothing is built
	 * for output that would be dropped. Each result should agree with what the matching log
	 * methods actually write.
	 */
	public abstract boolean shouldLogTrace();

	public abstract boolean shouldLogDebug();

	public abstract boolean shouldLogInfo();

	public abstract boolean shouldLogNotice();

	public abstract boolean shouldLogWarn();

	public abstract boolean shouldLogError();

	public abstract boolean shouldLogCritical();

	public abstract boolean shouldLogAlert();

	public abstract boolean shouldLogEmergency();

}
