/*
 * Runs one understanding request on its own thread: the caller sets the text and listener, then
 * starts it; run builds a form body from the params and text, posts it, and reads rc from the JSON
 * answer.
 */
package cn.gardario.nlu;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import cn.gardario.asr.ErrorMapper;
import cn.gardario.common.Http;

/**
 * Posts the text with its params to the understanding service and hands the JSON answer, then the
 * end code (the answer's rc, or NETWORK_ERROR), to its listener unless cancelled.
 */
public class USCNluThread extends Thread {
	private final USCNluParams params;
	private String text;
	private USCNluListener listener;
	private volatile boolean cancelled;

	public USCNluThread(USCNluParams params) {
		this.params = params;
	}

	public void setData(String text) {
		this.text = text;
	}

	public void setNluListener(USCNluListener listener) {
		this.listener = listener;
	}

	public void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		// Alternating names and values, which the loop below reads in pairs.
		String[] form = { "appkey", params.appKey, "scenario", params.scenario, "city", params.city,
				"history", params.history, "udid", params.udid, "voiceid", params.voiceId,
				"viewid", params.viewId, "text", text };
		String json = null;
		int code;
		try {
			StringBuilder body = new StringBuilder();
			// Example: i=0 writes "appkey=<encoded key>", i=2 adds "&scenario=", so only the first
			// pair lacks the separator.
			for (int i = 0; i < form.length; i += 2)
				body.append(i == 0 ? "" : "&").append(form[i]).append('=')
						.append(URLEncoder.encode(form[i + 1], "UTF-8"));
			json = Http.post(new URL("http", params.host, params.port, "/nlu"),
					"application/x-www-form-urlencoded; charset=UTF-8", body.toString().getBytes("UTF-8"));
			// An unreadable answer or a missing rc lands in the catch and is reported as
			// NETWORK_ERROR, like a failed connection.
			code = new JSONObject(json).getInt("rc");
		} catch (IOException | JSONException e) {
			code = ErrorMapper.NETWORK_ERROR;
		}
		// A cancelled thread still completes the request but reports neither result nor end.
		if (cancelled)
			return;
		// onResult gets the raw JSON only for rc 0; onEnd follows in every uncancelled case.
		if (code == 0)
			listener.onResult(json);
		listener.onEnd(code);
	}
}
