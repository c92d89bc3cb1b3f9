package roleplay.nametag;

/**
 * A viewer's own name tag preferences: whether card names show, and whether buddies are coloured.
 */
public class NameTagSettings {
	public static enum ColorMode{NONE,BUDDY}
	
	/**
	 * A new viewer sees card names, with buddies coloured.
	 */
	public boolean custom_names = true;
	public ColorMode color_mode = ColorMode.BUDDY;
}
