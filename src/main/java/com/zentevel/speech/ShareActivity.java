/*
 * Lets the user type text, translate it through a web API, and share it to WeChat as a webpage
 * link. onCreate registers the WeChat API. initView then creates the handler and finds the views,
 * and initListener wires the four buttons to onClick. A translate click URL-encodes the text box
 * and hands the request URL plus the handler to Translation; the handler later writes the "retStr"
 * result back into the same box. A share click sets flag, which shareWx reads to choose between
 * the friend chat and the timeline.
 */
package com.zentevel.speech;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.iflytek.speech.util.ExitApplication;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.renravan.feigou.R;
import com.renravan.feigou.Translation;

public class ShareActivity extends Activity implements View.OnClickListener {
	private ImageButton backBtn;
	// 翻译按钮
	private ImageButton translateBtn;
	// 翻译文字内容
	private EditText mContent;
	// 微信平台
	private static final String APP_ID = "YOUR_WX_APP_ID";
	private IWXAPI api;
	// 微信好友
	private ImageButton shareFriBtn;
	// 朋友圈
	private ImageButton shareCirBtn;
	// 分享flag：true 为微信好友，false 为朋友圈
	private boolean flag = false;
	// 翻译开放api
	private String baseURL = "http://fanyi.youdao.com/openapi.do?keyfrom=YOUR_KEYFROM&key=YOUR_API_KEY&type=data&doctype=json&version=1.1&q=";
	// 翻译
	private Translation translation = null;
	/**
	 * Created in initView on the UI thread, so its messages are handled there and may update
	 * mContent directly.
	 */
	private ActivityHandler handler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android throws if a window feature is requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_activity);
		ExitApplication.getInstance().addActivity(this);

		api = WXAPIFactory.createWXAPI(this, APP_ID, true);
		// Registration uses the same APP_ID that created api, and shareWx sends through this
		// registered instance.
		api.registerApp(APP_ID);

		initView();
		initListener();
	}

	public void onResume() {
		super.onResume();
		// Paired with the onPause call below so the analytics agent sees where each visit starts
		// and ends.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initView() {
		handler = new ActivityHandler();
		backBtn = (ImageButton) findViewById(R.id.backbutton_share);
		translateBtn = (ImageButton) findViewById(R.id.translate_btn_share);
		mContent = (EditText) findViewById(R.id.share_content);
		shareFriBtn = (ImageButton) findViewById(R.id.shareFri);
		shareCirBtn = (ImageButton) findViewById(R.id.shareCir);
	}

	/**
	 * 设置监听
	 * */
	private void initListener() {
		backBtn.setOnClickListener(this);
		translateBtn.setOnClickListener(this);
		shareFriBtn.setOnClickListener(this);
		shareCirBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbutton_share:
			Intent homeIntent = new Intent(ShareActivity.this,
					MainActivity.class);
			startActivity(homeIntent);
			break;
		case R.id.translate_btn_share:
			// Empty or whitespace-only text only shows a toast and sends no request.
			String q = mContent.getText().toString().trim();
			if (q == null || q.equals("")) {
				Toast.makeText(ShareActivity.this, "翻译内容为空", Toast.LENGTH_SHORT).show();
				break;
			}
			// The text is URL-encoded as UTF-8 (spaces become %20) before it joins the query.
			q = Uri.encode(q);
			// The encoded text is appended to the end of baseURL, whose last parameter is the open
			// q=.
			String url = baseURL + q;
			translation = new Translation(ShareActivity.this, handler, url);
			translation.doTrans();
			break;
		case R.id.shareFri:
			// Set before shareWx, which reads it: true picks the chat scene and false the
			// timeline.
			flag = true;
			shareWx();
			break;
		case R.id.shareCir:
			flag = false;
			shareWx();
			break;
		default:
			break;
		}
	}

	private void shareWx() {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://url.cn/dYbAub";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "飞购——让购物更简单";
		String dscption = mContent.getText().toString().trim();
		msg.description = "欢迎使用飞购，让你的购物更加简单！";
		// Blank text keeps the default description; otherwise the trimmed text replaces it.
		if (dscption != null && !dscption.equals("")) {
			msg.description = dscption;
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = flag ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}

	private String buildTransaction(final String type) {
		// For example, "webpage" at millisecond 123 gives "webpage123", and a null type gives just
		// "123".
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	class ActivityHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Replaces whatever the user typed with the text stored under "retStr" in the message
			// bundle.
			String ret = msg.getData().getString("retStr");
			mContent.setText(ret);

		}
	}
}
