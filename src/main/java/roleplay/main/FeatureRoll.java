/*
 * Handles /roll: draws a random number from 1 to the requested or default maximum, fills the
 * message template with the roller's name, the result and the maximum, and shows it to every
 * player in the roller's world. A roll from the console goes to the console as a plain number and,
 * if console_public_roll is on, the formatted message goes to all online players. Settings are
 * persisted through set and load.
 */
package roleplay.main;

import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FeatureRoll extends Feature {

	private Random r;
	public FeatureRoll() {
		super("Roll");
		color = ChatColor.DARK_GRAY;
		r = new Random();
		this.setUsage("When a player uses the /roll command, a randomly generated number will be used. The Default Roll is the default number applied when no arguments are applied to /roll. Max Roll is the highest number a player can use when using /roll <number>. This can be -1 if you want there to be no limit (2147483647).||" +
				"{NAME} will be replaced with the user's name.|" +
				"{VALUE} is the roll the player achieved.|" +
				"{VALUE2} is the highest possible roll they could have achieved.");
	}

	public int defaultroll = 20;
	/**
	 * Zero or below means no upper limit beyond the int range.
	 */
	public int maxroll = 100;
	public double distance = 32;
	public String msg = "&6[Roll]&8{NAME} rolled a {VALUE} out of {VALUE2}.";
	public boolean console_public_roll = true;
	
	public boolean onCommand(CommandSender sender, String cmd, String[] args){
		if(cmd.equalsIgnoreCase("roll")){
			int max = defaultroll; 
			if(args.length > 0){
				try{
					max = Integer.parseInt(args[0]);
					// With maxroll 100, "0" and "150" are refused; with maxroll -1 any positive
					// integer passes; non-numeric input falls to the catch.
					if(this.maxroll > 0){
						if(max <= 0 || max > maxroll){
							sender.sendMessage(ChatColor.RED+"Must be a valid integer between 0 and "+maxroll);
							return true;
						}
					}
					else if(max <= 0){
						sender.sendMessage(ChatColor.RED+"Must be a valid integer above 0");
						return true;
					}
				}
				catch(Exception e){
					if(this.maxroll > 0)
						sender.sendMessage(ChatColor.RED+"Must be a valid integer between 0 and "+maxroll);
					else
						sender.sendMessage(ChatColor.RED+"Must be a valid integer above 0");
					return true;
				}
			}
			int roll = this.generateRoll(max);
			String msg = format(sender, roll, max);
			if(isPlayer(sender)) this.display((Player)sender,msg);
			else{
				sender.sendMessage("You rolled a "+roll);	
				if(console_public_roll){
					for(Player ps : getMain().getServer().getOnlinePlayers()){
						ps.sendMessage(msg);
					}
				}
			}
			return true;
		}
		return false;
	}
	
	private int generateRoll(int max){
		// nextInt(max) yields 0 to max-1, so adding 1 gives 1 to max, e.g. 1 to 20 for the
		// default.
		return r.nextInt(max)+1;
	}
	
	public void display(Player p, String msg){
		for(Player ps : p.getWorld().getPlayers()){
			ps.sendMessage(msg);
		}
	}
	
	public String format(CommandSender sender, int roll, int max_roll){
		// Name tags first, then {VALUE}, then {VALUE2}, and & colour codes last.
		String m = StringTag.translateTags(sender.getName(), msg);
		m = StringTag.translateValue(m, String.valueOf(roll));
		m = StringTag.translateValue2(m, String.valueOf(max_roll));
		return ChatColor.translateAlternateColorCodes('&', m);
	}
	
	@Override
	public void set() {
		config.set("Default Roll", defaultroll);
		config.set("Max Roll", maxroll);
		config.set("Message.Distance", distance);
		config.set("Message.Format", msg);
		config.set("Server-Wide Console Rolls", console_public_roll);
	}

	@Override
	public void load() throws Exception {
		defaultroll = config.getInt("Default Roll");
		maxroll = config.getInt("Max Roll");
		distance = config.getDouble("Message.Distance");
		msg = config.getString("Message.Format");
		console_public_roll = config.getBoolean("Server-Wide Console Rolls");
	}

}
