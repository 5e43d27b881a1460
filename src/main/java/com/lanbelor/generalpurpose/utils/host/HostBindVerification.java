/*
 * Checks whether a configured host name or IP pattern denotes this machine. It compares the
 * pattern, as a regular expression, with the local host name and with the IP text and host name of
 * every address on every network interface. The constructor and refresh run the same scan, which
 * sets the localHost and localBindAddress flags and records one line per address for toString.
 */
package com.lanbelor.generalpurpose.utils.host;

import com.lanbelor.generalpurpose.stl.STLGenUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;

public class HostBindVerification {
  /**
   * Holds one text line per checked address, plus a leading line when the local host name matches;
   * refresh clears it.
   */
  private ArrayList<String> listInterfaceInfo;
  private String searchHostOrIP;
  private boolean localHost;
  private boolean localBindAddress;
  
  public HostBindVerification(String searchHostOrIP, STLGenUtils logger) throws UnknownHostException, SocketException {
    this.listInterfaceInfo = new ArrayList<String>();
    this.searchHostOrIP = searchHostOrIP;
    setMyHostAndBindingCfg(logger);
  }

  public void refresh(STLGenUtils logger) throws UnknownHostException, SocketException {
    this.listInterfaceInfo.clear();
    this.localHost = false;
    this.localBindAddress = false;
    setMyHostAndBindingCfg(logger);
  }
  
  private void setMyHostAndBindingCfg(STLGenUtils logger) throws UnknownHostException, SocketException {
    System.out.println("getLocalhost");
    String hostName = InetAddress.getLocalHost().getHostName();
    logger.info("setMyHostAndBindingCfg - localHost :" + hostName + ", hostOrIPCfg :" + this.searchHostOrIP);
    
    // The swap is stored in the field, so getSearchHostOrIP and later refreshes see the host name
    // rather than 0.0.0.0.
    if(this.searchHostOrIP.equals("0.0.0.0")) { // use local host.
      this.searchHostOrIP = hostName;
    }
    // This is a case-sensitive whole-string regex match, unlike the interface name check below,
    // which upper-cases both sides.
    if(hostName.matches(this.searchHostOrIP)) {
      this.listInterfaceInfo.add("IS MATCHING LOCAL HOST");
      localHost = true;
    }
    System.out.println("getNetworkInterfaces");
    for(final Enumeration<NetworkInterface> netInt = NetworkInterface.getNetworkInterfaces(); netInt.hasMoreElements();) {
      final NetworkInterface nInter = netInt.nextElement();
      for(Enumeration<InetAddress> inets = nInter.getInetAddresses(); inets.hasMoreElements();) {
        final InetAddress address = inets.nextElement();
        System.out.println("start check host address and name ");
        logger.debug("setMyHostAndBindingCfg address.Address :" + address.getHostAddress() + ", address.Host :" + address.getHostName() + ", cfgHost :" + this.searchHostOrIP);
        // An address counts if its IP text or its upper-cased host name matches; for example, the
        // pattern 10\.0\..* matches the address 10.0.3.4.
        if(address.getHostAddress().matches(this.searchHostOrIP) || address.getHostName().toUpperCase().matches(this.searchHostOrIP.toUpperCase())) {
          // Each matching address overwrites this flag, so the last match decides: true if that
          // match was by IP, false if only by name.
          this.localBindAddress = address.getHostAddress().matches(this.searchHostOrIP);
          this.listInterfaceInfo.add("IS MATCHING " + nInter.getName() + "' -" + address.getHostAddress() + " (" + address.getHostName() + ")");
          logger.info("setMyHostAndBindingCfg - is localhost and IS Bind :" + this.localBindAddress + " CfgHost :" + this.searchHostOrIP + ", localHostName is :" + hostName);
          this.localHost = true;
          continue;
        }
        if(logger.shouldLogTrace()) {
          logger.trace("NOT matching " + nInter.getName() + "' -" + address.getHostAddress() + " (" + address.getHostName() + ")");
        }
        this.listInterfaceInfo.add("NOT matching " + nInter.getName() + "' -" + address.getHostAddress() + " (" + address.getHostName() + ")");
      }
    }
    logger.info("setMyHostAndBindingCfg - is NO localhost and NO Bind address :" + this.searchHostOrIP + ", localHostName is :" + hostName);
  }

  public boolean isLocalBindAddress() {
    return localBindAddress;
  }

  public boolean isLocalHost() {
    return localHost;
  }

  public String getSearchHostOrIP() {
    return searchHostOrIP;
  }

  @Override
  public String toString() {
    String result = "HostBindVerification for searchHostIP '" + this.searchHostOrIP + "', localHost :" + this.localHost + ", isLocalBindAddress :" + this.localBindAddress + "\n";
    for(String info : this.listInterfaceInfo) {
      result += "       " + info + "\n";
    }
    return result;
  }

  
  
}
