/*
 * Looks up the local host address once at class load and exposes its IP and name, returning
 * placeholder strings if that lookup failed. It also resolves the host of a WSE to an address.
 */
package com.lanbelor.generalpurpose.utils.host;

import com.lanbelor.config.interfaces.WSE;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetworkUtil {

  private static InetAddress localInetAddress = null;
  static{
    try{
      localInetAddress = InetAddress.getLocalHost();
    } catch (UnknownHostException e) {
      e.printStackTrace(); // getLocalIP() and getLocalHostName() answer "unknownIP" and "unknownHostName"
    }
  }

  public static void main(String[] args) {
    System.out.println("#AY# NetworkUtil.main: " + getLocalIP()+" / "+getLocalHostName());
  }

  public static String getLocalIP(){
    return localInetAddress != null ? localInetAddress.getHostAddress() : "unknownIP" ;
  }
  public static String getLocalHostName(){
    return localInetAddress != null ? localInetAddress.getHostName() : "unknownHostName" ;
  }
  public static InetAddress getInetAddress4WSE(WSE wse) {
    try {
      return InetAddress.getByName(wse.host());
    } catch (UnknownHostException e) {
      // Wraps the checked lookup failure in an unchecked exception, so callers need no throws
      // clause.
      throw new RuntimeException(e);
    }
  }

}
