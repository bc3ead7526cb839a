/*
 * Part of the React Native stand-in: a JS promise that native code settles.
 */
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(Throwable throwable);
}
