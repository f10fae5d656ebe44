/*
 * Keeps each chat message's text as mutable enum state, starting from these defaults and replaced
 * by messages.yml values when Main loads them.
 */
package net.callero.moresounds;

public enum Message {

	/*
	 * All messages used in the plugin
	 */
	
	PREFIX("§8[§d§lMoreSounds§8]"), 
	AVAILABLE_COMMANDS("§8- §bAvailable commands"), 
	SOUNDS_ENABLED("§aYou have enabled your sounds."),
	SOUNDS_DISABLED("§cYou have disabled your sounds."), 
	UNKNOWN_COMMAND("§cUnknown command! Use §8/§asounds §cfor more help.");

	private String text;

	Message(String msg) {
		this.text = msg;
	}

	/**
	 * The text is kept with § codes, while the file stores & codes.
	 */
	public final void setText(String msg){
		this.text = msg.replace("&", "§");
	}

	@Override
	public final String toString() {
		return this.text;
	}

	public static Message findByName(String name) {
		for (Message msg : values())
			if (msg.name().equals(name))
				return msg;
		return null;
	}

}
