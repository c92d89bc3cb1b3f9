// Stand-in for the PermissionsEx plug-in (stubs/): a user's chat prefix, set with the console's
// "prefix" line.
package ru.tehkode.permissions;

public class PermissionUser {
	private String prefix = "";

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix, String worldName) {
		// Ignores worldName, unlike PermissionsEx, which keeps per-world prefixes.
		this.prefix = prefix;
	}
}
