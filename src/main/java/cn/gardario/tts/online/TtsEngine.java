package cn.gardario.tts.online;
public interface TtsEngine { }
