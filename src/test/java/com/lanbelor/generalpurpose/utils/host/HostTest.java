/*
 * Tests how HostBindVerification detects local addresses and NetworkUtil's lookup helpers,
 * capturing their output so it stays out of the test log.
 */
package com.lanbelor.generalpurpose.utils.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.generalpurpose.stl.STLGenUtilSysOut;
import com.lanbelor.test.MainRunner;

import java.net.InetAddress;

import org.junit.jupiter.api.Test;

class HostTest {

	/**
	 * The constructor prints, so it runs inside captureOut; the instance is passed out through a
	 * one-element array because a lambda cannot assign a local variable.
	 */
	private static HostBindVerification verify(String host) throws Exception {
		HostBindVerification[] v = new HostBindVerification[1];
		MainRunner.captureOut(() -> v[0] = new HostBindVerification(host, new STLGenUtilSysOut(0)));
		return v[0];
	}

	@Test
	void localAddressesAreThisMachine() throws Exception {
		HostBindVerification ip = verify("127.0.0.1");
		assertTrue(ip.isLocalHost() && ip.isLocalBindAddress(), ip.toString());
		String before = ip.toString();
		MainRunner.captureOut(() -> ip.refresh(new STLGenUtilSysOut(0)));
		// toString must be the same after refresh, so refreshing may not add the interfaces a
		// second time.
		assertEquals(before, ip.toString(), "refresh lists each interface once");
		assertTrue(verify("localhost").isLocalHost());
		assertFalse(verify("foreign.example").isLocalHost());

		// WSE is implemented by a lambda that returns localhost as the host.
		WSE wse = () -> "localhost";
		assertEquals(InetAddress.getByName("localhost"), NetworkUtil.getInetAddress4WSE(wse));
		// main prints a single tagged line holding the local IP and host name.
		assertEquals("#AY# NetworkUtil.main: " + NetworkUtil.getLocalIP() + " / " + NetworkUtil.getLocalHostName() + "\n",
				MainRunner.captureOut(() -> NetworkUtil.main(new String[0])).replace("\r", ""));
	}
}
