package cn.gardario.common;
public class Scene { public boolean isEnabled() { return false; } public int getSceneId() { return 0; } public void setEnabled(boolean e) { } }
