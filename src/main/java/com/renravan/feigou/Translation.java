/*
 * Fetches a translation in the background for the caller's handler: doTrans starts a thread that
 * GETs the url, parses the JSON, and always sends one message whose Bundle holds retStr.
 */
package com.renravan.feigou;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 翻译：在后台请求翻译开放api，把结果以"retStr"发给handler
 */
public class Translation {
	private Handler handler;
	private String url;

	public Translation(Context context, Handler handler, String url) {
		this.handler = handler;
		this.url = url;
	}

	public void doTrans() {
		new Thread() {
			public void run() {
				String retStr;
				try {
					// Any exception from the request or the parsing, such as a missing field,
					// becomes the network failure text.
					retStr = parse(get());
				} catch (Exception e) {
					retStr = "翻译失败，请检查网络";
				}
				Message msg = handler.obtainMessage();
				Bundle data = new Bundle();
				data.putString("retStr", retStr);
				msg.setData(data);
				handler.sendMessage(msg);
			}
		}.start();
	}

	private String get() throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (String line; (line = reader.readLine()) != null;) {
			sb.append(line);
		}
		reader.close();
		conn.disconnect();
		return sb.toString();
	}

	private String parse(String json) throws Exception {
		JSONObject obj = new JSONObject(json);
		// A nonzero errorCode returns a message with that code instead of a translation.
		int errorCode = obj.getInt("errorCode");
		if (errorCode != 0) {
			return "翻译出错，错误代码：" + errorCode;
		}
		StringBuilder sb = new StringBuilder();
		JSONArray translation = obj.getJSONArray("translation");
		for (int i = 0; i < translation.length(); i++) {
			sb.append(translation.getString(i));
		}
		// basic is optional; when present, its explains follow the joined translation on their own
		// lines, e.g. translation ["hello"] with explains ["a","b"] gives "hello", the meanings
		// heading, then "a" and "b".
		JSONObject basic = obj.optJSONObject("basic");
		if (basic != null) {
			JSONArray explains = basic.getJSONArray("explains");
			sb.append("\n释义：");
			for (int i = 0; i < explains.length(); i++) {
				sb.append("\n").append(explains.getString(i));
			}
		}
		return sb.toString();
	}
}
