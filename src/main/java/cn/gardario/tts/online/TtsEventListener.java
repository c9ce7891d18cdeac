package cn.gardario.tts.online;
interface TtsEventListener { void onCancel(); void onFinish(); void onProgress(int progress); void onBegin(); }
