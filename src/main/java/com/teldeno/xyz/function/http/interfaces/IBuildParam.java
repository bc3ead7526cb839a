/*
 * Lets a caller fill an IRequestParam with the parameters a request needs.
 */
package com.teldeno.xyz.function.http.interfaces;

public interface IBuildParam {
    void buildRequestParams(IRequestParam iRequestParam);
}
