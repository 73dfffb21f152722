/*
 * An enum of three constants, each holding a label string; the static all array caches values().
 */
package com.rennovel.escaptain;

public enum SizeType {
	
	RED ("big do"),
	BLUE ("big"),
	YELLOW ("big do xanh"); 
	
	
	public static SizeType [] all = SizeType.values();
	
	public String label; 
	
	private SizeType(String label) {
		this.label = label;
	}
}
