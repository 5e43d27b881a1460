/*
 * Tests ObjectSerializer's round trip: toByteArray picks a DeserialzerType from the kind of
 * object, and toObject must be given that type back to rebuild the value.
 */
package com.lanbelor.generalpurpose.utils.serialize;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanbelor.generalpurpose.utils.serialize.ObjectSerializerRsp.DeserialzerType;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class ObjectSerializerTest {

	/**
	 * The chosen type is checked before decoding, so a wrong branch fails here rather than at the
	 * caller's cast.
	 */
	private static Object roundTrip(Object o, DeserialzerType expectedType) throws Exception {
		ObjectSerializerRsp rsp = ObjectSerializer.toByteArray(o);
		assertEquals(expectedType, rsp.getType());
		return ObjectSerializer.toObject(rsp.getBytes(), rsp.getType());
	}

	@Test
	void roundTripsEachKind() throws Exception {
		byte[] bytes = {1, 2, 3};
		assertArrayEquals(bytes, (byte[]) roundTrip(bytes, DeserialzerType.BYTE_ARRAY));
		// A stream is read into bytes and comes back as a byte array, not as a stream.
		assertArrayEquals(bytes, (byte[]) roundTrip(new ByteArrayInputStream(bytes), DeserialzerType.BYTE_ARRAY));

		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = doc.createElement("root");
		root.setAttribute("id", "7");
		root.appendChild(doc.createElement("child")).setTextContent("text");
		// A DOM Element comes back as an Element that keeps its attribute and its child's text.
		Element back = (Element) roundTrip(root, DeserialzerType.ELEMENT);
		assertEquals("7", back.getAttribute("id"));
		assertEquals("text", back.getElementsByTagName("child").item(0).getTextContent());

		ArrayList<String> list = new ArrayList<>(Arrays.asList("a", "b"));
		// Any other object takes the OBJECT path and must compare equal after decoding.
		assertEquals(list, roundTrip(list, DeserialzerType.OBJECT));
	}
}
