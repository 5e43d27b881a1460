/*
 * Turns objects into bytes tagged with how to read them back, and reverses that. toByteArray picks
 * a form by the object's runtime type: raw bytes stay raw, streams are drained into memory, DOM
 * elements are written as XML text, and anything else goes through Java serialization. toObject
 * takes the bytes with the tag from that response and returns the matching kind of value, so the
 * tag must travel with the bytes.
 */
package com.lanbelor.generalpurpose.utils.serialize;

import com.lanbelor.generalpurpose.utils.filesystem.FileSystemUtil;
import com.lanbelor.generalpurpose.utils.serialize.ObjectSerializerRsp.DeserialzerType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;

public class ObjectSerializer {

	/**
	 * Checks run in order and the first matching type wins; a byte array is handed over as is.
	 */
	public static ObjectSerializerRsp toByteArray(Object obj) throws Exception {
		if (obj instanceof byte[]) {
			return new ObjectSerializerRsp((byte[]) obj, DeserialzerType.BYTE_ARRAY);
		}

		if (obj instanceof ByteArrayOutputStream) {
			return new ObjectSerializerRsp(((ByteArrayOutputStream) obj).toByteArray(), DeserialzerType.BYTE_ARRAY);
		}
		if (obj instanceof InputStream) {
			ByteArrayOutputStream bOut = new ByteArrayOutputStream();
			// Copies the stream's bytes into an in-memory buffer, so the content has to fit in
			// memory.
			FileSystemUtil.copyInOut(((InputStream) obj), bOut);
			return new ObjectSerializerRsp(bOut.toByteArray(), DeserialzerType.BYTE_ARRAY);
		}

		if (obj instanceof Element) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();

			Source source = new DOMSource((Element) obj);
			Result result = new StreamResult(out);

			// A default Transformer with no stylesheet writes the element's subtree out unchanged
			// as XML text.
			Transformer xformer = TransformerFactory.newInstance().newTransformer();
			xformer.transform(source, result);
			return new ObjectSerializerRsp(out.toByteArray(), DeserialzerType.ELEMENT);
		}
		// Fallback for every other type: obj must be Serializable or writeObject throws. Closing
		// flushes the object stream before its bytes are taken.
		ByteArrayOutputStream bOut = new ByteArrayOutputStream();
		ObjectOutputStream oOut = new ObjectOutputStream(bOut);
		oOut.writeObject(obj);
		oOut.close();
		return new ObjectSerializerRsp(bOut.toByteArray(), DeserialzerType.OBJECT);
	}

	public static Object toObject(byte[] ba, DeserialzerType type) throws Exception {
		// A null tag is treated like OBJECT, and every tag other than OBJECT and ELEMENT returns
		// the array itself.
		if (type != null && type != DeserialzerType.OBJECT) {
			if (type == DeserialzerType.ELEMENT) {
				// Namespace-aware parsing keeps the namespace URIs. The result is the root element
				// of a freshly parsed document, not the node that was serialized.
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setNamespaceAware(true);
				// no external entities or DTDs
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				factory.setExpandEntityReferences(false);
				DocumentBuilder b = factory.newDocumentBuilder();
				return b.parse(new ByteArrayInputStream(ba)).getDocumentElement();
			}
			return ba;
		}
		// Java deserialization for null or OBJECT tags, the counterpart of the fallback in
		// toByteArray.
		ByteArrayInputStream bIn = new ByteArrayInputStream(ba);
		ObjectInputStream oIn = new ObjectInputStream(bIn);
		oIn.close();
		return oIn.readObject();
	}

}
