package roleplay.main;

/**
 * The "Drop Plant" feature: listed, toggled and saved like the others, with no behaviour of its own.
 */
public class FeatureDropPlant extends Feature {

	public FeatureDropPlant() {
		super("Drop Plant");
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
