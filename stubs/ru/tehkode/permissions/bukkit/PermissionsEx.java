// Stand-in for the PermissionsEx plug-in (stubs/): one PermissionUser for each name.
package ru.tehkode.permissions.bukkit;

import java.util.HashMap;
import java.util.Map;

import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx {
	private static final Map<String, PermissionUser> users = new HashMap<String, PermissionUser>();

	public static PermissionUser getUser(String name) {
		if (!users.containsKey(name.toLowerCase()))
			users.put(name.toLowerCase(), new PermissionUser());
		return users.get(name.toLowerCase());
	}
}
