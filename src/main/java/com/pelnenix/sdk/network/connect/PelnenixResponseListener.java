package com.pelnenix.sdk.network.connect;

import java.util.List;

/**
 * Converts parsed API models to other model classes with the {@link #convert(Object)} method.
 *
 * @param <T>
 *            Class from new API models
 * @param <S>
 *            Old class to be converted to
 */
public abstract class PelnenixResponseListener<T, S> {

	/**
	 * Converts new API model to old one
	 *
	 * @return converted entity
	 */
	public abstract S convert(T object);

	/**
	 * Converts new API model list to old one
	 *
	 * @return converted entity
	 */
	public S convert(List<T> list) {
		// Returns null unless a subclass overrides it to convert lists.
		return null;
	}

}
