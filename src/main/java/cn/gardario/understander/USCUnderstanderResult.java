package cn.gardario.understander;

/**
 * An answer of the understanding service, as the JSON text it sent.
 */
public class USCUnderstanderResult {
	private String result;

	public USCUnderstanderResult(String result) {
		this.result = result;
	}

	public String getStringResult() {
		return result;
	}
}
