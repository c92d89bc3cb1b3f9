package roleplay.main;

/**
 * The "Death Storage" feature: listed, toggled and saved like the others, with no behaviour of its own.
 */
public class FeatureDeathStorage extends Feature {

	public FeatureDeathStorage() {
		super("Death Storage");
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
