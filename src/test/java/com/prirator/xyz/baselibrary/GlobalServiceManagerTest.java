/*
 * Checks lookups in GlobalServiceManager by interface: the modules registered at app start supply
 * the image loader and compress services, registering BaseLibraryModule a second time keeps the
 * instance already held, and an interface no module implements gives null.
 */
package com.prirator.xyz.baselibrary;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.prirator.xyz.baselibrary.imps.services.CompressImageService;
import com.prirator.xyz.baselibrary.imps.services.ImageLoaderService;
import com.prirator.xyz.baselibrary.provideServices.ICompressImageService;
import com.prirator.xyz.baselibrary.provideServices.IImageLoaderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlobalServiceManagerTest {

    /**
     * Declared only in this test, so no module registers a service for it.
     */
    interface NeverRegistered extends IService {
    }

    @Test
    public void servicesOfRegisteredModulesAreFoundByTheirInterfaces() {
        assertTrue(GlobalServiceManager.getService(IImageLoaderService.class) instanceof ImageLoaderService);
        assertTrue(GlobalServiceManager.getService(ICompressImageService.class) instanceof CompressImageService);
    }

    @Test
    public void repeatedModuleIsSkippedAndUnknownInterfaceGivesNull() {
        IImageLoaderService before = GlobalServiceManager.getService(IImageLoaderService.class);
        GlobalServiceManager.register(new BaseLibraryModule());
        // assertSame compares identity: the repeated register must not replace the existing
        // instance.
        assertSame(before, GlobalServiceManager.getService(IImageLoaderService.class));
        assertNull(GlobalServiceManager.getService(NeverRegistered.class));
    }
}
