/*
 * A checked exception that NTPClient throws when the measured clock offset exceeds its tolerance;
 * every constructor passes its arguments straight to Exception.
 */
package com.lanbelor.ntp;

public class OffsetException extends Exception
{
	public OffsetException ()
	{
	}

	public OffsetException ( String message )
	{
		super( message );
	}

	public OffsetException ( Throwable cause )
	{
		super( cause );
	}

	public OffsetException ( String message , Throwable cause )
	{
		super( message , cause );
	}

	public OffsetException (
			String message ,
			Throwable cause ,
			boolean enableSuppression ,
			boolean writableStackTrace )
	{
		super( message , cause , enableSuppression , writableStackTrace );
	}
}
