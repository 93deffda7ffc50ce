/*
 * Holds an application's name, version, version code, client id and package name as one record
 * that Jackson maps to JSON and that Java serialization can write; it also extends ActiveAndroid's
 * Model.
 */
package com.nd.hy.android.error.log.model;

import com.activeandroid.Model;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class AppMessage extends Model implements Serializable {
	/**
	 * Jackson uses the short key "n" in place of the field name, as with each field below, so
	 * renaming a Java field leaves the JSON unchanged.
	 */
	@JsonProperty("n")
	public String appName;
	
	@JsonProperty("v")
	public String version;
	
	@JsonProperty("vc")
	public String versionCode;
	
	@JsonProperty("c")
	public String clientId;
	
	@JsonProperty("p")
	public String packageName;

	
	
	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getAppName() {
		return appName;
	}

	public String getVersion() {
		return version;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public String getClientId() {
		return clientId;
	}

	public String getPackageName() {
		return packageName;
	}
	
}
