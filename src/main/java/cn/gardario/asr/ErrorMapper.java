package cn.gardario.asr;
import cn.gardario.common.USCError;
public class ErrorMapper { public USCError getRecognizerError(int c) { return null; } public USCError getUnderstanderError(int c) { return null; } }
