package roleplay.main;

/**
 * A feature that onEnable starts once features and user data are loaded.
 */
public interface FeatureRunnable {
	/**
	 * Called after loading, so it may rely on loaded settings and users.
	 */
	public void start();
}
