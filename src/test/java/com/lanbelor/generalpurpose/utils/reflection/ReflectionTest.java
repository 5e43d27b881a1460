/*
 * Tests how ClassForName loads classes and reports errors later, and how ClassReflection scans a
 * package for its classes and their public fields.
 */
package com.lanbelor.generalpurpose.utils.reflection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanbelor.generalpurpose.utils.email.EmailTemplateValue;
import com.lanbelor.test.MainRunner;

import java.awt.Point;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ReflectionTest {

	@Test
	void classForName() throws Exception {
		ClassForName<List<?>> list = new ClassForName<>("java.util.ArrayList", true);
		assertTrue(list.instance() instanceof ArrayList);
		// With false, a missing class does not throw at construction; the error is kept and thrown
		// by newInstance.
		ClassForName<Object> missing = new ClassForName<>("no.such.Clazz", false);
		assertTrue(missing.hasInitError() && missing.initError() instanceof ClassNotFoundException);
		assertThrows(Exception.class, missing::newInstance);
	}

	@Test
	void classesAndPublicFieldsOfAPackage() throws Exception {
		ClassReflection reflection = new ClassReflection("com.lanbelor.generalpurpose.utils.email", "class");
		List<String> names = new ArrayList<>();
		List<Field> fields = new ArrayList<>();
		Object[] value = new Object[2];
		// These calls print, so they run inside captureOut and hand results out through the outer
		// lists and array.
		MainRunner.captureOut(() -> {
			reflection.getClasses().forEach(c -> names.add(c.getSimpleName()));
			fields.addAll(reflection.getFieldsOfClass(reflection.getClasses()));
			value[0] = reflection.getFieldValue(EmailTemplateValue.class.getField("FAMILY_NAME"));
			value[1] = reflection.getFieldValue(Point.class.getField("x"));
		});
		names.sort(null);
		assertEquals(List.of("EmailContentAttachmentBase", "EmailTemplateValue"), names);
		// All 40 fields come from EmailTemplateValue; the other class adds none.
		assertEquals(40, fields.size());
		assertTrue(fields.stream().allMatch(f -> f.getDeclaringClass() == EmailTemplateValue.class));
		assertEquals("familyName", value[0]);
		// For the non-static field Point.x the expected value is 0.
		assertEquals(0, value[1]);
		// A string that is not a package name is refused with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> reflection.convertPackageQualifiedNameToUrl("not a package"));
	}
}
