/*
 * Holds the order, policy and footprint lists for a selection screen. It asks IMXYZDataService to
 * load them and receives the results as that service's Callback. Each result replaces the matching
 * public field, with null turned into an empty model. A message is then posted to the Handler so
 * the UI can read the fields.
 */
package customerservice.biz;

import android.content.Context;
import android.os.Handler;

import customerservice.model.Constants;
import customerservice.model.IMXYZData;

/**
 * [explain: models + controller]
 */
public class SelectActionBiz implements IMXYZDataInterface.Callback {

    // resource
    private IMXYZDataService mService;
    private Handler mHandler;
    private Context mContext;

    // model data
    public IMXYZData.OrderList mOrderList;
    public IMXYZData.PolicyList mPolicyList;
    public IMXYZData.Footprint mFootPrint;

    public SelectActionBiz(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
        // Passing this makes every result from the service arrive in onDataReceived below.
        mService = new IMXYZDataService(this, context);
        // The fields start as empty models, and null results are also replaced by empty models, so
        // readers do not see null.
        mOrderList = new IMXYZData.OrderList();
        mPolicyList = new IMXYZData.PolicyList();
        mFootPrint= new IMXYZData.Footprint();
    }

    /**
     * 订单列表
     */
    public void getOrderList() {
        mService.requestOrderList();
    }

    /**
     * 保单列表
     */
    public void getPolicyList() {
        mService.requestPolicyList();
    }


    /**
     * 浏览足迹
     */
    public void getFootPrintList() {
        mService.requestFootprint();
    }

    @Override
    public void onDataReceived(IMXYZDataInterface.RequestType requestType, Object res) {
        switch (requestType) {
            case UserInfo: // 用户信息
                break;
            case OrderList: // 订单列表
                mOrderList =  null == res ? new IMXYZData.OrderList() : (IMXYZData.OrderList) res;
                break;
            case PolicyList: // 保单列表
                mPolicyList = null == res ? new IMXYZData.PolicyList() : (IMXYZData.PolicyList) res;
                break;
            case Footprint: // 浏览足迹
                mFootPrint =  null == res ? new IMXYZData.Footprint() : (IMXYZData.Footprint) res;
                break;
        }
        // The same success code is sent for every request type, UserInfo included, so the message
        // itself does not say which list changed.
        if (null != mHandler) {
            mHandler.sendEmptyMessage(Constants.WHAT_GET_PRODUCT_SUCCESS);
        }
    }

    @Override
    public void onError(IMXYZDataInterface.RequestType requestType, Error error) {
        if (null != mHandler) {
            mHandler.sendEmptyMessage(Constants.WHAT_GET_PRODUCT_FAIL);
        }
    }
}
