/*
 * Queries one NTP server over UDP with the Apache Commons Net client and rejects answers whose
 * clock offset exceeds a tolerance in milliseconds. The constructors resolve the host once and set
 * up a single NTPUDPClient; each obtainTimeInfo call opens it, queries the server and closes it
 * again in a finally block, and obtainTime and obtainDateTime wrap that call. After the library
 * computes offset and delay, a multi-line report of the response is logged at debug level, then
 * checkOffset throws OffsetException if the clocks disagree by too much.
 */
package com.lanbelor.ntp;

import com.lanbelor.generalpurpose.stl.Log4jUtils;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.NtpUtils;
import org.apache.commons.net.ntp.NtpV3Packet;
import org.apache.commons.net.ntp.TimeInfo;
import org.apache.commons.net.ntp.TimeStamp;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.joda.time.DateTime;

public class NTPClient {
    
    /**
     * Server host names and addresses to choose from; main connects to one of them.
     */
    private static final String ntp_server_name_apple = "time.apple.com";
    private static final String ntp_server_ip_apple = "17.253.34.125";
    private static final String ntp_server_ip_daphne = "10.10.1.4";
    private static final String ntp_server_name_nist = "time-a-g.nist.gov";
    private static final String ntp_server_name_pool = "pool.ntp.org";
    private static final String ntp_server_name_daphne = "timeserver.example";
    
    /**
     * Socket timeout in milliseconds, passed to setDefaultTimeout.
     */
    private static final int DEFAULT_TIMEOUT = 5000;
    /**
     * Largest accepted absolute clock offset, in milliseconds.
     */
    private static final long DEFAULT_OFFSET_TOLERANCE = 10;
	public static void main(String[] args) throws Exception {
	  // Runs one query against a fixed host and prints the reply time and offset; an offset over
	  // 10 ms ends main with OffsetException instead.
	  Log4jUtils.configureFile(new File("log4j.xml"));
	  
	  NTPClient client = new NTPClient(ntp_server_name_daphne);
	  int cnt = 1;
	  for(int n = 0;n < cnt;n++){
	    TimeInfo info = client.obtainTimeInfo();
	    long offset = info.getOffset();
	    System.out.println("#AY# NTPClient.main: Time:\t "+new Date(info.getReturnTime())+", offset(ms): "+offset);
	    System.out.println("#AY# NTPClient.main: DateTime:\t "+new DateTime(info.getReturnTime())+", offset(ms): "+offset);
	  }
	}
	
	/**
	 * Two decimals for the millisecond values in the debug report; for example, 1.5 prints as
	 * 1.50.
	 */
	private static final NumberFormat DEFAULT_NUMBER_FORMAT = new DecimalFormat( "0.00" );
	
	private Logger logger = LogManager.getLogger(this.getClass().getSimpleName());
	
	private InetAddress	ntpServerAddr;
	/**
	 * A value of -1 means no explicit local port, so open() is called without one.
	 */
	private int			port = -1;
	private int			timeout = DEFAULT_TIMEOUT;
	private long		offset_tolerance = DEFAULT_OFFSET_TOLERANCE;
    private NTPUDPClient client;

	public NTPClient(String ntpServerNameOrIP) throws UnknownHostException {
		this(ntpServerNameOrIP,-1,DEFAULT_TIMEOUT,DEFAULT_OFFSET_TOLERANCE);
	}
	
    public NTPClient(String ntpServerNameOrIP , int timeout , long offsetTolerance) throws UnknownHostException {
	    this(ntpServerNameOrIP,-1,timeout,offsetTolerance);
    }
    
    public NTPClient(String ntpServerNameOrIP , int port , int timeout , long offsetTolerance) throws UnknownHostException {
        // The name lookup happens once, here, so an unknown host fails at construction with
        // UnknownHostException rather than on each query.
        this.ntpServerAddr = InetAddress.getByName( ntpServerNameOrIP );
        this.port = port;
        this.timeout = timeout;
        this.offset_tolerance = offsetTolerance;
        
        this.client = new NTPUDPClient();
        // A server that never answers makes getTime throw an IOException once this many
        // milliseconds pass.
        this.client.setDefaultTimeout( this.timeout );
    }
    
    public Date obtainTime() throws OffsetException , IOException {
		
		TimeInfo info = obtainTimeInfo();
		// Returns the packet's originate timestamp, which in NTP is the time the request left the
		// client (t1) as echoed by the server.
		return info.getMessage().getOriginateTimeStamp().getDate();
	}
    
    public DateTime obtainDateTime() throws OffsetException , IOException {
        
        TimeInfo info = obtainTimeInfo();
        // Returns the same timestamp as obtainTime, wrapped in a Joda DateTime.
        return new DateTime(info.getMessage().getOriginateTimeStamp().getDate());
    }

	public TimeInfo obtainTimeInfo() throws OffsetException , IOException {
		   
        try {
            
           	// The socket is reopened on every call, and the finally block closes it even when
           	// getTime or checkOffset throws, so the shared client is closed before the next call.
           	if ( this.port != -1 ) {
           		this.client.open( this.port );
           	}else {
           		this.client.open();
           	}
           	
            TimeInfo info = this.client.getTime( ntpServerAddr );
            // computeDetails derives offset and delay from the four timestamps; checkOffset reads
            // that offset, so this call must come first.
            info.computeDetails();
            if ( logger.isDebugEnabled() ) {
                logger.log( Level.DEBUG , dumpResponseDetails( info ) );
			}
			
			checkOffset( info );
			
			return info;
        }
        finally {     
        	if ( this.client.isOpen() ) {
        		this.client.close();
        	}
        }
	}
	
	private void checkOffset( TimeInfo info ) throws OffsetException {
		long offset = info.getOffset();

		// Offsets in both directions count. With the default tolerance of 10, an offset of -15
		// throws, while exactly 10 passes.
		if ( Math.abs( offset ) > this.offset_tolerance ) {
			throw new OffsetException( "Clock offset tolerance exceeded: " + offset + " > " + this.offset_tolerance );
		}
	}
	
	private String dumpResponseDetails( TimeInfo info ) {
        StringBuilder sb = new StringBuilder( "*** NTP Response from " + ntpServerAddr.getHostAddress() + " (" + ntpServerAddr.getHostName() + ") ***" + '\n' );
		
		NtpV3Packet message = info.getMessage();

		int stratum = message.getStratum();
		String refType;
		// Stratum 0 or below is unspecified, 1 is a primary source, and anything higher is a
		// server synced from another.
		if ( stratum <= 0 ) {
			refType = "(Unspecified or Unavailable)";
		} else if ( stratum == 1 ) {
			refType = "(Primary Reference; e.g., GPS)"; // GPS, radio clock, etc.
		} else {
			refType = "(Secondary Reference; e.g. via NTP or SNTP)";
		}

		// stratum should be 0..15...
		sb.append(" Stratum: " + stratum + " " + refType + '\n');
		
		int version = message.getVersion();
		int li = message.getLeapIndicator();
		sb.append(" leap=" + li + ", version=" + version + ", precision=" + message.getPrecision() + '\n');
		
		sb.append(" mode: " + message.getModeName() + " (" + message.getMode() + ")" + '\n');
		
		// The poll field is a power-of-two exponent: 6 prints as 64 seconds, and zero or a
		// negative value prints as 1.
		int poll = message.getPoll();
		
		// poll value (typically 4..14)
        sb.append(" poll: " + (poll <= 0 ? 1 : (int) Math.pow(2, poll)) + " seconds" + " (2 ** " + poll + ")" + '\n');

		double disp = message.getRootDispersionInMillisDouble();
		// root delay (to primary source) and root dispersion (to
		// primary source)
        sb.append(" rootdelay=" + DEFAULT_NUMBER_FORMAT.format( message.getRootDelayInMillisDouble() ) + ", rootdispersion(ms): " + DEFAULT_NUMBER_FORMAT.format( disp ) + '\n');
		
		int refId = message.getReferenceId();
		// Renders the 32-bit reference id as a dotted four-part address.
		String refAddr = NtpUtils.getHostAddress( refId );
		String refName = null;
		if ( refId == 0 ) {
			// no reference identifier, nothing to name
		} else if ( refAddr.equals( "127.127.1.0" ) ) {
			refName = "LOCAL"; // This is the ref address for the Local Clock
		} else if ( stratum >= 2 ) {
			// If reference id has 127.127 prefix then it uses its own reference clock
			// defined in the form 127.127.clock-type.unit-num (e.g. 127.127.8.0 mode 5
			// for GENERIC DCF77 AM; see refclock.htm from the NTP software distribution.
			if ( !refAddr.startsWith( "127.127" ) ) {
				// For stratum 2 and up, the id is treated as an upstream address and a reverse
				// lookup is tried; the name is kept only if it differs from the bare address.
				try {
					InetAddress addr = InetAddress.getByName( refAddr );
					String name = addr.getHostName();
					if ( name != null && !name.equals( refAddr ) ) {
						refName = name;
					}
				} catch ( UnknownHostException e ) {
					// some stratum-2 servers sync to ref clock device but fake it as ip address
					refName = NtpUtils.getReferenceClock( message );
				}
			}
		} else if ( version >= 3 && ( stratum == 0 || stratum == 1 ) ) {
			// At stratum 0 or 1 with version 3 or later, the id holds a short clock code rather
			// than an address, and NtpUtils reads it as text.
			refName = NtpUtils.getReferenceClock( message );
			// refname usually have at least 3 characters (e.g. GPS, WWV, LCL, etc.)
		}
		// otherwise give up on naming the beast...

		if ( refName != null && refName.length() > 1 ) {
			// A name is appended only if it has at least two characters, so a one-character
			// refName leaves refAddr bare.
			refAddr += " (" + refName + ")";
		}
		sb.append(" Reference Identifier:\t" + refAddr + '\n');
		
		TimeStamp refNtpTime = message.getReferenceTimeStamp();
		TimeStamp origNtpTime = message.getOriginateTimeStamp();
		// Receive Time is time request received by server (t2)
		TimeStamp rcvNtpTime = message.getReceiveTimeStamp();
		// Transmit time is time reply sent by server (t3)
		TimeStamp xmitNtpTime = message.getTransmitTimeStamp();

		// Destination time is time reply received by client (t4)
		TimeStamp destNtpTime = TimeStamp.getNtpTime( info.getReturnTime() );

		// t1 to t4 here are the values computeDetails uses for offset and delay.
		sb.append(" Reference Timestamp:\t" + refNtpTime + "  " + refNtpTime.toDateString() + '\n');
		sb.append(" Originate Timestamp:\t" + origNtpTime + "  " + origNtpTime.toDateString() + '\n');
		sb.append(" Receive Timestamp:\t" + rcvNtpTime + "  " + rcvNtpTime.toDateString() + '\n');
		sb.append(" Transmit Timestamp:\t" + xmitNtpTime + "  " + xmitNtpTime.toDateString() + '\n');
		sb.append(" Destination Timestamp:\t" + destNtpTime + "  " + destNtpTime.toDateString() + '\n');
		
		// Calculate values derived from primary NTP data
		info.computeDetails();
		Long offsetValue = info.getOffset();
		Long delayValue = info.getDelay();
		// Offset and delay are null when the library could not compute them, so N/A is printed in
		// their place.
		String delay = ( delayValue == null ) ? "N/A" : delayValue.toString();
		String offset = ( offsetValue == null ) ? "N/A" : offsetValue.toString();

        sb.append(" Roundtrip delay(ms)=" + delay + ", clock offset(ms)=" + offset + "(" + offsetValue + ")" + '\n');
		
		return sb.toString();
	}
}
