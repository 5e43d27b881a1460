package com.lanbelor.generalpurpose.utils.id;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.SecureRandom;

/**
 * base class for all implementation of IDGenerator
 * sets the prefix if given.
 * prefix() is available, generate() is abstract
 */
public abstract class IDGenerator {
  private String prefix;

   /**
    * The prefix comes from the system property ServerIdent, or is empty if that is unset.
    */
   public IDGenerator() {
    this.prefix =  (String)System.getProperties().get("ServerIdent");
    if (prefix==null)
      prefix = "";
  }
  
  /**
   * A null prefix falls back to ServerIdent, then to the empty string, so prefix() never returns
   * null.
   */
  public IDGenerator(String prefix) {
    this.prefix = prefix;
    if (this.prefix== null)
      this.prefix =  (String)System.getProperties().get("ServerIdent");
    if (this.prefix==null)
      this.prefix = "";
  }
  
  /**
   * @return prefix
   */
  public String prefix() {
    return prefix;
  }
  
  /**
   * @return newly created ID
   * @throws IDGeneratorException if no ID can be created
   */
  public abstract String generate() throws IDGeneratorException;

  /**
   * @param obj object for which this guid is generated
   * @return a non blocking GUID. The id is a 32 character long, hexadecimal representation
   * @throws UnknownHostException if the ip of the host is not available
   */
  public static final String generateGUID(Object obj) throws UnknownHostException {

    // The 32 hex characters are 8 for the low time bits, 8 for the server IP, 8 for the identity
    // hash of obj and 8 random.
    StringBuffer tmpBuffer = new StringBuffer(16);
    // The server IP part is computed on the first call and reused afterwards.
    if (hexServerIP==null) {
      InetAddress localInetAddress = InetAddress.getLocalHost();
      byte[] serverIP = localInetAddress.getAddress();
      hexServerIP = _hexFormat(_getInt(serverIP), 8);
    }
    String hashcode = _hexFormat(System.identityHashCode(obj), 8);
    tmpBuffer.append(hexServerIP);
    tmpBuffer.append(hashcode);

    long timeNow = System.currentTimeMillis();
    // Only the low 32 bits of the millisecond clock are kept.
    int timeLow = (int) timeNow & 0xFFFFFFFF;
    int node = seeder.nextInt();

    StringBuffer guid = new StringBuffer(32);
    guid.append(_hexFormat(timeLow, 8));
    guid.append(tmpBuffer.toString());
    guid.append(_hexFormat(node, 8));

    return guid.toString();
  }

  
  private static final SecureRandom seeder = new SecureRandom();
  private static String hexServerIP = null;
  
  // Helps in the creation of the GUID
  private static String _hexFormat(int i, int j) {

      // Left-pads with zeros to j digits, e.g. 0xab with 8 gives "000000ab". Negative values
      // already have 8 digits.
      String s = Integer.toHexString(i);
      return _padHex(s, j) + s;
  }
  
  /**
   * Packs the first four bytes big-endian, e.g. {1,2,3,4} gives 0x01020304. Needs at least four
   * bytes.
   */
  private static int _getInt(byte bytes[]) {
    int i = 0;
    int j = 24;
    int k = 0;
    while (j >= 0) {
      int l = bytes[k] & 0xff;
      i += l << j;
      j -= 8;
      k++;
    }
    return i;
  }
  private static String _padHex(String s, int i) {

    StringBuffer tmpBuffer = new StringBuffer();
    if (s.length() < i) {
      for (int j = 0; j < i - s.length(); j++) {
        tmpBuffer.append('0');
      }
    }
    return tmpBuffer.toString();
  }

}
