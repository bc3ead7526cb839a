/*
 * An empty class with no fields or methods, so any use of it relies on its type alone.
 */
package com.prirator.xyz.event;

public class WebCacheEvent {
}
