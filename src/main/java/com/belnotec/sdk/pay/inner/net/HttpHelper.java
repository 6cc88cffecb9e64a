/*
 * Sends a form-encoded POST on a new thread and blocks the caller until that thread returns the
 * response body as one string. If the request fails, the caller gets an error JSON instead. The
 * caller can also get null, when waiting on the task itself throws.
 */
package com.belnotec.sdk.pay.inner.net;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

import com.belnotec.sdk.pay.inner.log.Logger;

public class HttpHelper {
	/**
	 * Created eagerly when the class loads; getInstance returns this same object.
	 */
	public static HttpHelper instance = new HttpHelper();
	public static HttpHelper getInstance() {
		return instance;
	}
	/**
	 * The calling thread waits in task.get, up to the 15-second connect and read timeouts set
	 * below.
	 */
	public String postParams(final String url, final Map<String, String> params) {
		final StringBuilder result = new StringBuilder();
		FutureTask<String> task = new FutureTask<>(new Callable<String>() {
			@Override
			public String call() throws Exception {
				HttpURLConnection conn = null;
				BufferedReader in = null;
				try {
					URL mURL = new URL(url);
					conn = (HttpURLConnection) mURL.openConnection();
					conn.setRequestMethod("POST");
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					conn.setDoOutput(true);
					conn.setDoInput(true);
					conn.setUseCaches(false);
					conn.setInstanceFollowRedirects(true);
					conn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded");
                    conn.setRequestProperty("Charset", "utf-8");
					DataOutputStream out = new DataOutputStream(
							conn.getOutputStream());

					StringBuilder builder = new StringBuilder();
					for(String key :params.keySet()){
						builder.append(key+ "="	+ URLEncoder.encode(params.get(key), "UTF-8") +"&");
					}
					String body = builder.substring(0, builder.length() - 1);
					Logger.error("request params:" + body);
					out.writeBytes(body);
					out.flush();
					out.close();

					// A status other than 200 is thrown, so it comes back as the error JSON below.
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						throw new IOException("HTTP " + conn.getResponseCode());
					} else {
						InputStream is = conn.getInputStream();
						in = new BufferedReader(new InputStreamReader(is));
						String line;
						// Lines are appended without their line breaks, so a multi-line body comes
						// back joined.
						while ((line = in.readLine()) != null) {
							result.append(line);
						}
					}
				} catch (Exception ex) {
					// Every failure, including a null parameter value in URLEncoder.encode,
					// becomes {"state":{"code":-1,"msg":"連接服務器失敗:<exception>"}}. The finally block
					// still runs before this value is returned.
					ex.printStackTrace();
					Logger.error("Exception:" + ex);
					JSONObject error = new JSONObject();
					JSONObject state = new JSONObject();
					state.put("code", -1);
					state.put("msg", "連接服務器失敗:"+ex);
					error.put("state", state);
					return error.toString();
				} finally {
					// If close throws here, the exception leaves call(), task.get rethrows it, and
					// postParams returns null.
					if (in != null) {
						in.close();
					}
					if (conn != null) {
						conn.disconnect();
					}
				}

				return result.toString();
			}
		});
		new Thread(task).start();
		String res=null;
		try {
			// Blocks until the worker thread finishes; any failure in waiting leaves res as null.
			res = task.get();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
}
