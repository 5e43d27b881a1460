/*
 * Holds a byte array together with a DeserialzerType tag (BYTE_ARRAY, ELEMENT or OBJECT); both are
 * set in the constructor and only read afterwards.
 */
package com.lanbelor.generalpurpose.utils.serialize;

public class ObjectSerializerRsp {

	public enum DeserialzerType {
		BYTE_ARRAY, ELEMENT, OBJECT
	}

	private byte[] bytes;
	private DeserialzerType type;

	public ObjectSerializerRsp(byte[] bytes, DeserialzerType type) {
		this.bytes = bytes;
		this.type = type;
	}

	public byte[] getBytes() {
		return bytes;
	}

	public DeserialzerType getType() {
		return type;
	}

}
