package cn.gardario.tts.online;
class TtsEngineAdapter implements TtsEngine { TtsEngineAdapter(OnlineTtsController c) { } }
