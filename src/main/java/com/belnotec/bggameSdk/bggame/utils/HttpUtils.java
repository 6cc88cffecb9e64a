/*
 * Sends a form-encoded POST to a URL and returns the response body as one string. The caller's
 * parameter map gets the logic channel ID added. The request runs inside a FutureTask on a new
 * thread, and the calling thread blocks on get() until it finishes, so one call can last up to the
 * 20-second connect and read timeouts. Network or I/O failures come back as a JSON string with a
 * state code of -1 rather than as an exception.
 */
package com.belnotec.bggameSdk.bggame.utils;

import com.belnotec.bggameSdk.bggame.chinaSDK;
import com.belnotec.bggameSdk.bggame.log.LogUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

public class HttpUtils {
    public static String post(final String url, final Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Writes into the caller's map, so the map must be mutable; it also ensures the map has at
        // least one entry, so the trailing-ampersand trim below never runs on an empty body.
        params.put("", chinaSDK.getInstance().getLogicChannelID());
        LogUtil.d("--->" + params.toString());
        FutureTask<String> future = new FutureTask<String>(new Callable<String>() {
            @Override
            public String call() throws Exception {

                HttpURLConnection urlConnection = null;
                BufferedReader reader = null;
                try {
                    URL mURL = new URL(url);
                    urlConnection = (HttpURLConnection) mURL.openConnection();
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setConnectTimeout(20000);//连接超时设置
                    urlConnection.setReadTimeout(20000);//读取超时设置
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);
                    urlConnection.setUseCaches(false);

                    urlConnection.setInstanceFollowRedirects(true);
                    urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    urlConnection.setRequestProperty("Charset", "utf-8");

                    DataOutputStream out = new DataOutputStream(urlConnection.getOutputStream());
                    StringBuilder content = new StringBuilder();
                    Set<String> keys = params.keySet();
                    for (String key : keys) {
                        // Only values are URL-encoded; keys go out as given, and the pairs follow
                        // the map's own iteration order.
                        content.append(key + "=" + URLEncoder.encode(params.get(key), "UTF-8") + "&");
                    }
                    out.writeBytes(content.substring(0, content.length() - 1));
                    out.flush();
                    out.close();

                    // Any status other than 200 leaves sb empty, so the caller gets an empty
                    // string.
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = urlConnection.getInputStream();
                        reader = new BufferedReader(new InputStreamReader(in));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("Exception:"+e);
                    // Builds {"state":{"code":-1,"msg":...}} so that parsers checking state.code
                    // treat the failure like a server rejection.
                    JSONObject all = new JSONObject();
                    JSONObject state = new JSONObject();
                    state.put("code", -1);
                    state.put("msg", e+"");
                    all.put("state", state);
                    return all.toString();
                } finally {
                    if (reader != null) {
                        reader.close();
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
                return sb.toString();
            }
        });

        new Thread(future).start();
        String result = null;
        try {
            // If the task itself throws, result stays null, which differs from the empty string of
            // a non-200 reply.
            result = future.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e("result:" + result);

        return result;
    }
}
