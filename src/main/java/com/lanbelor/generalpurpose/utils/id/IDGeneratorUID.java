/*
 * Builds IDs from the inherited prefix followed by the string form of a new java.rmi.server.UID.
 */
package com.lanbelor.generalpurpose.utils.id;

import java.rmi.server.UID;

public class IDGeneratorUID extends IDGenerator {

  public IDGeneratorUID() {
    super();
  }
  
  public IDGeneratorUID(String prefix) {
    super(prefix);
  }

  @Override
  public String generate() {
    return prefix() + new UID().toString();
  }

}
