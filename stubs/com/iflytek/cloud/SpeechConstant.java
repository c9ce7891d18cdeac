/*
 * Stand-in for the dictation SDK's parameter names that MainActivity sets.
 */
package com.iflytek.cloud;

public class SpeechConstant {
    public static final String LANGUAGE = "language", ACCENT = "accent", VAD_BOS = "vad_bos", VAD_EOS = "vad_eos",
            ASR_PTT = "asr_ptt", ASR_AUDIO_PATH = "asr_audio_path";
}
