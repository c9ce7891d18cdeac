package cn.gardario.understander;
public class USCUnderstanderResult { private String s; public USCUnderstanderResult(String s) { this.s = s; } public String getStringResult() { return s; } }
