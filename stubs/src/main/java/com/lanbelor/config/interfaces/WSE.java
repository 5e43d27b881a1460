// Stand-in for WSE of another lanbelor module (com.lanbelor.config), which is not part of this library:
// only the member that NetworkUtil.getInetAddress4WSE calls. The real module's type replaces it.
package com.lanbelor.config.interfaces;

public interface WSE {

  String host();

}
