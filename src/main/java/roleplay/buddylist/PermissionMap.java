package roleplay.buddylist;

/**
 * Ties a permission node to a buddy cap and to the message shown at that cap.
 */
public class PermissionMap {
	public String permission;
	/**
	 * Highest buddy count this node allows. maxmsg is what is shown when that count is reached.
	 */
	public int amount;
	public String maxmsg;
	
	public PermissionMap(String permission, int amount, String maxmsg){
		this.permission = permission;
		this.amount = amount;
		this.maxmsg = maxmsg;
	}
}
