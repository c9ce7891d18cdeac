/*
 * Holds the form fields that USCNluThread reads directly through package access; each optional
 * field starts as an empty string, so none is null when the thread URL-encodes it.
 */
package cn.gardario.nlu;

/**
 * What USCNluThread sends with the text, and the host and port of the understanding service.
 */
public class USCNluParams {
	String appKey, viewId, scenario = "", city = "", history = "", udid = "", voiceId = "";
	/**
	 * Requests go to port 80 of this host unless setNluServer replaces both.
	 */
	String host = "nlu.gardario.cn";
	int port = 80;

	public USCNluParams(String appKey, String viewId) {
		this.appKey = appKey;
		this.viewId = viewId;
	}

	public void setViewid(String viewId) {
		this.viewId = viewId;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setHistory(String history) {
		this.history = history;
	}

	public void setScenario(String scenario) {
		this.scenario = scenario;
	}

	public void setNluServer(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public void setUdid(String udid) {
		this.udid = udid;
	}

	public void setVoiceId(String voiceId) {
		this.voiceId = voiceId;
	}
}
