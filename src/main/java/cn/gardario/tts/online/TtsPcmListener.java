package cn.gardario.tts.online;
interface TtsPcmListener { void onFinish(); void onEngineStatus(int status); void onAudioData(byte[] buffer, int len, int sequence); }
