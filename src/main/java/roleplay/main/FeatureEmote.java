package roleplay.main;

/**
 * The "Emote" feature: listed, toggled and saved like the others, with no behaviour of its own.
 */
public class FeatureEmote extends Feature {

	public FeatureEmote() {
		super("Emote");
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
