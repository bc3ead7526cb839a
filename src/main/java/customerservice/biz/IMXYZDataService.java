/*
 * Serves each data request with a network call, or with a read of the login state for user info,
 * and converts responses into IMXYZData models. Results reach the stored Callback from inside each
 * request's response handler, so callers learn of a result only through onDataReceived. The
 * footprint path has two stages: a browse-history query supplies plan ids, then a single products
 * request fetches the plans for them. Private helpers read a JSON asset into a string and parse
 * JSON text with Gson; a failed parse gives null or an empty list.
 */
package customerservice.biz;

import android.content.Context;

import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.provideBeans.product.PackPlanDto;
import com.prirator.xyz.manager.SYSUserManagerImp;
import com.prirator.xyz.manager.footprint.IBrowseHistory;
import com.prirator.xyz.manager.footprint.WebBrowsHistory;
import com.prirator.xyz.manager.onlinecustomer.OnlineCustomerManager;
import com.prirator.xyz.model.network.request.KeFuOrderListReq;
import com.prirator.xyz.model.network.request.KeFuPolicyListReq;
import com.prirator.xyz.model.network.request.OrderGetReq;
import com.prirator.xyz.model.network.request.PlanGetReq;
import com.prirator.xyz.model.network.request.PolicyGetReq;
import com.prirator.xyz.model.network.request.ProductsGetReq;
import com.prirator.xyz.model.network.response.KeFuOrderListResp;
import com.prirator.xyz.model.network.response.KeFuPolicyListResp;
import com.prirator.xyz.model.network.response.OrderGetResp;
import com.prirator.xyz.model.network.response.PlanGetResp;
import com.prirator.xyz.model.network.response.PolicyGetResp;
import com.prirator.xyz.model.network.response.ProductsGetResp;
import com.prirator.xyz.model.plan.Plan;
import com.prirator.xyz.util.XYZUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import customerservice.model.IMXYZData;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class IMXYZDataService implements IMXYZDataInterface {

    /**
     * Receives every result; the network-backed request methods return at once, sending nothing,
     * when it is null.
     */
    private Callback callback;
    /**
     * Used here only to open asset files in getJsonFromAssets.
     */
    private Context context;

    public IMXYZDataService(Callback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void requestUserInfo() {
        // 获取用户信息
        IMXYZData.User user = new IMXYZData.User();
        // Without a login the User is still delivered with none of these three fields assigned, so
        // receivers get a non-null User either way.
        if (SYSUserManagerImp.isLogin()) {
            user.setUserName(SYSUserManagerImp.getUser().getName());
            user.setLoginId(SYSUserManagerImp.getUser().getLoginId());
            user.setHeadPicUrl(SYSUserManagerImp.getUser().getHeadUrl());
        }
        callback.onDataReceived(RequestType.UserInfo, user);
    }

    @Override
    public void requestProductDetail(String planId) {
        if (null == callback)
            return;
        PlanGetReq req = new PlanGetReq();
        req.setPlanId(planId);
        // A response of any other type, or one without a plan, produces no callback, so the caller
        // hears nothing in those cases.
        req.onRequest(PlanGetResp.class, response -> {
            if (response instanceof PlanGetResp) {
                Plan plan = ((PlanGetResp) response).getPlan();
                if (null == plan) {
                    return;
                }
                IMXYZData.Product product = OnlineCustomerManager.parseProduct(plan);
                callback.onDataReceived(RequestType.ProductDetail, product);
            }
        });
    }

    @Override
    public void requestOrderList() {
        if (null == callback)
            return;
        // This path calls back in every branch: an empty or null order list, or a response of an
        // unexpected type, is reported as a null result.
        new KeFuOrderListReq().onRequest(KeFuOrderListResp.class, response -> {
            if (response instanceof KeFuOrderListResp) {
                List<IMXYZData.Order> orders = ((KeFuOrderListResp) response).parseToImOrders();
                if (XYZUtils.isEmpty(orders)) {
                    callback.onDataReceived(RequestType.OrderList, null);
                    return;
                }
                IMXYZData.OrderList orderList = new IMXYZData.OrderList();
                orderList.setOrders(orders);
                callback.onDataReceived(RequestType.OrderList, orderList);
            } else {
                callback.onDataReceived(RequestType.OrderList, null);
            }
        });
    }

    @Override
    public void requestOrderDetail(String orderId) {
        if (null == callback)
            return;
        OrderGetReq req = new OrderGetReq();
        req.setOrderId(orderId);
        req.onRequest(OrderGetResp.class, response -> {
            if (response instanceof OrderGetResp) {
                // Whatever parseOrder returns is passed on without a check; only a response of the
                // wrong type suppresses the callback.
                IMXYZData.Order order = OnlineCustomerManager.parseOrder(((OrderGetResp) response).getOrder());
                callback.onDataReceived(RequestType.OrderDetail, order);
            }
        });
    }

    @Override
    public void requestPolicyList() {
        if (null == callback)
            return;
        new KeFuPolicyListReq().onRequest(KeFuPolicyListResp.class, response -> {
            // An empty parsed list is reported as null, but a response of another type produces no
            // callback, unlike requestOrderList.
            if (response instanceof KeFuPolicyListResp) {
                List<IMXYZData.Policy> policyList = ((KeFuPolicyListResp) response).parseToPolicyList();
                if (XYZUtils.isEmpty(policyList)) {
                    callback.onDataReceived(RequestType.PolicyList, null);
                    return;
                }
                IMXYZData.PolicyList policies = new IMXYZData.PolicyList();
                policies.setPolicies(policyList);
                callback.onDataReceived(RequestType.PolicyList, policies);
            }
        });
    }

    @Override
    public void requestPolicyDetail(String policyId) {
        if (null == callback)
            return;
        PolicyGetReq req = new PolicyGetReq();
        req.setPolicyId(policyId);
        req.onRequest(PolicyGetResp.class, response -> {
            if (response instanceof PolicyGetResp) {
                IMXYZData.Policy policy = OnlineCustomerManager.parsePolicy(((PolicyGetResp) response).getPolicy());
                callback.onDataReceived(RequestType.PolicyDetail, policy);
            }
        });
    }

    @Override
    public void requestFootprint() {
        if (null == callback)
            return;
        IBrowseHistory iBrowseHistory = new WebBrowsHistory();
        // The total passed back is ignored; only the record list goes on to getFootPrint.
        iBrowseHistory.getBrowseRecords(1, 100, new IBrowseHistory.OnGetBrowseRecodeCallBack() {
            @Override
            public void onCallBack(List<PackPlanDto> list, int total) {
                getFootPrint(list);
            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    /**
     * Collects each record's plan id as a string, in record order and keeping duplicates, then
     * sends one ProductsGetReq for all of them. For example, records with plan ids 7, 12 and 7
     * give planIds ["7", "12", "7"]. A null plans list is treated as empty, so a Footprint with no
     * products is still delivered.
     */
    private void getFootPrint(List<PackPlanDto> list) {
        List<IMXYZData.Product> products = new ArrayList<>();
        List<String> planIds = new ArrayList<>();
        for (PackPlanDto footprint : list) {
            planIds.add(String.valueOf(footprint.getPlanId()));

        }
        ProductsGetReq req = new ProductsGetReq();
        req.setPlanIds(planIds);
        req.onRequest(ProductsGetResp.class, response -> {
            if (response instanceof ProductsGetResp) {
                List<Plan> plans = ((ProductsGetResp) response).getPlans();
                if (null == plans)
                    plans = new ArrayList<>();
                for (Plan plan : plans) {
                    products.add(OnlineCustomerManager.parseProduct(plan));
                }
                IMXYZData.Footprint footprint = new IMXYZData.Footprint();
                footprint.setProducts(products);
                callback.onDataReceived(RequestType.Footprint, footprint);
            }
        });
    }

    /**
     * Reads an asset line by line and joins the lines with no separators, so a file holding the
     * lines "{" and "}" yields "{}". Try-with-resources closes both readers. On any failure the
     * stack trace is printed and an empty string is returned.
     */
    private String getJsonFromAssets(String fileName) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        //获取assets资源管理器
        //通过管理器打开文件并读取
        try (InputStreamReader inputStreamReader = new InputStreamReader(context.getResources()
                .getAssets().open(fileName));
             BufferedReader bf = new BufferedReader(inputStreamReader)) {
            String line;
            while((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Deserializes with a new Gson each call; a parse error is logged and gives null.
     */
    private static <T> T parseObject(String text, Class<T> classOfT) {
        T t = null;
        try {
            t = new Gson().fromJson(text, classOfT);
        } catch (Exception e) {
            XyzLogger.e("Parse Error", e.getMessage());
        }
        return t;
    }

    /**
     * Converts each element of the JSON array separately into a temporary list. That list replaces
     * the empty default only after every element has parsed, so one bad element among three leaves
     * an empty result rather than two items.
     */
    private static <T> List<T> parseArray(String text, Class<T> classOfT) {
        List<T> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            List<T> parsed = new ArrayList<>();
            for (JsonElement element : gson.fromJson(text, JsonArray.class)) {
                parsed.add(gson.fromJson(element, classOfT));
            }
            list = parsed;
        } catch (Exception e) {
            XyzLogger.e("Parse Error", e.getMessage());
        }
        return list;
    }




}
