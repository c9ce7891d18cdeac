/*
 * Tests ShareActivity with a local server: translating the text box, rejecting blank input, the
 * two error messages from Translation, sharing to a friend or the timeline, and the back button.
 * The translate helper sets the box, clicks translate and waits for the box to change. trans()
 * uses Translation directly with a main-looper handler and reads the message it posts.
 */
package com.zentevel.speech;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.EditText;
import com.renravan.feigou.R;
import com.renravan.feigou.Translation;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
	private ShareActivity a;
	private EditText box;

	@Before
	public void setUp() throws Exception {
		// The server listens on the port named by the http.proxyPort system property.
		standin.StandInServer.start(Integer.getInteger("http.proxyPort"));
		a = Robolectric.buildActivity(ShareActivity.class).setup().get();
		box = a.findViewById(R.id.share_content);
	}

	private String translate(String text) throws Exception {
		box.setText(text);
		a.findViewById(R.id.translate_btn_share).performClick();
		// Waits for any change, so a translation equal to its input would time out here.
		Await.until(() -> !box.getText().toString().equals(text));
		return box.getText().toString();
	}

	@Test
	public void translatesTheBox() throws Exception {
		assertEquals("hello world", translate("你好 世界"));
		assertEquals("hello & world", translate("你好 & 世界"));
		// A single word also gets a definition section under its translation.
		assertEquals("hello\n释义：\nhello", translate("你好"));
	}

	@Test
	public void emptyBoxSendsNothing() throws Exception {
		box.setText("  ");
		a.findViewById(R.id.translate_btn_share).performClick();
		// There is no change to wait for, so a fixed pause and a looper idle let any posted toast
		// arrive.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("翻译内容为空", ShadowToast.getTextOfLatestToast());
		assertEquals("  ", box.getText().toString());
	}

	@Test
	public void errorsSaySo() throws Exception {
		// An error code in the service reply is reported with that code.
		assertEquals("翻译出错，错误代码：30", trans("http://fanyi.youdao.com/openapi.do?q="));
		// An unreachable host gives the network failure message instead.
		assertEquals("翻译失败，请检查网络", trans("http://127.0.0.1:9/openapi.do?q=x"));
	}

	private String trans(String url) throws Exception {
		// A one-element array lets the handler set a value the method can read.
		String[] ret = new String[1];
		new Translation(a, new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				ret[0] = msg.getData().getString("retStr");
			}
		}, url).doTrans();
		Await.until(() -> ret[0] != null);
		return ret[0];
	}

	@Test
	public void sharesToFriendAndTimeline() {
		box.setText("手表");
		a.findViewById(R.id.shareFri).performClick();
		// An empty box falls back to the default description when sharing.
		box.setText("");
		a.findViewById(R.id.shareCir).performClick();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("WXAPI");
		// Friend shares log scene 0 and timeline shares scene 1, both with the same link.
		assertTrue(logs.get(0).msg.contains("description=手表 url=http://url.cn/dYbAub scene=0"));
		assertTrue(logs.get(1).msg.contains("description=欢迎使用飞购，让你的购物更加简单！ url=http://url.cn/dYbAub scene=1"));
	}

	@Test
	public void backGoesHome() {
		a.findViewById(R.id.backbutton_share).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}
}
