// Stand-in for the Bukkit server API (stubs/): a configuration read from and written to YAML with
// SnakeYAML. Serializable objects are written as maps that name their class under "==".
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	/** A missing file gives an empty configuration. */
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) {
			try {
				// On malformed YAML, SnakeYAML's exception leaves this method here, where Bukkit
				// logs the error and returns an empty configuration.
				Object o = fromYaml(new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
				if (o instanceof Map)
					config.root = (Map<String, Object>) o;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return config;
	}

	private static Object fromYaml(Object o) {
		if (o instanceof List) {
			List<Object> list = new ArrayList<Object>();
			for (Object e : (List<?>) o)
				list.add(fromYaml(e));
			return list;
		}
		if (!(o instanceof Map))
			return o;
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
			map.put(String.valueOf(e.getKey()), fromYaml(e.getValue()));
		if (map.containsKey(ConfigurationSerialization.SERIALIZED_TYPE_KEY)) {
			ConfigurationSerializable object = ConfigurationSerialization.deserializeObject(map);
			if (object != null)
				return object;
		}
		return map;
	}

	private static Object toYaml(Object o) {
		if (o instanceof List) {
			List<Object> list = new ArrayList<Object>();
			for (Object e : (List<?>) o)
				list.add(toYaml(e));
			return list;
		}
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		if (o instanceof ConfigurationSerializable) {
			// The alias written here is always the class name, where Bukkit writes the name that a
			// SerializableAs annotation gives.
			map.put(ConfigurationSerialization.SERIALIZED_TYPE_KEY, o.getClass().getName());
			o = ((ConfigurationSerializable) o).serialize();
		}
		if (!(o instanceof Map))
			return o;
		for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
			map.put(String.valueOf(e.getKey()), toYaml(e.getValue()));
		return map;
	}

	/** The header's lines as comments, then the values in block style. */
	@Override
	public String saveToString() {
		StringBuilder out = new StringBuilder();
		if (options().header() != null)
			for (String line : options().header().split("\n", -1))
				out.append(line.isEmpty() ? "#" : "# " + line).append('\n');
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		if (!root.isEmpty())
			out.append(new Yaml(dumper).dump(toYaml(root)));
		return out.toString();
	}
}
