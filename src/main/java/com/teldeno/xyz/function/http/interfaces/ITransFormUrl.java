/*
 * Maps one URL string to another as a pluggable rewriting step.
 */
package com.teldeno.xyz.function.http.interfaces;

public interface ITransFormUrl {
    String transForm(String url);
}
