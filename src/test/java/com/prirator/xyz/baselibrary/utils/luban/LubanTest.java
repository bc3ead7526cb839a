/*
 * Compresses a generated PNG with Luban the way the claim-upload chain configures it and checks
 * the output. launch reports through the listener, which stores the file or the error in fields;
 * the test then advances the main looper 50 ms at a time until one of them is set or ten seconds
 * pass.
 */
package com.prirator.xyz.baselibrary.utils.luban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Random;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
// Legacy graphics: the native graphics runtime has no Linux Arm build.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class LubanTest {
    /**
     * Written by the listener and read by the wait loop.
     */
    private File compressed;
    private Throwable error;

    @Test
    public void compressesALargePictureIntoTheTargetDir() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Noise does not pack, so the PNG is far above the 100 KB that ignoreBy leaves alone.
        BufferedImage image = new BufferedImage(1800, 1400, BufferedImage.TYPE_INT_RGB);
        // A fixed seed makes the noise, and so the file size, the same on every run.
        Random random = new Random(1);
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++)
                image.setRGB(x, y, random.nextInt(0xFFFFFF));
        File picture = new File(context.getFilesDir(), "picture.png");
        ImageIO.write(image, "png", picture);
        // The output must land in this cache subdirectory, which is checked through the file's
        // parent.
        File targetDir = new File(context.getCacheDir(), "compressed");

        // The chain of the claim material upload.
        Luban.with(context)
                .load(picture)
                .ignoreBy(100)
                .setTargetDir(targetDir.getAbsolutePath())
                .filter(path -> !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif"))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        compressed = file;
                    }

                    @Override
                    public void onError(Throwable e) {
                        error = e;
                    }
                }).launch();

        long end = System.currentTimeMillis() + 10000;
        while (compressed == null && error == null) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            // idleFor advances the looper clock and runs the callbacks posted within it; the sleep
            // gives the worker thread time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertNull(error);
        assertEquals(targetDir, compressed.getParentFile());
        // The output is a separate file from the input.
        assertNotEquals(picture, compressed);
        BufferedImage result = ImageIO.read(compressed);
        // Sampled by 2 down to a longest side of at most 1280.
        assertEquals(900, result.getWidth());
        // 1800x1400 halved gives 900x700; its longest side, 900, is within 1280.
        assertEquals(700, result.getHeight());
    }
}
