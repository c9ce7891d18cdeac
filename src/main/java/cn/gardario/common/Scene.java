package cn.gardario.common;

/**
 * A scene whose id replaces the NLU view id while it is enabled. Disabled unless enabled.
 */
public class Scene {
	private int sceneId;
	private boolean enabled;

	public boolean isEnabled() {
		return enabled;
	}

	public int getSceneId() {
		return sceneId;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
