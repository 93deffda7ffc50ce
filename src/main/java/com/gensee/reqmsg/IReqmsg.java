/*
 * Contract for request messages that expose a module type and a data string, with four module-name
 * constants.
 */
package com.gensee.reqmsg;

public interface IReqmsg {
	
	public static final String MODULE_CHAT = "chat";
	public static final String MODULE_VOTE = "vote";
	public static final String MODULE_QA = "qa";
	public static final String MODULE_SURVERY = "survery";
		
	public abstract String getType();
	public abstract String getData();
}
