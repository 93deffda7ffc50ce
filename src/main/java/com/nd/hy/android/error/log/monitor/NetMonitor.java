/*
 * Gathers network details through a lazily created singleton: the carrier name read once in init,
 * the connection kind from NetworkUtils, the active network's DNS servers, and the device's first
 * non-loopback IPv4 address. init stores the application context that getDns needs. register and
 * unregister attach the instance to connectivity broadcasts and detach it.
 */
package com.nd.hy.android.error.log.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.telephony.TelephonyManager;

import com.nd.log.logreport.util.NetworkUtils;
import com.nd.log.logreport.model.NetworkType;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public  class NetMonitor extends BroadcastReceiver
{
	private static NetMonitor instance;
	
	private boolean registered;
    private String operator;
    private String ssid;
    private String bssid;
    
    
    public static NetMonitor getInstance()
    {
    	if(instance == null)
    		instance = new NetMonitor();
    	
    	return instance;
    }
    
    /**
     * Application context saved by init; of the methods here, only getDns reads it.
     */
    private Context context;
    
    private NetMonitor(){}
    
    /** Keeps the application's context and reads the carrier. */
    public void init(Context context)
    {
    	this.context = context.getApplicationContext();
    	// A missing telephony service leaves operator null, and getCarrier then returns null.
    	TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    	this.operator = telephony == null ? null : telephony.getNetworkOperatorName();
    }
    
    public void register(Context context)
    {
    	registered = true;
    	context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
          String action = intent.getAction();
          if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
              
          }
     }
    
    public void unregister(Context context)
    {
    	registered = false;
    	try{
    		// Calling unregister when the receiver is not registered makes unregisterReceiver throw. The
    		// exception is caught and printed.
    		context.unregisterReceiver(this);
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }
    
    public String getNetworkType(Context context)
    {
    	// TypeMobile gives "mobile" and TypeWifi gives "wifi"; TypeUnknown, TypeNotConnect and any
    	// other value give "none".
    	NetworkType type = NetworkUtils.getNetworkType(context);
    	String ret = "none";
    	if(type == NetworkType.TypeMobile)
    	    ret = "mobile";
    	else if(type == NetworkType.TypeWifi)
    		ret = "wifi";
    	return ret;
    }
    
    public String getCarrier(Context context)
    {
    	return this.operator;
    }
    
    public String getSsid()
    {
    	return this.ssid;
    }
    
    public String getBssid()
    {
    	return this.bssid;
    }
    
    /** The DNS servers of the active network, comma separated; null before init or without a network. */
    public String getDns()
    {
    	ConnectivityManager manager = context == null ? null
    			: (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	// Each step yields null when the step before it did, so a missing context, no active
    	// network or no link properties all end in null.
    	Network network = manager == null ? null : manager.getActiveNetwork();
    	LinkProperties properties = network == null ? null : manager.getLinkProperties(network);
    	if (properties == null)
    		return null;
    	StringBuilder dns = new StringBuilder();
    	for (InetAddress address : properties.getDnsServers())
    		dns.append(dns.length() == 0 ? "" : ",").append(address.getHostAddress());
    	return dns.toString();
    }
    
    /** The first IPv4 address of this device that is not a loopback one. */
    public String getIp()
    {
    	try {
    		// The first matching address is returned at once and IPv6 addresses are skipped; any
    		// exception while listing is printed and ends in null, as does finding no match.
    		for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces()))
    			for (InetAddress address : Collections.list(face.getInetAddresses()))
    				if (!address.isLoopbackAddress() && address instanceof Inet4Address)
    					return address.getHostAddress();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return null;
    }
    
}
