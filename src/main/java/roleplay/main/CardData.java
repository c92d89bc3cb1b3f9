package roleplay.main;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;

/**
 * One field of the card format and the rules its values must meet. Saved in Cards.yml under its
 * name, which FeatureCard sets from the key on load.
 */
public class CardData implements ConfigurationSerializable {
	public static enum DataType{INTEGER,STRING,CUSTOMNAME}
	
	// Registered when the card format is first built, before any Cards.yml is read.
	static{
		ConfigurationSerialization.registerClass(CardData.class);
	}
	
	private String name;
	public DataType type;
	/**
	 * These extremes mean no limit until a constructor or the saved file sets one.
	 */
	public int maxlength = Integer.MAX_VALUE;
	public int min_value = Integer.MIN_VALUE;
	public int max_value = Integer.MAX_VALUE;
	public List<String> whitelist = new ArrayList<String>();
	public boolean requires_permission = false;
	
	public CardData(String name, DataType type){
		this.name = name;
		this.type = type;
	}
	
	/**
	 * The maximum comes before the minimum, so (120, 1) allows 1 to 120.
	 */
	public CardData(String name, int max, int min){
		this(name, DataType.INTEGER);
		max_value = max;
		min_value = min;
	}
	
	public CardData(String name, int maxlength){
		this(name, DataType.STRING);
		this.maxlength = maxlength;
	}
	
	/**
	 * A value must then be one of the whitelist, compared without case.
	 */
	public CardData(String name, int maxlength, List<String> whitelist){
		this(name, maxlength);
		this.whitelist = whitelist;
	}
	
	public CardData setMaxLength(int maxlength){
		this.maxlength = maxlength;
		return this;
	}
	
	public String getName(){
		return name;
	}
	
	public void setName(String name){
		this.name = name;
	}

	@Override
	public Map<String, Object> serialize() {
		// A LinkedHashMap keeps the keys in this order when written to the file.
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("Type", type.name());
		map.put("Max Length", maxlength);
		map.put("Min Value", min_value);
		map.put("Max Value", max_value);
		map.put("Whitelist", whitelist);
		map.put("Requires Permission", requires_permission);
		return map;
	}
	
	/**
	 * Rebuilds a CardData saved by serialize(); a missing key keeps its default.
	 */
	public static CardData deserialize(Map<String, Object> map){
		// Type is read without regard to case. An unknown or missing Type makes valueOf throw, so
		// the whole field fails to load.
		CardData cd = new CardData(null, DataType.valueOf(String.valueOf(map.get("Type")).toUpperCase()));
		// Only numbers are taken. A value of another type keeps the default, as a missing key
		// does.
		if(map.get("Max Length") instanceof Number) cd.maxlength = ((Number) map.get("Max Length")).intValue();
		if(map.get("Min Value") instanceof Number) cd.min_value = ((Number) map.get("Min Value")).intValue();
		if(map.get("Max Value") instanceof Number) cd.max_value = ((Number) map.get("Max Value")).intValue();
		// Each entry is turned into a string, so a number 5 is stored as "5". Entries go into the
		// fresh empty list.
		if(map.get("Whitelist") instanceof List)
			for(Object o : (List<?>) map.get("Whitelist")) cd.whitelist.add(String.valueOf(o));
		// Only a real boolean true sets it; the string "true" leaves it false.
		cd.requires_permission = Boolean.TRUE.equals(map.get("Requires Permission"));
		return cd;
	}
}
