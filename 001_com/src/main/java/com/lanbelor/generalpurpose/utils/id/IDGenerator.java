package com.lanbelor.generalpurpose.utils.id;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.SecureRandom;

/**
 * abstract class for generating identifiers.  The main method generate() is abstract
 * but a few utility methods are available.
 *
 *
 */
public abstract class IDGenerator
{
    private String prefix;
    private final static SecureRandom seeder = new SecureRandom();
    private static String hexServerIP = null;

    /**
     * Gets a globally unique identifier String.  It contains the current time,
     * the IP address, the JVM identity hash code of the given object, and a random number.
     *
     * @return A string representing a globally unique 32 digit hex number.
     * @throws UnknownHostException when localhost cannot be determined from InetAddress
     */
    public static final String generateGUID(Object o) throws UnknownHostException
    {
        StringBuffer tmpBuffer = new StringBuffer(16);

        // First 8 digets is the server IP
        if (hexServerIP == null) {
            InetAddress localInetAddress = null;
            localInetAddress = InetAddress.getLocalHost();
            byte[] serverIP = localInetAddress.getAddress();
            hexServerIP = _hexFormat(_getInt(serverIP), 8);
        }

        // Next 8 Hex digits are from the identity hashcode:
        String hashcode = _hexFormat(System.identityHashCode(o), 8);
        tmpBuffer.append(hexServerIP);
        tmpBuffer.append(hashcode);

        long timeNow = System.currentTimeMillis();
        int timeLow = (int) timeNow & 0xFFFFFFFF;
        int node = seeder.nextInt();

        StringBuffer guid = new StringBuffer(32);
        guid.append(_hexFormat(timeLow, 8));
        guid.append(tmpBuffer.toString());
        guid.append(_hexFormat(node, 8));
        return guid.toString();
    }

    private static String _hexFormat(int i, int j)
    {
        String s = Integer.toHexString(i);
        return _padHex(s, j) + s;
    }

    private static int _getInt(byte[] bytes)
    {
        int i = 0;
        int j = 24;
        for (int k = 0; j >= 0; k++) {
            int l = bytes[k] & 0xff;
            i += l << j;
            j -= 8;
        }
        return i;
    }

    private static String _padHex(String s, int i)
    {
        StringBuffer tmpBuffer = new StringBuffer();
        if (s.length() < i) {
            for (int j = 0; j < (i - s.length()); j++) {
                tmpBuffer.append('0');
            }
        }
        return tmpBuffer.toString();
    }

    /**
     * Constructor for the IDGenerator object
     */
    public IDGenerator()
    {
        prefix = (String) System.getProperties().get("ServerIdent");
        if (prefix == null) {
            prefix = "";
        }
    }

    /**
     * Constructor for the IDGenerator object
     *
     * @param prefix The prefix
     */
    public IDGenerator(String prefix)
    {
        if (prefix == null) {
            prefix = (String) System.getProperties().get("ServerIdent");
        }
        if (prefix == null) {
            prefix = "";
        }
        this.prefix = prefix;
    }

    public String prefix()
    {
        return prefix;
    }

    /**
     * Abstract method you must write to return some type of unique identifier.
     *
     * @return the generated identifier
     * @throws IDGeneratorException if the identifier cannot be generated
     */
    public abstract String generate() throws IDGeneratorException;
}
