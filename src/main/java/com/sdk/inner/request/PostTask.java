/*
 * Sends a form-encoded POST and returns the reply body as one string. It is a Callable, so a
 * caller can run it on another thread. On a 200 reply, the lines are appended to the caller's
 * builder with no separators. Any exception returns a JSON error object instead.
 */
package com.sdk.inner.request;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import com.sdk.inner.log.Logger;

class PostTask implements Callable<String>
{
    private final String url;
    /**
     * This is a raw Map, and each value is cast to String. A non-String value throws
     * ClassCastException, which falls into the catch.
     */
    private final Map params;
	/**
	 * Owned by the caller. Call only appends to it, so any text already present stays at the front
	 * of the result.
	 */
	private final StringBuilder responseBuilder;
    
    PostTask(String url,Map params, StringBuilder responseBuilder) {
        this.url = url;
        this.params = params;
    	this.responseBuilder = responseBuilder;
    }
    
    public String call() throws Exception { 
        URL httpUrl = null;
		HttpURLConnection conn = null;
		BufferedReader reader = null;
		
		 try {
			 httpUrl = new URL(this.url);
			 conn = (HttpURLConnection)httpUrl.openConnection();
			 conn.setRequestMethod("POST");
			 conn.setConnectTimeout(15000);
			 conn.setReadTimeout(15000);
			 conn.setDoOutput(true);
			 conn.setDoInput(true);
			 conn.setUseCaches(false);
			 conn.setInstanceFollowRedirects(true);

			 conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
			 conn.setRequestProperty("Charset", "utf-8");
			 DataOutputStream dos=new DataOutputStream(conn.getOutputStream());
			 StringBuilder requestString = new StringBuilder();

			 // Only the values are URL-encoded. For example, {a="1 2"} becomes "a=1+2&".
			 for (Object key : params.keySet()) {
				 requestString.append(key + "=" +
						 URLEncoder.encode((String) params.get(key), "UTF-8") + "&");
			 }
			 // Drops the trailing '&'. An empty map makes this substring(0, -1), which throws, and
			 // the catch then returns the error JSON.
			 String body=requestString.substring(0, requestString.length() - 1);
			 Logger.error("request params:" + body);
			 dos.writeBytes(body);
			 dos.flush();
			 dos.close();

			 // Any status other than 200 skips reading. The builder is then returned as it was
			 // given.
			 if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				 InputStream is = conn.getInputStream();
				 reader = new BufferedReader(new InputStreamReader(is));
				 String line = "";

				 while ( (line = reader.readLine()) != null) {
					 responseBuilder.append(line);
				 }
			 }

		 } catch (Exception exception){
			exception.printStackTrace();
			Logger.error("Exception:" + exception);
			 
			// The error result has the form {"state":{"code":-1,"msg":...}} with no data key.
			JSONObject result = new JSONObject();
			JSONObject state = new JSONObject();
			
			state.put("code", -1);
			state.put("msg", "連接服務器失敗:" + exception);
			
			result.put("state", state);
			 
			return result.toString();
		 }finally {
			 if (reader != null) {
				 reader.close();
			 }

			 if (conn != null) {
				 conn.disconnect();
			 }
		 }

		 return responseBuilder.toString();
    }
}
