/*
 * Memoizes one Ashley ComponentMapper per component class behind a lazily created shared instance,
 * so systems can look up components every frame without calling ComponentMapper.getFor again.
 */
package com.rennovel.escaptain.cache;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;

import java.util.HashMap;

public final class ComponentMapperCache {

	private HashMap mappers;
	
	private static ComponentMapperCache instance;
	
	public static ComponentMapperCache getInstance() {
		if (instance == null) {
			instance = new ComponentMapperCache();
		}
		return instance;
	}
	
	public ComponentMapperCache() {
		mappers = new HashMap();
	}
	
	@SuppressWarnings("unchecked")
	public <T extends Component> ComponentMapper<T> getMapper(Class<T> clazz) {
		// The first request for a class stores its mapper, and later requests return that same
		// mapper.
		if (!mappers.containsKey(clazz)) {
			mappers.put(clazz, ComponentMapper.getFor(clazz));
		}
		
		return (ComponentMapper<T>) mappers.get(clazz);
	}
}
