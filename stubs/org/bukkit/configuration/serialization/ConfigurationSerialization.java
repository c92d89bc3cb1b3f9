// Stand-in for the Bukkit server API (stubs/): the registered serializable classes, each under its
// alias, the class name. A saved object's map holds its alias under "==".
package org.bukkit.configuration.serialization;

import java.util.HashMap;
import java.util.Map;

public class ConfigurationSerialization {
	public static final String SERIALIZED_TYPE_KEY = "==";
	private static final Map<String, Class<? extends ConfigurationSerializable>> aliases = new HashMap<String, Class<? extends ConfigurationSerializable>>();

	public static void registerClass(Class<? extends ConfigurationSerializable> clazz) {
		aliases.put(clazz.getName(), clazz);
	}

	/** Rebuilds the object through its class's deserialize(Map); null when its alias is not registered. */
	public static ConfigurationSerializable deserializeObject(Map<String, ?> args) {
		Class<? extends ConfigurationSerializable> clazz = aliases.get(args.get(SERIALIZED_TYPE_KEY));
		// Bukkit throws for an alias that is not registered, where this returns null.
		if (clazz == null)
			return null;
		try {
			return (ConfigurationSerializable) clazz.getMethod("deserialize", Map.class).invoke(null, args);
		} catch (Exception e) {
			throw new IllegalArgumentException("Could not deserialize " + clazz.getName(), e);
		}
	}
}
