package cn.gardario.common;
public class USCError { }
