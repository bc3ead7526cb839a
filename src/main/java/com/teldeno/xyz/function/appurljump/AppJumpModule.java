/*
 * Registers the app's URL-jump handlers as a module service: getModuleServices builds a list of
 * four IJumpImp handlers and wraps it in one AppPagerJumpService.
 */
package com.teldeno.xyz.function.appurljump;

import com.prirator.xyz.baselibrary.IModule;
import com.prirator.xyz.baselibrary.IService;
import com.teldeno.xyz.function.appurljump.jumpimps.CommonPagerJump;
import com.teldeno.xyz.function.appurljump.jumpimps.GoodDetailJump;
import com.teldeno.xyz.function.appurljump.jumpimps.IJumpImp;
import com.teldeno.xyz.function.appurljump.jumpimps.IntergralMallGiftJump;
import com.teldeno.xyz.function.appurljump.jumpimps.ProductDetailJump;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 其他模块可通过AppPagerJumpService实现统一跳转
 *
 * 其他模块创建jump接口实现，然后放入jumpImps的List中即可
 *
 */
public class AppJumpModule implements IModule {

    @Override
    public List<IService> getModuleServices() {
        // List order matters, because the service picks the first handler whose scheme and
        // authority both match, so a later handler with a duplicate pair is never reached.
        List<IJumpImp> jumpImps = new ArrayList<>();
        jumpImps.add(new CommonPagerJump());
        jumpImps.add(new ProductDetailJump());
        jumpImps.add(new IntergralMallGiftJump());
        jumpImps.add(new GoodDetailJump());
        return Arrays.asList(new IService[]{new AppPagerJumpService(jumpImps)});
    }
}
