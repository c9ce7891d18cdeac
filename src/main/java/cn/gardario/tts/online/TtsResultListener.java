package cn.gardario.tts.online;
public interface TtsResultListener { }
