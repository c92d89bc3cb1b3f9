// Stand-in for the Bukkit server API (stubs/): an object that a configuration saves as a map. Its
// class also has a static deserialize(Map) that rebuilds it.
package org.bukkit.configuration.serialization;

import java.util.Map;

public interface ConfigurationSerializable {
	Map<String, Object> serialize();
}
