package com.dorrenix.minifc.miniawt;

/**
 * Stand-in for the maker's engine: whatever sends a click; here a page.
 */
public interface EventSource {
}
