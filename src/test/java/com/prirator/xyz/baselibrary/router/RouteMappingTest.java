/*
 * Checks RouteUrl's mapping of web URLs to local routes from the route config the app loads at
 * start: getLocalUrl gives the local route carrying the web query, or the URL itself when nothing
 * maps, and getMapping exposes the matched entry with its login flag.
 */
package com.prirator.xyz.baselibrary.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouteMappingTest {
    /**
     * One shared instance serves every test, so one call's query must not reach the next, which
     * aLaterJumpKeepsOnlyItsOwnQuery checks.
     */
    private final RouteUrl routeUrl = RouteUrl.getInstance();

    @Before
    public void waitForTheConfig() throws InterruptedException {
        // The app's start loads route_mapping_config.json on a background thread.
        Uri probe = Uri.parse("https://m.xyz.example/mall/points");
        // Polls up to 100 times every 50 ms, about five seconds; if the config never loads, the
        // tests still run and fail on their own assertions.
        for (int i = 0; i < 100 && routeUrl.getMapping(probe) == null; i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void webUrlMapsToLocalRouteWithItsQuery() {
        Uri local = routeUrl.getLocalUrl(Uri.parse("https://m.xyz.example/mall/gifts?giftType=2"));
        assertEquals("/intergralmallModule/allgift", local.getPath());
        assertEquals("2", local.getQueryParameter("giftType"));
    }

    @Test
    public void aLaterJumpKeepsOnlyItsOwnQuery() {
        routeUrl.getLocalUrl(Uri.parse("https://m.xyz.example/mall/gifts?giftType=2"));
        // %26 decodes to &, so title keeps the ampersand instead of splitting into a second
        // parameter.
        Uri local = routeUrl.getLocalUrl(Uri.parse("https://m.xyz.example/mall/gifts?title=Tea%26Cake"));
        assertNull(local.getQueryParameter("giftType"));
        assertEquals("Tea&Cake", local.getQueryParameter("title"));
    }

    @Test
    public void configuredParamsAndOldUrlsMapToo() {
        Uri local = routeUrl.getLocalUrl(Uri.parse("http://m.xyz.example/policy/collection?from=app"));
        assertEquals("/appModule/order/collection", local.getPath());
        // The config's own value for from replaces the one in the web URL.
        assertEquals("web", local.getQueryParameter("from"));
        Mapping old = routeUrl.getMapping(Uri.parse("https://m.xyz.example/member/points.html?a=1"));
        assertTrue(old.isNeedLogin());
        assertEquals("/appModule/point/history", old.getLocalUrl());
    }

    @Test
    public void unmappedUrlStaysAsItIs() {
        Uri web = Uri.parse("https://m.xyz.example/news/today?id=7");
        assertEquals(web, routeUrl.getLocalUrl(web));
    }
}
