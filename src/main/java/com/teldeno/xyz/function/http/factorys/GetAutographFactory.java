/*
 * Default factory that supplies the request signer by delegating each get call to
 * NodeAutograph.get().
 */
package com.teldeno.xyz.function.http.factorys;

import com.teldeno.xyz.function.http.autograph.IAutograph;
import com.teldeno.xyz.function.http.autograph.NodeAutograph;

/**
 * 产生签名factory
 */
public class GetAutographFactory implements IGetAutographFactory {
    @Override
    public IAutograph get() {
        return NodeAutograph.get();
    }
}
