/*
 * Part of the React Native stand-in: thrown when a ReadableMap lacks the key asked for.
 */
package com.facebook.react.bridge;

public class NoSuchKeyException extends RuntimeException {
    public NoSuchKeyException(String msg) {
        super(msg);
    }
}
