package cn.gardario.understander;
import cn.gardario.nlu.USCNluListener;
class NluListenerAdapter implements USCNluListener { NluListenerAdapter(SpeechUnderstander s) { } }
