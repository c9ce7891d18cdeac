package cn.gardario.common;

/**
 * An error of recognition or understanding: its code and a message for the user.
 */
public class USCError {
	public final int code;
	public final String msg;

	public USCError(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}
}
