package com.lanbelor.generalpurpose.utils.id;

import java.util.HashMap;
import java.util.Random;

/**
 * Builds IDs from a prefix, the current time in milliseconds and a rolling counter, optionally in
 * base 36. It remembers the IDs of the current millisecond so none is handed out twice.
 */
public abstract class Hl7IDGenerator {
  private int counter = -1; //set by generateNewID
  private HashMap<String,Object> mapIDs = new HashMap<String,Object>(3);
  private long lastTime = -1;
  
  String generateNewID(String ident) throws Exception {
    if (ident==null) {
      throw new Exception("No Identifier given");
    }
    
    String[] parts = ident.split(",");
    if( parts.length == 1) //only a prefix is set, we will use it as prefix on the old style creation.
      return createNewIDOldStyle(ident);
    if( parts.length != 4)
      throw new Exception("need four values [WhatID,Prefix,counterLen,maxIdLen],eg. LONG,001.,2,20 OR HEXTIME,001.,2,15 OR HEX,001,2,15");

    String what = parts[0];
    String prefix = parts[1];
    // Both lengths must be plain integers, otherwise parseInt throws NumberFormatException.
    int maxCounterLen = Integer.parseInt(parts[2]);
    int maxIdLen = Integer.parseInt(parts[3]);
    boolean hexTime = false;
    boolean hexCompleteID = false;
    
    // Any other WhatID, such as LONG, keeps the time in decimal.
    if(what.equalsIgnoreCase("HEXTIME"))
      hexTime = true;
    if(what.equalsIgnoreCase("HEX"))
      hexCompleteID = true;
    
    return generateNewID(prefix, maxCounterLen, maxIdLen, hexTime, hexCompleteID);
    
  }

  /**
   * Old style: prefix followed by the timestamp and a counter of at most two digits, at most 20 characters long.
   */
  private String createNewIDOldStyle(String ident) throws Exception {
    return generateNewID(ident, 2, 20, false, false);
  }
  
  /**
   * 
   * @param ident
   *          the prefix for the id
   * @param maxCounterLen
   *          length of the counter part
   * @param maxIdLen
   *          maximum length of the resulting id
   * @param hexTime
   *          true will use HEX notation for the time portion
   * @param hexCompleteID
   *          true will use HEX notation for the complete id
   * @return the new ID
   * @throws Exception if the id is longer than maxIdLen
   */
  protected synchronized String generateNewID(String ident, int maxCounterLen, int maxIdLen, boolean hexTime, boolean hexCompleteID) throws Exception {
    long time = System.currentTimeMillis();
    if(lastTime != time) {
      if(mapIDs.size() > 0)
        mapIDs.clear(); //we can clear because next call will be at least 1ms later => other time part
    }
    lastTime = time;

    // Seeded once with a random start below the all-nines value. For example, maxCounterLen 2
    // gives nextInt(99), so 0 to 98.
    if(counter == -1) {
      String cnt = "";
      while(cnt.length() < maxCounterLen)
        cnt += "9";
      if(maxCounterLen > 0)
        counter = new Random().nextInt(Integer.parseInt(cnt));
    }

    counter = counter + 1;
    // The counter wraps to 0 once it needs more digits than allowed, e.g. 99 + 1 = 100 becomes 0.
    // It is not zero-padded, so ID lengths vary.
    if((counter + "").length() > maxCounterLen) {
      counter = 0;
    }
    String timeS = time + "";
    if(maxCounterLen > 0) {
      timeS += counter;
    }
    
    String id = null;
    // Prefix and time are parsed as one long, so the prefix must be digits only and the whole
    // number at most 19 digits.
    if(hexCompleteID)
      id = toHarryHEX(36, Long.parseLong(ident + timeS));
    else {
      if(hexTime)
        id = ident + toHarryHEX(36, Long.parseLong(timeS));
      else
        id = ident + timeS;
    }
    // Checked after encoding, so base 36 leaves more room within maxIdLen.
    if(id.length() > maxIdLen) {
      throw new Exception("Hl7IDGenerator.createNewPatID: patID > maxIdLen:" + maxIdLen + ", ID len :" + id.length() + " !!!!");
    }

    if(mapIDs.containsKey(id))
      return generateNewID(ident, maxCounterLen, maxIdLen, hexTime, hexCompleteID); //generate again to avoid returning an ID already handed out in this millisecond

    mapIDs.put(id, null);
    
    return id;

  }
  
  /**
   * Writes number in the given base with digits 0-9 then A-Z, most significant first. For example,
   * base 36 and 71 give "1Z" (71 = 1*36 + 35, and 35 is Z).
   */
  protected String toHarryHEX(int base, long number) {

    long rest = number % base;
    String singleDigit;
    if(rest < 10) { // 0-9
      singleDigit = String.valueOf(rest);
    } else { // A-Z
        //65 is ASCII Code for : A
        // -10 =>: offset 0-9 
      singleDigit = String.valueOf((char) (65 + rest - 10));
    }
    if(number > base - 1) {
      return toHarryHEX(base, number / base) + singleDigit;
    }

    return singleDigit;
  }

}
