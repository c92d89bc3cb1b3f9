package roleplay.biome;

import roleplay.main.Feature;

/**
 * The "Biome" feature: listed, toggled and saved like the others, with no behaviour of its own.
 */
public class FeatureBiome extends Feature {

	public FeatureBiome() {
		super("Biome");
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
