/*
 * Runs the main screen: typed search, voice dictation, a three-way platform choice and shortcut
 * buttons, all leading to WebActivity. The chosen platform lives in the shared Config.platform and
 * is mirrored in platBtnInt. For platforms 0 and 1, text goes to
 * mSpeechUnderstander.textUnderstander, and onUnderstanderResult later picks one of two parsed
 * strings and opens WebActivity. For any other value the text goes straight to WebActivity.
 * Dictated pieces gather in dictation until the last one arrives; the sentence is then uploaded
 * with the install id and searched. Exiting needs two back presses within two seconds.
 */
package com.zentevel.speech;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.gardario.common.USCError;
import cn.gardario.nlu.basic.USCSpeechUnderstander;
import cn.gardario.nlu.basic.USCSpeechUnderstanderListener;
import cn.gardario.understander.USCUnderstanderResult;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.speech.util.Config;
import com.iflytek.speech.util.ExitApplication;
import com.iflytek.speech.util.JsonParseResult;
import com.iflytek.speech.util.JsonParser;
import com.iflytek.speech.util.UploadUtils;
import com.umeng.analytics.MobclickAgent;
import com.renravan.feigou.R;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class MainActivity extends Activity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
    private String TAG = "Iat_Main";

    private ImageButton settingBtn;
    private ImageButton searchBtn;
    private ImageButton shareBtn;
    private ImageButton recBtn;
    private EditText mEditText;

    private SlidingMenu mMenu;
    private SharedPreferences mSharedPreferences;
    private SpeechRecognizer mIat;
    private USCSpeechUnderstander mSpeechUnderstander;
    private RecognizerDialog iatDialog;
    private Toast mToast;
    private RadioGroup rgCls;
    private RadioButton seasideBtn, countryBtn, localBtn;
    /**
     * Mirrors Config.platform: 0 and 1 send text through the understander, and any other value
     * opens WebActivity directly.
     */
    private int platBtnInt=0;//用于区分平台选择的按钮
    /**
     * Replaced by each understander result; index 0 is the query for platform 0 and index 1 the
     * query for platform 1.
     */
    private String []finalQuer=new String[2];
    /** The dictated pieces of the sentence being heard, searched once its last piece comes. */
    private final StringBuilder dictation = new StringBuilder();
    private static final String SCENARIO = "ecommerce";

    /**
     * Overwritten in initView by this installation's random id, kept in the settings file; only
     * used as the prefix on uploaded recognition text.
     */
    private String installId="111111111111111";  

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_main);
        ExitApplication.getInstance().addActivity(this);  
        Config.loadHistoryUrls.clear();
        initView();
        initListener();
        // initView must come first because both later calls use its views. The group listener is
        // already set by now, so a setChecked here that changes the checked button runs
        // onCheckedChanged, which for platform 1 or 2 also starts WebActivity.
        initPlat();
    }
    
    /**
     * Checks the button for Config.platform: 0 is seaside, 1 is country, and every other value is
     * local.
     */
    private void initPlat(){
        platBtnInt=Config.platform;
        if(platBtnInt==0){
            seasideBtn.setChecked(true);
        }else if(platBtnInt==1){
            countryBtn.setChecked(true);
        }else{
            localBtn.setChecked(true);
        }
    }

    private void initView(){
        // A random id of this installation, not the phone's own id, goes with the uploads.
        SharedPreferences settings = getSharedPreferences("com.iflytek.setting", Activity.MODE_PRIVATE);
        // The id is written only once, so every later launch reads the same value.
        if (!settings.contains("install_id")) {
            settings.edit().putString("install_id", UUID.randomUUID().toString()).commit();
        }
        installId = settings.getString("install_id", installId);
        // The scenario is set before the listener is attached; of the listener's callbacks, only
        // onUnderstanderResult has a body.
        mSpeechUnderstander = new USCSpeechUnderstander(this,"YOUR_USC_APP_KEY", "YOUR_USC_SECRET");
        mSpeechUnderstander.setNluScenario(SCENARIO);
        mSpeechUnderstander.setListener(new USCSpeechUnderstanderListener() {
            

            // Requests come only from the platform 0 and 1 branches. The parsed pair is indexed by
            // platform, and an empty entry shows a toast instead of opening WebActivity; for other
            // platform values nothing happens.
            public void onUnderstanderResult(USCUnderstanderResult result) {
                    finalQuer=JsonParseResult.JsonParseForResult(result.getStringResult());
                if(platBtnInt==0){
                        Log.e("finalQuer[0]", finalQuer[0]);
                        if(finalQuer[0].equals("")){
                            Toast.makeText(MainActivity.this, "请输入详细内容", Toast.LENGTH_SHORT).show();
                        }else{
                            Intent intent = new Intent();
                            intent.setClass(MainActivity.this, WebActivity.class);
                            intent.putExtra("query", finalQuer[0]);
                            intent.putExtra("platBtnInt", platBtnInt);
                            startActivity(intent);
                    }
                }else if(platBtnInt==1){
                    if(finalQuer[1].equals("")){
                        Toast.makeText(MainActivity.this, "请输入详细内容", Toast.LENGTH_SHORT).show();
                    }else{
                        Log.e("finalQuer[1]", finalQuer[1]);
                        Intent intent = new Intent();
                        intent.setClass(MainActivity.this, WebActivity.class);
                        intent.putExtra("query", finalQuer[1]);
                        intent.putExtra("platBtnInt", platBtnInt);
                        startActivity(intent);
                    }
                }
            }
            

            public void onUpdateVolume(int volume) {
                
            }
            

            public void onEnd(USCError error) {
               
            }
            

            public void onRecognizerResult(String result, boolean isLast) {
                
            }
            

            public void onRecordingStart() {
                
            }
            

            public void onRecordingStop() {
                
            }
            

            public void onSpeechStart() {
                
            }
            

            public void onVADTimeout() {
                
            }
        });

        // 初始化识别对象   语音识别In MainActivity
        mIat = SpeechRecognizer.createRecognizer(MainActivity.this, mInitListener);
        // 初始化听写Dialog,如果只使用有UI听写功能,无需创建SpeechRecognizer的实例
        iatDialog = new RecognizerDialog(MainActivity.this, mInitListener);
        mSharedPreferences = getSharedPreferences("com.iflytek.setting",
                Activity.MODE_PRIVATE);
        mToast = Toast.makeText(MainActivity.this, "", Toast.LENGTH_SHORT);


        settingBtn = (ImageButton)findViewById(R.id.settingbutton);
        mEditText = (EditText)findViewById(R.id.search_edittext);
        searchBtn = (ImageButton)findViewById(R.id.searchbutton);
        shareBtn = (ImageButton)findViewById(R.id.share_btn);
        recBtn = (ImageButton)findViewById(R.id.recBtn);

        mMenu = (SlidingMenu)findViewById(R.id.id_menu);
        rgCls = (RadioGroup) findViewById(R.id.choose_plat);
        seasideBtn = (RadioButton)findViewById(R.id.seaside);
        countryBtn = (RadioButton)findViewById(R.id.country);
        localBtn = (RadioButton)findViewById(R.id.local);
    }

    private void initListener(){
        settingBtn.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        recBtn.setOnClickListener(this);
        rgCls.setOnCheckedChangeListener(this);
    }

    private void toggleMenu(){
        mMenu.toggle();
    }

    /**
     * Posts to the UI thread, so callbacks on any thread can use it. It reuses mToast, so a new
     * tip replaces the text of one still showing.
     */
    private void showTip(final String str){
        this.runOnUiThread(new Runnable() {
            
	public void run() {
                mToast.setText(str);
                mToast.show();
            }
        });
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        	// Shared by mIat and iatDialog. A failed init only shows its code in a tip, and
        	// nothing here blocks later calls.
        	public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                showTip("初始化失败,错误码："+code);
        	}
    	}
    };

    /**
     * Holds the code returned by mIat.startListening and is read only straight after that call.
     */
    private int ret = 0; // 函数调用返回值

    /**
     * Reads the dictation settings with defaults and applies them to mIat; the recBtn branch calls
     * this before every session. With no saved language the value is "mandarin", which is not
     * "en_us", so LANGUAGE becomes zh_cn with ACCENT "mandarin".
     */
    public void setParam(){
        String language = mSharedPreferences.getString("iat_language_preference",
                "mandarin");
        if (language.equals("en_us")) {
            // 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
        }else {
            mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            // 设置语言区域
            mIat.setParameter(SpeechConstant.ACCENT, language);
        }
        // The start and end silence limits default to "4000" and "1000", and punctuation defaults
        // to "1"; all are passed on as the stored strings.
        mIat.setParameter(SpeechConstant.VAD_BOS, mSharedPreferences.getString("iat_vadbos_preference", "4000"));
        // 设置语音后端点
        mIat.setParameter(SpeechConstant.VAD_EOS, mSharedPreferences.getString("iat_vadeos_preference", "1000"));
        // 设置标点符号
        mIat.setParameter(SpeechConstant.ASR_PTT, mSharedPreferences.getString("iat_punc_preference", "1"));
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, "/sdcard/iflytek/wavaudio.pcm");
    }
    
    public void onClick(View v) {
    	switch (v.getId()) {
    	case R.id.searchbutton:
    		
    		// 在该按钮点击时，隐藏系统输入法
    		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
    		imm.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    		// The text is trimmed, so a query of only spaces counts as empty.
    		String query=mEditText.getText().toString().trim();
    		
    		if (query.equals("") || query == null){
    			Toast.makeText(this, "请输入要查找的内容", Toast.LENGTH_SHORT).show();
    			break;
    		}else {
    			// A query made of just one of these five punctuation marks is dropped with no
    			// message.
    			if(query.compareTo("。")==0 || query.compareTo("？")==0 || query.compareTo("！")==0 || query.compareTo("，")==0 || query.compareTo("、")==0){
                    break;
                }
                
                //跳转到WebActivity
                if(platBtnInt==0){
                    mSpeechUnderstander.textUnderstander(query);
                }else if(platBtnInt==1){
                    mSpeechUnderstander.textUnderstander(query);
                }else{
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, WebActivity.class);
                    intent.putExtra("query", query);
                    intent.putExtra("platBtnInt", platBtnInt);
                    startActivity(intent);
                    break;
                }

    	        break;
    			
			}
    		
    	case R.id.settingbutton:
    		toggleMenu();
    		break;
    	case R.id.recBtn:
    		setParam();
    		// Clears pieces left from an earlier session so they do not join the next sentence.
    		dictation.setLength(0);
            // The setting defaults to true, which shows the dialog with recognizerDialogListener.
            // Otherwise mIat listens with recognizerListener, and ret holds its start code.
            boolean isShowDialog = mSharedPreferences.getBoolean(getString(R.string.pref_key_iat_show), true);
            if (isShowDialog) {
                // 显示听写对话框
                iatDialog.setListener(recognizerDialogListener);
                iatDialog.show();
                showTip(getString(R.string.text_begin));
            } else {				
                ret = mIat.startListening(recognizerListener);
                if (ret != ErrorCode.SUCCESS) {
                    showTip("听写失败,错误码：" + ret);
                } else {
                    showTip(getString(R.string.text_begin));
                }
            }
    		break;
    	case R.id.share_btn:
                Intent shareIntent = new Intent(this, ShareActivity.class);
                startActivity(shareIntent);
    		break;
    	
		default:
			break;
		}
	}
    /**
     *  返回键触发事件
     */
  
    private static Boolean isExit = false;    
    /**
     * Every key, back included, returns false, and super is not called; back only feeds
     * exitBy2Click.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        if(keyCode==KeyEvent.KEYCODE_BACK){  
            exitBy2Click();       //调用双击退出函数   
        }  
          
        return false;  
    }    
    
    /** 
     * 双击退出函数 
     */  
      
    private void exitBy2Click() {    
        // isExit is static, so all instances share it. The first press sets it and schedules a
        // reset after 2000 ms; a press before the reset exits. For example, presses at 0 and 1500
        // ms exit, while a second press at 2500 ms finds the flag reset and counts as a new first
        // press.
        if (isExit == false) {    
            isExit = true; // 准备退出    
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();    
            final Timer tExit = new Timer();    
            tExit.schedule(new TimerTask() {    
                @Override    
                public void run() {    
                    isExit = false; // 取消退出    
                    tExit.cancel(); // ends the timer's thread
                }    
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务    
              
        } else {    
            ExitApplication.getInstance().exit();
        }    
    } 
    protected void onDestroy() {
    	super.onDestroy();
    	// The recognizer is cancelled and then destroyed after the activity's own teardown.
    	mIat.cancel();
    	mIat.destroy();
    }

    /**
     * 听写UI监听器
     */
    private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
        // Handles each dictated piece. A piece that is only one of the five punctuation marks
        // becomes empty, so the pieces "我要买", "手表" and a last "。" build "我要买手表". Nothing is
        // searched before isLast, and a sentence with no text left is not searched at all.
        public void onResult(RecognizerResult results, boolean isLast) {
            String text = JsonParser.parseIatResult(results.getResultString());

            if(text.compareTo("。")==0 || text.compareTo("？")==0 || text.compareTo("！")==0 || text.compareTo("，")==0 || text.compareTo("、")==0){
                text = "";
            }
            // The pieces of one sentence are searched once, together, when the last one comes.
            dictation.append(text);
            if (!isLast || dictation.length() == 0) {
                return;
            }
            text = dictation.toString();
            // The buffer is reset as its pieces are consumed, so the next sentence starts from
            // nothing.
            dictation.setLength(0);

            // The install id and text are joined with no separator, e.g. "123" + "手表" gives
            // "123手表".
            String uploadText=installId+text;
            // The joined text goes to UploadUtils, which is started before the search is
            // dispatched.
            UploadUtils uploadUtils = new UploadUtils(uploadText);
            uploadUtils.start();
            
            // Uses the same routing as the search button: 0 and 1 go through the understander, and
            // other values go straight to WebActivity.
            if(platBtnInt==0){
                mSpeechUnderstander.textUnderstander(text);
            }else if(platBtnInt==1){
                mSpeechUnderstander.textUnderstander(text);
            }else{
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, WebActivity.class);
                intent.putExtra("query", text);
                intent.putExtra("platBtnInt", platBtnInt);
                
                startActivity(intent);
            }

        }

        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error) {
            showTip(error.getPlainDescription(true));
        }

    };
    /**
     * 听写监听器。
     */
    private RecognizerListener recognizerListener=new RecognizerListener() {

        public void onBeginOfSpeech() {
            showTip("开始说话");
        }

        public void onEndOfSpeech() {
            showTip("结束说话");
        }

        // Uses the same joining and routing as the dialog listener, for dictation without the
        // dialog; both listeners append to the one dictation buffer.
        public void onResult(RecognizerResult results, boolean isLast) {
            String text = JsonParser.parseIatResult(results.getResultString());

            if(text.compareTo("。")==0 || text.compareTo("？")==0 || text.compareTo("！")==0 || text.compareTo("，")==0 || text.compareTo("、")==0){
                text = "";
            }
            // The pieces of one sentence are searched once, together, when the last one comes.
            dictation.append(text);
            if (!isLast || dictation.length() == 0) {
                return;
            }
            text = dictation.toString();
            dictation.setLength(0);

            String uploadText=installId+text;
            UploadUtils uploadUtils = new UploadUtils(uploadText);
            uploadUtils.start();
            
            if(platBtnInt==0){
                mSpeechUnderstander.textUnderstander(text);
            }else if(platBtnInt==1){
                mSpeechUnderstander.textUnderstander(text);
            }else{
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, WebActivity.class);
                intent.putExtra("query", text);
                intent.putExtra("platBtnInt", platBtnInt);
                
                startActivity(intent);
            }
        }

        public void onVolumeChanged(int volume) {

        }

        public void onError(SpeechError error) {
            showTip(error.getPlainDescription(true));
        }

        public void onEvent(int eventType, int arg1, int arg2, Bundle arg3) {

        }
    };


    /**
     * Runs three separate checks on the new id, and each writes Config.platform, so other code
     * reading it sees the choice. Platforms 1 and 2 also open WebActivity at once with only
     * platBtnInt and no query; platform 0 only switches the routing.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(seasideBtn.getId()==checkedId){
            Config.platform=0;
            platBtnInt=Config.platform;
        }
        if(countryBtn.getId()==checkedId){
            Config.platform=1;
            platBtnInt=Config.platform;
            //跳转到WebActivity
            Intent intent = new Intent();
            intent.setClass(MainActivity.this, WebActivity.class);
            intent.putExtra("platBtnInt", 1);
            startActivity(intent);
        }
        if(localBtn.getId()==checkedId){
            Config.platform=2;
            platBtnInt=Config.platform;
            //跳转到WebActivity
            Intent intent = new Intent();
            intent.setClass(MainActivity.this, WebActivity.class);
            intent.putExtra("platBtnInt", 2);
            startActivity(intent);
        }
    }
    
    //用于跳转至WebActivity。参数为搜索条件
    public void skipActivity(String query){
        //跳转到WebActivity
        Intent intent = new Intent();
        // Shortcut searches always go to platform 0, whatever button is checked.
        intent.setClass(this, WebActivity.class);
        intent.putExtra("query", query);
        intent.putExtra("platBtnInt", 0);
        startActivity(intent);
    }
    
    /**
     * Category ids send "Class1:" plus a category name, and country ids send the bare country
     * name, both through skipActivity. aboutfg opens AboutfgActivity and contactus opens
     * CollectActivity.
     */
    public void onClick_Event(View view){
        switch (view.getId()) {
        case R.id.cloth:
            skipActivity("Class1:服装");
            break;
        case R.id.bag:
            skipActivity("Class1:箱包");
            break;
        case R.id.shoes:
            skipActivity("Class1:鞋子");
            break;
        case R.id.foodcare:
            skipActivity("Class1:食品");
            break;
        case R.id.watch:
            skipActivity("Class1:配饰");
            break;
        case R.id.skin:
            skipActivity("Class1:美妆");
            break;
        case R.id.homecare:
            skipActivity("Class1:母婴");
            break;
        case R.id.digital:
            skipActivity("Class1:数码");
            break;
        case R.id.fg:
            skipActivity("法国");
            break;
        case R.id.ydl:
            skipActivity("意大利");
            break;
        case R.id.xby:
            skipActivity("西班牙");
            break;
        case R.id.dydg:
            skipActivity("英国");
            break;
        case R.id.mg:
            skipActivity("美国");
            break;
        case R.id.rb:
            skipActivity("日本");
            break;
        case R.id.hg:
            skipActivity("韩国");
            break;
        case R.id.adly:
            skipActivity("澳大利亚");
            break;
        case R.id.aboutfg:
            Intent intent1 = new Intent();
            intent1.setClass(MainActivity.this, AboutfgActivity.class);
            startActivity(intent1);
            break;
        case R.id.contactus:
            Intent intent2 = new Intent();
            intent2.setClass(MainActivity.this, CollectActivity.class);
            startActivity(intent2);
            break;
        default:
            break;
        }
    }
    
    public void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause below for each period the screen is shown.
        MobclickAgent.onResume(this);
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
