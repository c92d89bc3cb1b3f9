package roleplay.main;

/**
 * The "Sound" feature: listed, toggled and saved like the others, with no behaviour of its own.
 */
public class FeatureSound extends Feature {

	public FeatureSound() {
		super("Sound");
	}

	/**
	 * Has no settings of its own, so nothing is written or read.
	 */
	@Override
	public void set() {
	}

	@Override
	public void load() throws Exception {
	}

}
