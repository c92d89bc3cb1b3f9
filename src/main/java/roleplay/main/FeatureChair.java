package roleplay.main;

/**
 * The "Chair" feature: listed, toggled and saved like the others, with no behaviour of its own.
 */
public class FeatureChair extends Feature {

	public FeatureChair() {
		super("Chair");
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
