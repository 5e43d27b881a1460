/*
 * Eagerly created singleton; createNewPatID passes the identifier spec to the inherited
 * synchronized generateNewID.
 */
package com.lanbelor.generalpurpose.utils.id;

public class Hl7PatIDCreator extends Hl7IDGenerator {
  private static Hl7PatIDCreator instance = new Hl7PatIDCreator() ;
  
  public static Hl7PatIDCreator instance() {
    return instance;
  }

  public String createNewPatID(String ident) throws Exception {
    return instance().generateNewID(ident);
  }

}
