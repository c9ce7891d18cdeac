package cn.gardario.understander;
import cn.gardario.common.Scene;
public class SceneManager { private static Scene scene = new Scene(); public static Scene getScene() { return scene; } }
