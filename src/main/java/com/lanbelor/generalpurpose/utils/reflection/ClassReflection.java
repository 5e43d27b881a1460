package com.lanbelor.generalpurpose.utils.reflection;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the classes of a package from the class path and reads the values of their public fields.
 */
public class ClassReflection {

	protected String packageQualifiedName = null;
	/**
	 * matches() needs the whole string to fit, with at least two letter-only segments.
	 * "com.example" passes, while "com", "com.example2" and "my_pkg.a" fail.
	 */
	protected final String regExValidFullQualifiedName = "([A-Za-z]+\\.)+([A-Za-z]+)$";
	/**
	 * A slash-separated path with at least two letter-only segments and optional leading and
	 * trailing slashes, e.g. "com/example" or "/com/example/".
	 */
	protected final String regExValidUrl = "(/?[A-Za-z]+/)+([A-Za-z]+/?)$";
	protected String classFileExtension = null;

	/**
	 * Constructor.
	 * 
	 * @param packageQualifiedName
	 *            full qualified package name (path to package), separated by dots.
	 * @param classFileExtension
	 *            class classFileExtension. (i.e.: 'lua')
	 * @throws IllegalArgumentException
	 *             is thrown, if given packageQualifiedName or classFileExtension is <code>null</code>.
	 */
	public ClassReflection(String packageQualifiedName, String classFileExtension) {

		// Only null is rejected here. Empty or malformed names fail later, when the package is
		// resolved.
		if (packageQualifiedName == null) {
			throw new IllegalArgumentException("Given PackageQualifiedName to load classes from is NULL!");
		}
		if (classFileExtension == null) {
			throw new IllegalArgumentException("Given ClassFileExtension is NULL!");
		}

		this.packageQualifiedName = packageQualifiedName;
		this.classFileExtension = classFileExtension;
	}

	/**
	 * Get's the packageQualifiedName from this ClassReflection-instance.
	 * 
	 * @return packageQualifiedName from this ClassReflection-instance
	 */
	public String getPackageQualifiedName() {

		return packageQualifiedName;
	}

	/**
	 * Get's the classFileExtension from this ClassReflection-instance.
	 * 
	 * @return classFileExtension from this ClassReflection-instance
	 */
	public String getClassFileExtension() {

		return classFileExtension;
	}

	/**
	 * Converts given packageQualifiedName to corresponding URL by replacing all packageQualifiedName-dots with slashes (dir-path).
	 * 
	 * @param packageQualifiedName
	 * @return URL to given packageQualifiedName
	 * @throws IllegalArgumentException
	 *             [1] given packageQualifiedName is thrown, if <code>null </code> or packageQualifiedNameZero. [2] packageQualifiedName matching isn't a valid packageQualifiedName
	 *             matching.
	 */
	public String convertPackageQualifiedNameToUrl(String packageQualifiedName) {

		if (packageQualifiedName == null) {
			throw new IllegalArgumentException("Given PackageQualifiedName to convert to URL is NULL!");
		}
		if (packageQualifiedName.length() == 0) {
			throw new IllegalArgumentException("Given PackageQualifiedName to convert to URL is EMPTY!");
		}
		if (!checkFullQualifiedName(packageQualifiedName)) {
			throw new IllegalArgumentException("Given PackageQualifiedName to convert to URL is INVALID! '" + packageQualifiedName + "'");
		}

		// A name that passed the check above always yields a path accepted by checkUrl, e.g.
		// "com.lanbelor.exception.info" becomes "com/lanbelor/exception/info".
		return packageQualifiedName.replace(".", "/");
	}

	/**
	 * Loads the Resource specified by given URL as an object.
	 * 
	 * @param urlToResource
	 * @return URL of the Resource specified by given URL (of this ClassReflection-instance).
	 * @throws Exception
	 *             is thrown, if given URL is <code>null</code>, URL-length equals "0" OR given URL isn't a valid URL-matching. If responded ClassLoader or Resource doesn't exist.
	 */
	public URL getResource(String urlToResource) throws Exception {

		if (urlToResource == null) {
			throw new IllegalArgumentException("Given URL to get the Resource from is NULL!");
		}
		if (urlToResource.length() == 0) {
			throw new IllegalArgumentException("Given URL to get the Resource from is EMPTY!");
		}
		if (!checkUrl(urlToResource)) {
			throw new IllegalArgumentException("Given URL to get the Resource from is INVALID! " + urlToResource);
		}

		// The lookup goes through the system class loader only, so packages visible to other class
		// loaders are not found.
		ClassLoader classLoader = ClassLoader.getSystemClassLoader();

		if (classLoader == null) {
			throw new Exception("Error while initializing the ClassLoader!");
		}

		System.out.println("Getting Resource: " + urlToResource);
		URL packageResource = classLoader.getResource(urlToResource);

		if (packageResource == null) {
			throw new Exception("Resource not found: " + urlToResource);
		}

		return packageResource;
	}

	/**
	 * Loads the Resource specified by the packageQualifiedName (of this ClassReflection-instance) as an object.
	 * 
	 * @return URL of the Resource specified by the packageQualifiedName (of this ClassReflection-instance).
	 * @throws Exception
	 *             is thrown, if given URL is <code>null</code>, URL-length equals "0" OR given URL isn't a valid URL-matching. If responded ClassLoader or Resource doesn't exist.
	 */
	public URL getResource() throws Exception {

		// The package name set in the constructor is validated here first, not when it is set.
		return getResource(convertPackageQualifiedNameToUrl(packageQualifiedName));
	}

	/**
	 * Gets all ClassFiles of the Resource specified by given URL as a List.
	 * 
	 * @param resourceUrl
	 * @return List of ClassFiles of the Resource specified by given URL (where it matches the set ClassFileExtension)
	 * @throws Exception
	 *             is thrown, if given ResourceURL is <code>null</code> or URL-length equals "0". If represented Path to directory, which
	 *             contains the class files does NOT EXIST, OR no ClassFile-entry with given ClassFileExtension was found.
	 */
	public List<File> getClassFiles(URL resourceUrl) throws Exception {

		if (resourceUrl == null) {
			throw new IllegalArgumentException("Given ResourceURL to directory to get the class files from is NULL!");
		}
		if (resourceUrl.toString().length() == 0) {
			throw new IllegalArgumentException("Given ResourceURL to directory to get the class files from is EMPTY!");
		}

		// File(URI) accepts only "file:" URIs, so the package must be a directory on the file
		// system. A resource inside a jar makes this constructor throw IllegalArgumentException.
		File packageDirectory = new File(resourceUrl.toURI());

		if (!packageDirectory.exists()) {
			throw new Exception("Path to directory, which contains the class files to get does NOT EXIST! " + packageDirectory.getAbsolutePath());
		}

		System.out.println("Getting ClassFiles from directory: '" + packageDirectory + "'");
		File[] fileList = packageDirectory.listFiles();

		// An empty directory is an error rather than an empty result, so callers never receive an
		// empty file list.
		if (fileList.length == 0) {
			throw new Exception("Given directory does not contain any files! '" + packageDirectory.getAbsolutePath() + "'");
		}

		List<File> classFileList = new ArrayList<File>();

		for (int i = 0; i < fileList.length; i++) {
			File currentFile = fileList[i];

			// The suffix match ignores case and looks only at the name, so directories can pass.
			// getClasses checks isFile again.
			if (currentFile.getName().toLowerCase().endsWith(classFileExtension.toLowerCase())) {
				classFileList.add(currentFile);
			}
		}

		// Like the empty-directory case, finding no matching files throws instead of returning an
		// empty list.
		if (classFileList.size() == 0) {
			throw new Exception("Given directory does not contain any ClassFiles with set ClassFileExtension! Directory: '" + packageDirectory.getAbsolutePath()
					+ "' ClassFileExtension: '" + classFileExtension + "'");
		}

		printList(classFileList, "Found ClassFiles in: '" + packageDirectory + "'");
		return classFileList;
	}

	/**
	 * Gets all ClassFiles of the Resource specified by set packageQualifiedName as a List.
	 * 
	 * @return List of ClassFiles of the Resource specified by set packageQualifiedName (where it matches the set ClassFileExtension)
	 * @throws Exception
	 *             is thrown, if the set packageQualifiedName is invalid or its Resource doesn't exist. If represented Path to directory, which
	 *             contains the class files does NOT EXIST, OR no ClassFile-entry with given ClassFileExtension was found.
	 */
	public List<File> getClassFiles() throws Exception {

		return getClassFiles(getResource());
	}

	/**
	 * Creates a List of Classes from given ClassFileList.
	 * 
	 * @param classFileList
	 * @return List of Classes, created from given ClassFileList
	 * @throws IllegalArgumentException
	 *             is thrown, if ClassFileList is <code>null</code> or EMPTY (length equals "0").
	 * @throws ClassNotFoundException
	 *             is thrown, if specified FullQualifiedClassName doesn't exist.
	 */
	@SuppressWarnings("rawtypes")
	public List<Class<?>> getClasses(List<File> classFileList) throws ClassNotFoundException {

		if (classFileList == null) {
			throw new IllegalArgumentException("Given ClassFileList to create a ClassList from is NULL!");
		}
		// An empty list is rejected even though an empty result from this method is possible.
		if (classFileList.size() == 0) {
			throw new IllegalArgumentException("Given ClassFileList to create a ClassList from is EMPTY!");
		}

		List<Class<?>> classList = new ArrayList<Class<?>>();

		for (File classFile : classFileList) {

			if (classFile.exists() && classFile.isFile() && classFile.getName().toLowerCase().endsWith(classFileExtension.toLowerCase())) {
				String classFileName = classFile.getName();
				String className = null;
				int fileExtensionPosition = -1;

				// Only the part after the last dot is cut off, e.g. "Outer$Inner.class" gives
				// "Outer$Inner", which forName accepts as a binary name. A name with no dot, or
				// one starting with a dot, aborts the whole list instead of skipping the file.
				if ((fileExtensionPosition = classFileName.lastIndexOf(".")) > 0) {
					className = classFileName.substring(0, fileExtensionPosition);

					// The name is built from this instance's packageQualifiedName, not from the
					// directory the file was found in, so the files must belong to that package.
					// Class.forName also initializes the class, so its static initializers run
					// here.
					Class clazz = Class.forName(createFullQualifiedClassName(className, packageQualifiedName));

					// Only classes are kept, interfaces are skipped
					if (clazz.toString().startsWith("class")) {
						classList.add(clazz);
					}

				} else {
					// One unusable name stops the whole conversion, and classes already loaded are
					// discarded.
					throw new IllegalArgumentException("Can't get ClassName from File! '" + classFileName + "'");
				}
			}
		}

		printList(classList, "Found Classes");
		return classList;
	}

	/**
	 * Creates a List of Classes from set packageQualifiedName of all its ClassFiles.
	 * 
	 * @return List of Classes, created from set packageQualifiedName of all its ClassFiles
	 * @throws IllegalArgumentException
	 *             is thrown, if ClassFileList is <code>null</code> or EMPTY (length equals "0").
	 * @throws ClassNotFoundException
	 *             is thrown, if specified FullQualifiedClassName doesn't exist.
	 */
	public List<Class<?>> getClasses() throws Exception {

		return getClasses(getClassFiles());
	}

	/**
	 * Creates a FullQualifiedClassName from given className & packageQualifiedName.
	 * 
	 * @param className
	 *            name of the class (without any path composition).
	 * @param packageQualifiedName
	 *            qualifiedPackageName of the class (separated by dots).
	 * @return FullQualifiedClassName of given className & packageQualifiedName (i.e.: com.example.MainActivity).
	 * @throws IllegalArgumentException
	 *             is thrown, if className or packageQualifiedName is <code>null</code> or "0" (Length).
	 */
	public String createFullQualifiedClassName(String className, String packageQualifiedName) {

		if (className == null) {
			throw new IllegalArgumentException("Given ClassName to create a FullQualifiedClassName from is NULL!");
		}

		if (className.length() == 0) {
			throw new IllegalArgumentException("Given ClassName to create a FullQualifiedClassName from is EMPTY!");
		}

		if (packageQualifiedName == null) {
			throw new IllegalArgumentException("Given PackageQualifiedName to create a FullQualifiedClassName from is NULL!");
		}

		if (packageQualifiedName.length() == 0) {
			throw new IllegalArgumentException("Given PackageQualifiedName to create a FullQualifiedClassName from is EMPTY!");
		}

		// Neither part is checked for format, e.g. "com.example" and "Main" give
		// "com.example.Main".
		return packageQualifiedName + "." + className;
	}

	/**
	 * Gets all public fields declared by given class.
	 * 
	 * @param classToGetItsFields
	 * @return List of public fields, declared by given class.
	 */
	public List<Field> getFieldsOfClass(Class<?> classToGetItsFields) {
		return getFieldsOfClass(classToGetItsFields, null);
	}

	/**
	 * Get all public fields declared by given list of classes.
	 * 
	 * @param classListToGetTheirFields
	 * @return List of fields, declared by given classes
	 * @throws IllegalArgumentException
	 *             is thrown, if given ClassList is null.
	 */
	public List<Field> getFieldsOfClass(List<Class<?>> classListToGetTheirFields) {
		return getFieldsOfClass(classListToGetTheirFields, null);
	}

	/**
	 * Get all public fields declared by given list of classes.
	 * 
	 * @param classListToGetTheirFields
	 * @param fieldTypeFilter
	 *            the class supertype to filter fields, assignable to (use null if no filtering).
	 * @return List of fields, declared by given classes
	 */
	public List<Field> getFieldsOfClass(List<Class<?>> classListToGetTheirFields, Class<?> fieldTypeFilter) {

		// A null class list throws, but an empty one gives an empty field list.
		if (classListToGetTheirFields == null) {
			throw new IllegalArgumentException("Given ClassList to get their Fields is NULL!");
		}

		List<Field> fieldList = new ArrayList<Field>();

		for (Class<?> currentClass : classListToGetTheirFields) {
			// Adding the fields of each class
			fieldList.addAll(getFieldsOfClass(currentClass, fieldTypeFilter));
		}

		return fieldList;
	}

	/**
	 * Instantiates a class by using its no-argument constructor or a constructor specified by its argumentClasses & arguments.
	 * 
	 * @param classToInstantiate
	 * @param constructorArgsClasses
	 *            classes for the arguments, used to specify a certain constructor.
	 * @param constructorArgsValues
	 *            value of the arguments, used to specify a certain constructor.
	 * @return instantiated object of given class
	 * @throws InstantiationException
	 * @throws IllegalArgumentException
	 *             [1] is thrown, if given class is <code>null</code>. [2] if number of given parameter-classes or parameter-values to a non-maximal-argument-constructor & their types are
	 *             not matching the constructor.
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 */
	@SuppressWarnings("unchecked")
	public Object instantiateClass(Class<?> classToInstantiate, Class<?>[] constructorArgsClasses, Object[] constructorArgsValues) throws InstantiationException,
			IllegalAccessException, InvocationTargetException, NoSuchMethodException {

		if (classToInstantiate == null) {
			throw new IllegalArgumentException("Given Class to create an instance from is NULL!");
		}

		System.out.println("Trying to instatiate Class: " + classToInstantiate);
		System.out.println("Given ConstructorArgumentClasses: " + constructorArgsClasses);
		System.out.println("Given ConstructorArgumentValues: " + constructorArgsValues);

		Object instance = null;

		// Both arrays must be given to pick a constructor. If only one is given, both are ignored
		// and the no-arg constructor is used.
		if (constructorArgsClasses != null && constructorArgsValues != null) {

			// getConstructor finds only public constructors whose parameter types match the array
			// exactly and in order.
			Constructor constructor = classToInstantiate.getConstructor(constructorArgsClasses);
			instance = constructor.newInstance(constructorArgsValues);
			System.out.println("Class-Instance: " + instance);
			return instance;
		}

		// Class.newInstance needs an accessible no-arg constructor and passes on any exception the
		// constructor throws, including checked ones.
		instance = classToInstantiate.newInstance();
		System.out.println("Class-Instance: " + instance);
		return instance;
	}

	/**
	 * Instantiates a class by using its no-argument constructor.
	 * 
	 * @param classToInstantiate
	 * @return instantiated object of given class
	 * @throws InstantiationException
	 * @throws IllegalArgumentException
	 *             is thrown, if given class is <code>null</code>.
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 */
	public Object instantiateClass(Class<?> classToInstantiate) throws InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {

		return instantiateClass(classToInstantiate, null, null);
	}

	/**
	 * Gets an object's value from given class field.
	 * 
	 * @param classField
	 * @param classInstance
	 *            instance of a class, containing given field
	 * @return Value of given ClassField-instance (returns <code>null</code>, if given <code>classInstance</code> doesn't contain given ClassField)
	 * @throws IllegalArgumentException
	 *             is thrown, if given ClassField or ClassInstance is <code>null</code>.
	 * @throws IllegalAccessException
	 */
	public Object getFieldValue(Field classField, Object classInstance) throws IllegalAccessException {

		if (classField == null) {
			throw new IllegalArgumentException("Given Field to get its value is NULL!");
		}

		if (classInstance == null) {
			throw new IllegalArgumentException("Given ClassInstance used to get the Field's value is NULL!");
		}

		System.out.println("Getting FieldValue from: " + classField);

		// A subclass instance also qualifies. Null is returned both for a field that holds null
		// and for an instance of an unrelated class, and callers cannot tell the two apart.
		if (classField.getDeclaringClass().isAssignableFrom(classInstance.getClass())) {
			// For a static field the instance is ignored and the shared value is read.
			return classField.get(classInstance);
		}

		return null;
	}

	/**
	 * Gets given type value of an object from an object's class field.
	 * 
	 * @param classField
	 * @param fieldType
	 *            Class of the type to get this Fields value (use <code>Object.class</code> to be of any type).
	 * @param classInstance
	 *            instance of a class, containing given field
	 * @return field value of the given type (returns <code>null</code>, if given <code>classInstance</code> doesn't contain given ClassField)
	 * @throws IllegalArgumentException
	 *             [1] is thrown, if given ClassField or ClassInstance is <code>null</code>. [2] is thrown, if given FieldType isn't compatible with the Fields value-type.
	 * @throws IllegalAccessException
	 * @see {@link #getFieldValue(Field, Object)}
	 */
	@SuppressWarnings("unchecked")
	public <T> T getFieldValue(Field classField, Class<T> fieldType, Object classInstance) throws IllegalAccessException {

		if (fieldType == null) {
			throw new IllegalArgumentException("Given FieldType to get the Field's value is NULL!");
		}

		Object fieldValue = getFieldValue(classField, classInstance);

		if (fieldValue == null) {
			return null;
		}

		// a primitive field's value comes boxed: its own type still fits
		if (fieldType == classField.getType()) {
			return (T) fieldValue;
		}

		// The check is made against the value's runtime class, so a field declared as Object that
		// holds a String passes for String.class.
		if (!fieldType.isAssignableFrom(fieldValue.getClass())) {
			throw new IllegalArgumentException("Given FieldType is not compatible with the Field to get!");
		}

		return (T) fieldValue;
	}

	/**
	 * Gets all given type values of an object from an object's class fields.
	 * 
	 * @param classFieldList
	 * @param fieldType
	 *            Class of the type to get this Fields value (use <code>Object.class</code> to be of any type).
	 * @param classInstance
	 *            instance of a class, containing given field
	 * @return List of all field values of the given value-type.
	 * @throws IllegalArgumentException
	 *             [1] is thrown, if given ClassField-List or ClassInstance is <code>null</code>. [2] if given fieldType or ClassInstance is <code>null</code>.
	 * @throws IllegalAccessException
	 * @see {@link #getFieldValue(Field, Class, Object)}
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> getFieldValues(List<Field> classFieldList, Class<T> fieldType, Object classInstance) throws IllegalAccessException {

		if (classFieldList == null) {
			throw new IllegalArgumentException("Given ClassFieldList to get the Fields values is NULL!");
		}
		if (fieldType == null) {
			throw new IllegalArgumentException("Given FieldType to get the Fields values is NULL!");
		}
		if (classInstance == null) {
			throw new IllegalArgumentException("Given ClassInstance to get the Fields values is NULL!");
		}

		List<T> fieldValueList = new ArrayList<T>();

		for (Field field : classFieldList) {

			// This filter uses the declared type, not the value. An int field is kept for
			// int.class or Object.class? No: only for int.class, since Integer.class and
			// Object.class are not assignable from int.class.
			if (fieldType.isAssignableFrom(field.getType())) {

				T newField = getFieldValue(field, fieldType, classInstance);

				// Null values are dropped, so the result can be shorter than the field list and
				// its indexes do not line up with the fields.
				if (newField != null) {
					fieldValueList.add(newField);
				}

			}
		}

		return fieldValueList;
	}

	/**
	 * Gets all values of an object from an object's class fields.
	 * 
	 * @param classFieldList
	 * @param classInstance
	 *            instance of a class, containing given field
	 * @return List of all field values.
	 * @throws IllegalArgumentException
	 *             is thrown, if given ClassField-List or ClassInstance is <code>null</code>.
	 * @throws IllegalAccessException
	 * @see {@link #getFieldValue(Field, Object)}
	 */
	public List<Object> getFieldValues(List<Field> classFieldList, Object classInstance) throws IllegalAccessException {

		if (classFieldList == null) {
			throw new IllegalArgumentException("Given ClassFieldList to get the Field's values is NULL!");
		}

		if (classInstance == null) {
			throw new IllegalArgumentException("Given ClassInstance to get the Field's values is NULL!");
		}

		List<Object> fieldValueList = new ArrayList<Object>();

		for (Field field : classFieldList) {

			Object newField = getFieldValue(field, classInstance);

			if (newField != null) {
				fieldValueList.add(newField);
			}

		}

		return fieldValueList;
	}

	/**
	 * Gets the values of the given class fields, each read from a new instance of its declaring class.
	 * 
	 * @param classFieldList
	 * @return List of all field values.
	 * @throws IllegalArgumentException
	 *             is thrown, if given ClassField-List is <code>null</code>.
	 * @throws IllegalAccessException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 * @throws InstantiationException
	 * @see {@link #getFieldValue(Field)}
	 */
	public List<Object> getFieldValues(List<Field> classFieldList) throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {

		if (classFieldList == null) {
			throw new IllegalArgumentException("Given ClassFieldList to get the Field's values is NULL!");
		}

		List<Object> fieldValueList = new ArrayList<Object>();

		for (Field field : classFieldList) {

			// Each field is read from its own new instance. See getFieldValue(Field).
			Object newField = getFieldValue(field);

			if (newField != null) {
				fieldValueList.add(newField);
			}

		}

		return fieldValueList;
	}

	/**
	 * Gets the value of a class field, read from a new instance of its declaring class.
	 * 
	 * @param classField
	 * @return the field's value.
	 * @throws IllegalArgumentException
	 *             is thrown, if given ClassField is <code>null</code>.
	 * @throws IllegalAccessException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 * @throws InstantiationException
	 * @see {@link #getFieldValue(Field, Class, Object)}
	 */
	public Object getFieldValue(Field classField) throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {

		if (classField == null) {
			throw new IllegalArgumentException("Given Field to get its value is NULL!");
		}

		Class<?> fieldsDeclaringClass = classField.getDeclaringClass();
		// Every call builds a fresh instance, so the value is the one left after construction, and
		// the declaring class needs a public no-arg constructor. Values set on other instances are
		// never seen.
		Object classInstance = instantiateClass(fieldsDeclaringClass);

		// Passing the field's own type takes the equality shortcut in getFieldValue, so this call
		// never throws the type-compatibility exception.
		return getFieldValue(classField, classField.getType(), classInstance);
	}

	/**
	 * Get the values of a type declared by given instance's fields.
	 * 
	 * @param fieldType
	 * @param classInstance
	 * @return List of values of the given type.
	 * @throws Exception
	 * @see {@link #getFieldValues(List, Class, Object)}
	 * @see {@link #getFieldsOfClass(List)}
	 */
	public <T> List<T> getFieldValues(Class<T> fieldType, Object classInstance) throws Exception {

		// Fields of every class in the package are collected, but only those whose declaring class
		// fits classInstance give values. The others yield null and are dropped.
		return getFieldValues(getFieldsOfClass(getClasses()), fieldType, classInstance);
	}

	/**
	 * Get all values of declared by given instance's fields.
	 * 
	 * @param classInstance
	 * @return List of all field values.
	 * @throws Exception
	 * @see {@link #getFieldValues(List, Object)}
	 * @see {@link #getFieldsOfClass(List)}
	 */
	public List<Object> getFieldValues(Object classInstance) throws Exception {

		// Same scope as the typed variant: all classes of the package are scanned, and only fields
		// matching classInstance's class contribute.
		List<Field> fieldsOfClass = getFieldsOfClass(getClasses());
		return getFieldValues(fieldsOfClass, classInstance);
	}

	/**
	 * Gets all public fields declared by given class.
	 * 
	 * @param classToGetItsFields
	 * @param fieldTypeFilter
	 *            the class supertype to filter fields, assignable to (use null if no filtering).
	 * @return List of public fields, declared by given class.
	 * @throws IllegalArgumentException
	 *             is thrown, if given Class is <code>null</code>.
	 */
	public List<Field> getFieldsOfClass(Class<?> classToGetItsFields, Class<?> fieldTypeFilter) {

		if (classToGetItsFields == null) {
			throw new IllegalArgumentException("Given Class to get its Fields is NULL!");
		}

		List<Field> classFieldList = new ArrayList<Field>();
		// getDeclaredFields excludes inherited fields, so public fields of superclasses are not
		// returned. The array is in no particular order.
		Field[] classFields = classToGetItsFields.getDeclaredFields();

		for (int i = 0; i < classFields.length; i++) {

			Field currentClassField = classFields[i];
			Class<?> currentClassFieldType = currentClassField.getType();

			// This reads as: public, and either no filter or a filter assignable from the declared
			// type. With Number.class, Integer fields are kept and int fields are not.
			if ((Modifier.isPublic(currentClassField.getModifiers())) && (((fieldTypeFilter != null) && (fieldTypeFilter.isAssignableFrom(currentClassFieldType))) || (fieldTypeFilter == null))) {
				classFieldList.add(currentClassField);
			}
		}

		printList(classFieldList, "Found Fields for Class: " + classToGetItsFields.getName());
		return classFieldList;
	}

	/**
	 * Prints out all list-entries on console with optional list-header.
	 * <p>[1] Prints first out list-header (if existing). [2] Prints then all list-entries in a new line.
	 * 
	 * @param listToPrint
	 * @param header
	 *            name of the list-entries (is printed before the first list-entry).
	 * @throws IllegalArgumentException
	 *             is thrown, if given list to print is NULL.
	 */
	public void printList(List<?> listToPrint, String header) {

		if (listToPrint == null) {
			throw new IllegalArgumentException("Given List to print is NULL!");
		}

		// A null header prints a fixed title, so a header line is always printed.
		if (header != null) {
			System.out.println("## " + header + " ##");
		} else {
			System.out.println("## PrintList ##");
		}

		for (Object entry : listToPrint) {
			System.out.println(entry);
		}
	}

	/**
	 * Checks, if specified FullQualifiedName already uses a valid pattern.
	 * 
	 * @param fullQualifiedName
	 * @return boolean, specifies, if given full qualified name already uses a valid pattern.
	 */
	protected boolean checkFullQualifiedName(String fullQualifiedName) {

		// Callers check for null first, since matches() on a null string cannot be called.
		return fullQualifiedName.matches(regExValidFullQualifiedName);
	}

	/**
	 * Checks, if set URL is valid.
	 * 
	 * @param url
	 * @return boolean, specifies, if given URL is valid.
	 */
	protected boolean checkUrl(String url) {

		return url.matches(regExValidUrl);
	}

	/**
	 * main-Method.
	 * 
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {

		String qualifiedPackageName = "com.lanbelor.exception.info";
		String classFileExtension = "class";

		ClassReflection classReflection = new ClassReflection(qualifiedPackageName, classFileExtension);
	}
}
