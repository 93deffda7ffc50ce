/*
 * Carries one snapshot of device state, from memory, CPU and battery readings to network type,
 * carrier, location, DNS and IP, which Jackson maps to JSON under short keys and which Java
 * serialization can also write.
 */
package com.nd.hy.android.error.log.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class DeviceStateMessage implements Serializable {
	
	// memory usage
	@JsonProperty("m")
	public  String memory;
	
	// process cpu usage
	@JsonProperty("cp")
	public  float cpuProcess;
	
	// total cpu usage
	@JsonProperty("ct")
	public  float cpuTotal;
	
	// battery
	@JsonProperty("b")
	public  float battery;
	
	@JsonProperty("n")
	public String network;
	
	@JsonProperty("cr")
	public String carrier;
	
	/**
	 * Location is one string, so coordinates must be formatted into text before being set.
	 */
	@JsonProperty("lc")
	public String location;
	
	@JsonProperty("dns")
	public String dns;
	
	@JsonProperty("ip")
	public String ip;

	/**
	 * Setters and getters only copy values; the three float readings default to 0.0 when never
	 * set, so a missing reading looks the same as a zero one.
	 */
	public void setMemory(String memory) {
		this.memory = memory;
	}

	public void setBattery(float battery) {
		this.battery = battery;
	}

	public void setCpuProcess(float cpuProcess) {
		this.cpuProcess = cpuProcess;
	}

	public void setCpuTotal(float cpuTotal) {
		this.cpuTotal = cpuTotal;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setDns(String dns) {
		this.dns = dns;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getMemory() {
		return memory;
	}

	public float getBattery() {
		return battery;
	}

	public float getCpuProcess() {
		return cpuProcess;
	}

	public float getCpuTotal() {
		return cpuTotal;
	}

	public String getNetwork() {
		return network;
	}

	public String getCarrier() {
		return carrier;
	}

	public String getLocation() {
		return location;
	}

	public String getDns() {
		return dns;
	}

	public String getIp() {
		return ip;
	}
}
