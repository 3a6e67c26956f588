package com.quavivex.flashlib.html;

import android.util.Log;

/**
 *  Level-filtered wrapper around android.util.Log
 *
 */
public final class Logger {
	
	/**
	 * Static Boolean on whether to write debug info
	 */
	public static boolean enabled =true ;
	/**
	 * A message is written only when level is at or below its method's limit: debug 162, info 163,
	 * warn 164, error 165. At 161 all four write; at 164 only warn and error write.
	 */
	public static int level = 161;
	
	/**
	 * Log Info Level
	 * @param eventTrigger
	 * @param event
	 */
	public static void info(String eventTrigger,String event)
	{
		if(enabled == true && level <= 163)
		{
		Log.i(eventTrigger, event);
		}		
	}
	
	/**
	 * Log Debug Level
	 * @param eventTrigger
	 * @param event
	 */
	public static void debug(String eventTrigger,String event)
	{
		if(enabled == true && level <= 162)
		{
		Log.d(eventTrigger, event);
		}		
	}
	
	/**
	 * Log Warning Level
	 * @param eventTrigger
	 * @param event
	 */
	public static void warn(String eventTrigger,String event)
	{
		if(enabled == true && level <= 164)
		{
		Log.w(eventTrigger,event);
		}		
	}
	
	/**
	 * Log Error Level
	 * @param eventTrigger
	 * @param event
	 */
	public static void error(String eventTrigger,String event)
	{
		if(enabled == true && level <= 165)
		{
		Log.e(eventTrigger,event);
		}		
	}
}
