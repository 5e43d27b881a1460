/*
 * Builds IDs from the inherited prefix followed by the text of a random version 4 UUID.
 */
package com.lanbelor.generalpurpose.utils.id;

import java.util.UUID;

public class IDGeneratorRandomUUID extends IDGenerator {
  public IDGeneratorRandomUUID() {
    super();
  }
  
  public IDGeneratorRandomUUID(String prefix) {
    super(prefix);
  }
  
  @Override
  public String generate() {
    return prefix() + UUID.randomUUID();
  }

}
