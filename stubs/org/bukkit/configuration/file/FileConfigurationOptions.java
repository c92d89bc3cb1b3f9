// Stand-in for the Bukkit server API (stubs/): only what the plug-in calls.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	private String header;

	public String header() {
		return header;
	}

	public FileConfigurationOptions header(String value) {
		header = value;
		return this;
	}
}
