package com.nd.log.logreport.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.nd.log.logreport.util.NetworkUtils;
import com.nd.log.logreport.model.NetworkType;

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
    
    private NetMonitor(){}
    
    @Override
    public void onReceive(Context context, Intent intent) {
          String action = intent.getAction();
          if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
              
          }
     }
    
    public void stop(Context context)
    {
    	registered = false;
    	try{
    		// Calling stop when the receiver is not registered makes unregisterReceiver throw. The
    		// exception is caught and printed.
    		context.unregisterReceiver(this);
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }
    
    /**
     * Maps the NetworkUtils result to "wifi" or "mobile". TypeUnknown and TypeNotConnect both
     * report "none".
     */
    public String getNetworkType(Context context)
    {
    	NetworkType type = NetworkUtils.getNetworkType(context);
    	String ret = "none";
    	if(type == NetworkType.TypeMobile)
    	    ret = "mobile";
    	else if(type == NetworkType.TypeWifi)
    		ret = "wifi";
    	return ret;
    }
    
    public String getOperator(Context context)
    {
    	// Returns the stored field; the context argument is not read.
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
    
}
