package cn.gardario.understander;

import cn.gardario.common.Scene;

/**
 * Holds the one scene that SpeechUnderstander applies to its next understanding request.
 */
public class SceneManager {
	private static Scene scene = new Scene();

	public static Scene getScene() {
		return scene;
	}
}
