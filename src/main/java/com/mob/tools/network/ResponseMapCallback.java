/*
 * Handles an HTTP response by writing to a map the caller supplies, or by throwing. For status 200
 * or 201, the UTF-8 body goes under the key resp. For any other status, the body and status code
 * are put in a map, serialized with MapSerializer, and thrown as a Throwable's message.
 */
package com.mob.tools.network;

import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.util.EntityUtils;

import com.mob.tools.utils.MapSerializer;

class ResponseMapCallback implements ResponseHandler {

	final HttpHelper helper;
	final HashMap result;
	
	ResponseMapCallback(HttpHelper helper, HashMap result) {
		this.helper = helper;
		this.result = result;
	}
	
	public void handle(HttpResponse resp) throws Throwable {
		StatusLine statusLine = resp.getStatusLine();
		int status = statusLine.getStatusCode();
		
		if (status == 200 || status == 201) {
			String body = EntityUtils.toString(resp.getEntity(), "utf-8");
			result.put("resp", body);
		} else {
			// The body is read on failure too, so the server's error text reaches the caller
			// inside the thrown message.
			String body = EntityUtils.toString(resp.getEntity(), "utf-8");
			HashMap<String, Object> netExtr = new HashMap<String, Object>();
			netExtr.put("error", body);
			netExtr.put("status", status);
			MapSerializer serializer = new MapSerializer();
			String errorBody = serializer.fromMap(netExtr);
			throw new Throwable(errorBody);
		}
	}
	
}
