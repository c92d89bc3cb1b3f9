package roleplay.main;

/**
 * Something whose settings are written to and read back from its config.
 */
public interface Saveable {
	/**
	 * Writes the current values into the config; load reads them back and may throw on bad values.
	 */
	public void set();
	public void load() throws Exception;
}
