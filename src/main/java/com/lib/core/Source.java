package com.lib.core;

/**
 * What an adapter wraps; AdapterImpl.wrap only holds it.
 */
public interface Source {
}
