/*
 * Runs a PostTask on a new thread, then blocks until it finishes, so send is synchronous for its
 * caller.
 */
package com.sdk.inner.request;

import java.util.Map;
import java.util.concurrent.FutureTask;

public class RequestSender {
	public static RequestSender instance = new RequestSender();
	
	public static RequestSender getInstance() {
		return instance;
	}
	
	public String send(String url,Map<String,String> params) {
		StringBuilder response = new StringBuilder();
		FutureTask<String> futureTask = new FutureTask<>(new PostTask(url, params, response));
		
		new Thread(futureTask).start();
		
		String result = null;
		try {
			// Waits with no timeout. If get throws, the trace is printed and null is returned.
			result = futureTask.get();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
