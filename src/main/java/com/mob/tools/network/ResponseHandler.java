package com.mob.tools.network;

import org.apache.http.HttpResponse;

/**
 * Response处理器
 */
public interface ResponseHandler {

	/** 
	 * @param response 服务器返回的response
	 */
	void handle(HttpResponse response) throws Throwable;
	
}
