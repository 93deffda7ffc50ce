package com.nd.hy.android.error.log.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public  class BatteryMonitor extends BroadcastReceiver
{
	private static BatteryMonitor instance;
	
	private boolean registered;
    private float level;
    
    public static BatteryMonitor getInstance()
    {
    	if(instance == null)
    		instance = new BatteryMonitor();
    	
    	return instance;
    }
    
    private BatteryMonitor(){}
    
    @Override
    public void onReceive(Context context, Intent intent) {
          String action = intent.getAction();
          if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
               int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
               int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
               // Float math gives a percentage without truncation. For example, level 45 on scale
               // 50 gives 90.0.
               this.level = level * 100.0F / scale;
          }
     }
    
    /** The battery level comes with the sticky battery broadcast, at once and on each change. */
    public void register(Context context)
    {
    	registered = true;
    	context.registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
    
    public void unregister(Context context)
    {
    	registered = false;
    	try{
    		// unregister may run when the receiver is not registered. unregisterReceiver then throws
    		// IllegalArgumentException, which is caught and printed.
    		context.unregisterReceiver(this);
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }
    
    public float getBattery()
    {
    	return this.level;
    }
}
