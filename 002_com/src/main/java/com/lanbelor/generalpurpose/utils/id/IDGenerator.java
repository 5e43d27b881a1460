package com.lanbelor.generalpurpose.utils.id;

public abstract class IDGenerator {

	private String prefix;

	public IDGenerator() {
		super();
		prefix = (String) System.getProperties().get("ServerIdent");
		if (prefix == null) {
			prefix = "";
		}
	}

	public IDGenerator(String prefix) {
		super();
		this.prefix = prefix;
		if (this.prefix == null) {
			this.prefix = (String) System.getProperties().get("ServerIdent");
		}
		if (this.prefix == null) {
			this.prefix = "";
		}
	}

	public String prefix() {
		return prefix;
	}

	public abstract String generate() throws IDGeneratorException;
}
