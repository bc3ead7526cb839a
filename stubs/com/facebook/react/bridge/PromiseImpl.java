/*
 * Part of the React Native stand-in: a promise that hands what it is given to one of two
 * callbacks, as the bridge hands it to JS.
 */
package com.facebook.react.bridge;

public class PromiseImpl implements Promise {
    private final Callback resolve;
    private final Callback reject;

    public PromiseImpl(Callback resolve, Callback reject) {
        this.resolve = resolve;
        this.reject = reject;
    }

    @Override
    public void resolve(Object value) {
        resolve.invoke(value);
    }

    @Override
    public void reject(Throwable throwable) {
        reject.invoke(throwable);
    }
}
