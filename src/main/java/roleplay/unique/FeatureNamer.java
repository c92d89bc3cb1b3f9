package roleplay.unique;

import roleplay.main.Feature;

/**
 * The "Namer" feature: listed, toggled and saved like the others, with no behaviour of its own.
 */
public class FeatureNamer extends Feature {

	public FeatureNamer() {
		super("Namer");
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
