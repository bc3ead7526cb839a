/*
 * Source of the IAutograph used to sign request parameters.
 */
package com.teldeno.xyz.function.http.factorys;

import com.teldeno.xyz.function.http.autograph.IAutograph;

public interface IGetAutographFactory {
    IAutograph get();
}
