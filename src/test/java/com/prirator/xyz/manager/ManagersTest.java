/*
 * Checks the managers behind the screens: footprints kept on the device and on the server,
 * favourite plans, shake detection and shake chances, the logged-in user, the kept applicant and
 * the local log. Every test first logs in through MallTestServices, so calls needing a user act
 * for loginId, and the server is obtained once for the class. Results that arrive on other threads
 * are polled with MallTestServices.await, labelled by what is awaited; results reported before the
 * call returns are asserted directly.
 */
package com.prirator.xyz.manager;

import static com.prirator.xyz.business.intergralmall.MallTestServices.await;
import static com.prirator.xyz.business.intergralmall.MallTestServices.loginId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideBeans.product.PackPlanDto;
import com.prirator.xyz.baselibrary.provideServices.IAppShackService;
import com.prirator.xyz.baselibrary.provideServices.IFootprintService;
import com.prirator.xyz.baselibrary.utils.DateUtil;
import com.prirator.xyz.business.intergralmall.MallTestServices;
import com.prirator.xyz.manager.cache.ApplicantCache;
import com.prirator.xyz.manager.footprint.IBrowseHistory;
import com.prirator.xyz.manager.footprint.WebBrowsHistory;
import com.prirator.xyz.model.insure.CardType;
import com.prirator.xyz.model.insure.IFApplicant;
import com.prirator.xyz.model.insure.area.City;
import com.prirator.xyz.model.insure.area.County;
import com.prirator.xyz.model.insure.area.Province;
import com.prirator.xyz.model.plan.Sex;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import server.CoreApi;
import server.CustomerServiceApi;
import server.MallApi;
import server.ReplacementServer;

/**
 * The managers the screens rest on, reached the way the screens reach them: the services the app
 * registers, and the managers' own entry points; what they ask of the server goes to the
 * replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagersTest {
    /**
     * The Robolectric application is the context for the receiver, the sensor service and the
     * applicant cache.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        ReplacementServer.get();
    }

    @Before
    public void logIn() throws InterruptedException {
        MallTestServices.logIn();
    }

    /** The plans' ids; the device's list is added to on a thread of its own, so a reading it overtook is made again. */
    private static List<Integer> planIds(List<PackPlanDto> plans) {
        // Retries until one full pass finishes without a ConcurrentModificationException; yielding
        // gives the writing thread a turn, and the loop has no bound.
        while (true) {
            try {
                List<Integer> ids = new ArrayList<>();
                for (PackPlanDto plan : plans)
                    ids.add(plan.getPlanId());
                return ids;
            } catch (ConcurrentModificationException overtaken) {
                Thread.yield();
            }
        }
    }

    @Test
    public void viewedPlansAreKeptNewestFirstOnTheDeviceAndOnTheServerAndCleared() throws Exception {
        // the device's footprints, as the React Native and web pages' bridges reach them
        IFootprintService footprints = GlobalServiceManager.getService(IFootprintService.class);
        // Footprints arrive as JSON text holding planId and planName.
        footprints.addFootprint("{\"planId\":1,\"planName\":\"A\"}");
        await("the first plan", () -> planIds(footprints.getFootprint()).equals(List.of(1)));
        footprints.addFootprint("{\"planId\":2,\"planName\":\"B\"}");
        await("the second plan", () -> planIds(footprints.getFootprint()).equals(List.of(2, 1)));
        // Adding plan 1 again moves it to the front rather than duplicating it: [2, 1] becomes [1,
        // 2].
        footprints.addFootprint("{\"planId\":1,\"planName\":\"A\"}");
        await("a plan viewed again moves to the front", () -> planIds(footprints.getFootprint()).equals(List.of(1, 2)));
        boolean[] cleaned = {false};
        // Asserted without waiting, so cleanFootprint is expected to report success before it
        // returns.
        footprints.cleanFootprint(success -> cleaned[0] = success);
        assertTrue(cleaned[0]);
        assertTrue(footprints.getFootprint().isEmpty());

        // the footprints the server keeps for the user
        CustomerServiceApi.browse(loginId, "101");
        CustomerServiceApi.browse(loginId, "102");
        List<Object> page = new ArrayList<>();
        IBrowseHistory.OnGetBrowseRecodeCallBack back = new IBrowseHistory.OnGetBrowseRecodeCallBack() {
            @Override
            public void onCallBack(List<PackPlanDto> list, int total) {
                // The callback adds the ids and then the total, so a result reads [ids, total]; a
                // network error adds "error", which fails the comparison.
                page.add(planIds(list));
                page.add(total);
            }

            @Override
            public void onNetworkError() {
                page.add("error");
            }
        };
        WebBrowsHistory server = new WebBrowsHistory();
        server.getBrowseRecords(back);
        await("the server's footprints", () -> !page.isEmpty());
        assertEquals(List.of(List.of(102, 101), 2), page);
        boolean[] deleted = {false};
        // After deleteAll the next page is empty with a total of 0.
        server.deleteAll(success -> deleted[0] = success);
        await("the server's footprints deleted", () -> deleted[0]);
        page.clear();
        server.getBrowseRecords(back);
        await("no footprints left", () -> !page.isEmpty());
        assertEquals(List.of(List.of(), 0), page);
    }

    @Test
    public void aFavouritePlanIsAddedOnTheServerListedAndRemoved() throws Exception {
        FavoriteManager favourites = FavoriteManager.getInstance();
        // The context is set before any change, since each change is announced as a broadcast.
        favourites.setmContext(app);
        int[] changes = {0};
        // Counts BC_FavoritDataChanged broadcasts; each step below waits for the next count, 1 to
        // 4, in order.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                changes[0]++;
            }
        }, new IntentFilter(FavoriteManager.BC_FavoritDataChanged));
        PackPlanDto plan = new PackPlanDto();
        plan.setPlanId(21);

        favourites.addPlan(plan);
        await("the plan added", () -> changes[0] == 1);
        // Adding does not mark the plan locally; only the list reloaded from the server does.
        assertFalse(favourites.isFavoritedPlan("21"));
        favourites.requestFavoritePlans();
        await("the favourites from the server", () -> changes[0] == 2);
        assertTrue(favourites.isFavoritedPlan("21"));

        favourites.removePlan(plan);
        // Removing updates the local state at once, before the server has confirmed.
        assertFalse(favourites.isFavoritedPlan("21"));
        await("the plan removed on the server", () -> changes[0] == 3);
        favourites.requestFavoritePlans();
        await("the favourites again", () -> changes[0] == 4);
        assertFalse(favourites.isFavoritedPlan("21"));
    }

    @Test
    public void aShakeRunsTheActionOnceAndTheServerCountsTheUsersShakeChances() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensors);
        // The accelerometer is added to the shadow so the shake manager has a sensor to listen to.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadow.addSensor(accelerometer);
        int[] shakes = {0};
        XYZShakeManager shake = XYZShakeManager.getInstence(app);
        shake.toStart(() -> shakes[0]++);
        // at rest (gravity only), then three hard moves within 1.5 s, then a move after the stop
        for (float x : new float[]{0, 30, -30, 30}) {
            // With 60 ms between events, all four fall within the 1.5 s window, and a single
            // action is expected for them.
            shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{x, 0, 9.8f}).build());
            Thread.sleep(60);
        }
        assertEquals(1, shakes[0]);
        shake.toStop();
        // toStop unregisters the manager itself as the sensor listener.
        assertFalse(shadow.hasListener(shake));

        int before = CoreApi.shakeNum(loginId);
        // Expected to raise the user's shake chances on the server by exactly 2.
        GlobalServiceManager.getService(IAppShackService.class).addShackNum(1, 2, "shake");
        await("the shake chances on the server", () -> CoreApi.shakeNum(loginId) == before + 2);
    }

    @Test
    public void theUserManagerHoldsTheLoggedInUserRefreshesItAndTheExitKeepsOnlyItsLoginId() throws Exception {
        assertTrue(SYSUserManagerImp.isLogin());
        assertEquals(loginId, SYSUserManagerImp.getUserLoginId());
        int points = MallApi.get().points(loginId);
        MallApi.get().setPoints(loginId, points + 1);
        SYSUserManagerImp.requestNetFreshUser();
        await("the user from the server", () -> SYSUserManagerImp.getUser().getUsablePoints() == points + 1);
        MallApi.get().setPoints(loginId, points);

        // Leaving the system logs out but keeps the login id stored locally.
        HomeManager.getInstance().exitSystem();
        assertFalse(SYSUserManagerImp.isLogin());
        assertEquals(loginId, SYSUserManagerImp.getLocalLoginId());
    }

    /** The applicant an order keeps for the next one comes back with its whole address. */
    @Test
    public void aKeptApplicantComesBackWithItsProvinceCityAndCounty() {
        IFApplicant applicant = new IFApplicant();
        applicant.setCardType(CardType.IDCARD);
        applicant.setSex(Sex.FEMALE);
        Province province = new Province();
        province.setCode("110000");
        province.setName("北京");
        City city = new City();
        city.setCode("110100");
        city.setName("北京市");
        County county = new County();
        county.setCode("110105");
        county.setName("朝阳区");
        applicant.setProvinceCityCounty(province, city, county);
        // Written through one cache and read through a second cache made with the same application
        // and loginId.
        new ApplicantCache(app, loginId).write(applicant);

        IFApplicant kept = new IFApplicant(new ApplicantCache(app, loginId));
        assertEquals("北京 北京市 朝阳区", kept.getProvince().getName() + " " + kept.getCity().getName() + " " + kept.getCounty().getName());
    }

    @Test
    public void theLocalLogAppendsLinesToTheDaysFile() throws Exception {
        XYZLocalLogManager.getInstence("event").logEventToLocal("open");
        XYZLocalLogManager.getInstence("event").logEventToLocal("close");
        // The log file is named by the tag, "event_", plus the current date, and both calls append
        // to it in order.
        File log = new File(XYZLocalLogManager.basePath, "event_" + DateUtil.getCurDate());
        assertEquals(List.of("open", "close"), Files.readAllLines(log.toPath()));
    }
}
