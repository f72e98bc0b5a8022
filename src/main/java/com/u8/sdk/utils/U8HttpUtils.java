/*
 * Performs blocking HTTP calls with OkHttp and returns the response body as a string. GET builds a
 * query string from a map and delegates to the plain get, and POST sends a JSON object's entries
 * as a form body. Failures are logged; get then returns null and post returns an empty string.
 */
package com.u8.sdk.utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class U8HttpUtils {

    //get方法请求网络数据
    public static String get(String url) {
        String data = null;
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // A new client is built for each call, and execute runs synchronously, so callers must
        // stay off the Android main thread.
        OkHttpClient client = new OkHttpClient();
        try {
            Logger.e(url);
            Response response = client.newCall(request).execute();
            // The body is returned whatever the HTTP status code is.
            data = response.body().string();
        } catch (IOException e) {
            Logger.e(e.toString());
        }
        return data;
    }

    //get方法请求网络数据
    public static String get(String url, HashMap<String, String> params) {
        if (params != null) {
            StringBuilder sb = new StringBuilder();
            Iterator<String> keys = params.keySet().iterator();
            while (keys.hasNext()) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                String key = keys.next();
                String value = params.get(key);
                try {
                    // Keys go in raw and values are URL-encoded as UTF-8, with a null value
                    // becoming the text "null"; for example {name: "a b"} yields url?name=a+b.
                    // Pair order follows HashMap iteration.
                    sb.append(key).append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    Logger.e(e.toString());
                }
            }
            // With an empty map the result is the url followed by a bare "?".
            sb.insert(0, "?");
            sb.insert(0, url);

            return get(sb.toString());
        } else {
            return get(url);
        }
    }


    //post方法请求网络数据
    public static String post(String url, JSONObject arguments) {
        FormBody.Builder builder = new FormBody.Builder();
        if (arguments != null) {
            try {
                Iterator keys = arguments.keys();
                while (keys.hasNext()) {
                    String key = String.valueOf(keys.next());
                    // getString turns numbers and booleans into text. A JSONException ends the
                    // loop, so the remaining keys are left out and the partial form is still sent.
                    builder.add(key, arguments.getString(key));
                }
            } catch (JSONException e) {

            }
        }
        Request request = new Request.Builder()
                .url(url)
                .post(builder.build())
                .build();
        OkHttpClient client = new OkHttpClient();
        try {
            Response response = client.newCall(request).execute();
            return response.body().string();
        } catch (IOException e) {
            Logger.e(e.toString());
            e.printStackTrace();
        }
        return "";
    }

}
