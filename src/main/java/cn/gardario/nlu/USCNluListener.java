package cn.gardario.nlu;
public interface USCNluListener { }
