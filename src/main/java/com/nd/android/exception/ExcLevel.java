/*
 * Three severity levels; toString gives each level's lowercase label, so ERROR gives "error".
 */
package com.nd.android.exception;

public enum ExcLevel{

	WARN("warn"),
	ERROR("error"),
	FATAL("fatal");
	
	private String level;
	
	ExcLevel(String level) {
		this.level = level;
	}
	
	@Override
	public String toString() {
		return level;
	}
}
