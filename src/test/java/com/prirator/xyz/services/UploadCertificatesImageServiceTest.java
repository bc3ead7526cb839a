/*
 * Drives the ID-card picture upload against the replacement server: the start intent carries a
 * file path, the service sends the file, and the test checks that the file is gone and that the
 * server keeps one more certificate whose address serves the same bytes.
 */
package com.prirator.xyz.services;

import static com.prirator.xyz.business.intergralmall.MallTestServices.await;
import static com.prirator.xyz.business.intergralmall.MallTestServices.loginId;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.prirator.xyz.business.intergralmall.MallTestServices;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import server.CoreApi;
import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class UploadCertificatesImageServiceTest {

    @BeforeClass
    public static void startServer() {
        ReplacementServer.get();
    }

    @Test
    public void anIdCardPictureIsUploadedKeptOnTheServerAndItsLocalCopyDeletedWhenDone() throws Exception {
        MallTestServices.logIn();
        Application app = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // Counted first because the server's list for this login may already hold certificates
        // from earlier tests.
        int before = CoreApi.certificates(loginId).size();

        UploadCertificatesImageService.startUoloadIdCard(app, photo);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(UploadCertificatesImageService.class.getName(), intent.getComponent().getClassName());
        File picture = new File(intent.getStringExtra(UploadCertificatesImageService.INTENT_IMAGEPATH_KEY));
        // Read now, before the service runs, since the file is expected to be deleted once the
        // upload ends.
        byte[] sent = Files.readAllBytes(picture.toPath());
        UploadCertificatesImageService service = Robolectric.buildIntentService(UploadCertificatesImageService.class, intent).create().get();
        // The intent is handled here directly, on the test's thread.
        service.onHandleIntent(intent);

        // The upload can finish after onHandleIntent returns, so the test waits for the service to
        // stop itself.
        await("the upload's end", () -> shadowOf(service).isStoppedBySelf());
        assertTrue(!picture.exists());
        List<String> kept = CoreApi.certificates(loginId);
        assertEquals(before + 1, kept.size());
        // The new certificate is taken as the entry at the old count; a split limit of 2 keeps the
        // address's own colons, such as its scheme's, in the second part.
        String[] typeAndAddress = kept.get(before).split(":", 2);
        assertEquals("1", typeAndAddress[0]);
        try (InputStream in = new URL(typeAndAddress[1]).openStream()) {
            assertArrayEquals(sent, in.readAllBytes());
        }
    }
}
