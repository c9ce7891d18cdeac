/*
 * Stand-in for the dictation SDK's dictation dialog: shows a dialog with a line of text while a
 * SpeechRecognizer listens, reports its results and error to the RecognizerDialogListener, then
 * dismisses. Cancelling the dialog cancels the listening.
 */
package com.iflytek.cloud.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

public class RecognizerDialog {
    private final Context context;
    private final SpeechRecognizer recognizer;
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        this.context = context;
        recognizer = SpeechRecognizer.createRecognizer(context, initListener);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        final AlertDialog dialog = new AlertDialog.Builder(context).setMessage("请说话…")
                .setOnCancelListener(d -> recognizer.cancel()).show();
        recognizer.startListening(new RecognizerListener() {
            public void onBeginOfSpeech() {
                dialog.setMessage("正在聆听…");
            }

            public void onEndOfSpeech() {
                dialog.setMessage("正在识别…");
            }

            public void onResult(RecognizerResult results, boolean isLast) {
                listener.onResult(results, isLast);
                if (isLast) dialog.dismiss();
            }

            public void onVolumeChanged(int volume) {
            }

            public void onError(SpeechError error) {
                dialog.dismiss();
                listener.onError(error);
            }

            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        });
    }
}
