package com.lib.core.adapter;

/**
 * Marker interface with no methods; AdapterImpl.wrap is its only factory.
 */
public interface Adapter {
}
