/*
 * Shared constants for the customer-service chat. They cover screen request codes, selection
 * types, Handler message codes, leave-message markers and codes, and validation regexes. They also
 * hold image limits, intent extra keys and broadcast action names. One field, mPhotoCount, is a
 * mutable static counter rather than a constant.
 */
package customerservice.model;

public class Constants {

    /**
     * Request codes kept distinct so a returning result can be matched to the screen that was
     * launched.
     */
    public static final int REQUEST_FOR_CAMERA = 1001;
    public static final int REQUEST_FOR_PHOTO = 1002;
    public static final int REQUEST_FOR_SELECT_ACTION = 1003;
    public static final int REQUEST_FOR_LEAVE_MESSAGE = 1004;
    public static final int REQUEST_CODE_FOLDER_TO_PICTURES = 1006;

    //选择动作的类型
    public static final int ACTION_TYPE_DEFAULT = 0; //默认
    public static final int ACTION_TYPE_POLICY = 1; //保单
    public static final int ACTION_TYPE_ORDER_FORM = 2; //订单
    public static final int ACTION_TYPE_FOOT_PRINT= 3; //浏览足迹

    /**个性化铺排*/
    public static final String SHOW_TYPE_PROMOTION = "promotion";

    /**常见问题*/
    public static final String SHOW_TYPE_FAQ = "faq";


    /**音频或者键盘*/
    public static final String INPUT_KEYBOARD = "keyboard";
    public static final String INPUT_AUDIO = "audio";

    public static final String FLAG_ADD = "add";
    public static final String FLAG_SEND = "send";

    /**
     * Handler message codes forming one consecutive range from 104 to 127, so each value is
     * unique; SelectActionBiz posts 124 after loading data and 125 on error.
     */
    public static final int WHAT_RECORD_ANIM_FINISH = 104;
    public static final int WHAT_UPDATE_MSG_STATUS = 105;
    public static final int WHAT_UPDATE_FACE = 106;
    public static final int WHAT_SUBMIT_EVALUATE_SUCCESS = 107;
    public static final int WHAT_SUBMIT_EVALUATE_FAIL = 108;
    public static final int WHAT_GET_HISTORY_MSG_SUCCESS = 109;
    public static final int WHAT_GET_HISTORY_MSG_FAIL = 110;
    public static final int WHAT_LV_SET_SELECTION = 111;
    public static final int WHAT_GET_GOODS_INFO_SUCCESS = 112;
    public static final int WHAT_GET_GOODS_INFO_FAIL = 113;
    public static final int WHAT_UPDATE_URL_TO_GOODS_INFO = 114;
    public static final int WHAT_GET_AUDIO_FILE_SUCCESS = 115;
    public static final int WHAT_GET_AUDIO_FILE_FAIL = 116;
    public static final int WHAT_UPDATE_AUDIO_MSG_AFTER_DOWNLOAD = 117;
    public static final int WHAT_GET_LEAVE_MSG_FORM_SUCCESS = 118;
    public static final int WHAT_GET_LEAVE_MSG_FORM_FAIL = 119;
    public static final int WHAT_SUBMIT_LEAVE_MSG_SUCCESS = 120;
    public static final int WHAT_SUBMIT_LEAVE_MSG_FAIL = 121;
    public static final int WHAT_OPEN_URL_PAGE_SECCESS = 122;
    public static final int WHAT_OPEN_URL_PAGE_FAIL = 123;
    public static final int WHAT_GET_PRODUCT_SUCCESS = 124;
    public static final int WHAT_GET_PRODUCT_FAIL = 125;
    public static final int WHAT_LV_SCROLL_TO_BOTTOM = 126;
    public static final int WHAT_LV_KEEP_NORMAL = 127;

    public static final String LEAVE_MSG_NOREACTION = "[lmLink]";//无人应答
    public static final String LEAVE_MSG_BUSY = "[link]";//排队积压
    public static final String LEAVE_MSG_OFFLINE = "[serviceoffLmLink]";//离线留言

    public static final int LEAVE_MSG_NOREACTION_CODE = 1;
    public static final int LEAVE_MSG_BUSY_CODE = 2;
    public static final int LEAVE_MSG_OUTLINE_CODE = 3;
    public static final int LEAVE_MSG_OFFLINE_CODE = 4;

    //正则表达式
    public static final String EMAIL = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
    /**
     * Matches exactly 11 digits: a two-digit prefix of 13, 15 or 18 followed by \d{8}.
     */
    public static final String PHONE_MATCH = "^((13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$";
    /**
     * Allows only ASCII letters and digits, 6 to 12 of them; "abc123" matches, while "abc12", at
     * five characters, does not.
     */
    public static final String PWD_MATCH = "^[a-zA-Z0-9]{6,12}$";
    /**
     * Not anchored, so it finds URLs inside longer text. The last character cannot be ? ! : , . or
     * ;, which leaves trailing sentence punctuation outside the match.
     */
    public static final String HTTPURL =
            "(http://|ftp://|https://|www)[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
    public static final String XYZ_HTTPURL ="^(?:http://)?(?:www|m)\\.shop\\.example/mall/detail-([A-Za-z0-9]+)\\.html$";

    /**
     * Matches a slash, a colon and then 2 to 6 lowercase letters, such as "/:abc".
     */
    public static final String BIAOQING = "/:[a-z]{2,6}";
    //聊天初始化类型
    public enum SerState{
        DEFAULT,//默认
        CONNECTING,//连接中
        TIME_OUT,//连接超时
        CONNECTED,//连接成功
        CLOSED,//会话关闭
        NOSERVICE,// 客服不在线
    }
    /**
     * Works out to 102400 bytes.
     */
    public static final int COMPRESIZE = 100 * 1024;// 100kb
    public static final int QUALITE = 90;
    public static final int MAXPHOTO = 6;
    public static final int TOTAL_FACE_COUNT = 40;//所共有的表情数
    /**
     * Unlike the other fields it is not final, so one value is shared by all code in the process
     * until something resets it.
     */
    public static int mPhotoCount = 0;//已选择图片数

    /**
     * Although these are inner classes, the fields are compile-time constant strings, so they can
     * be used as Constants.Extra.KEY_... without any instance.
     */
    public class Extra{
        public static final String KEY_FOR_IMAGE_PATH_LIST = "imagePathList";
        public static final String KEY_FOR_SERVER_FILE_PATH = "serverFilePath";
        public static final String KEY_FOR_LOCAL_FILE_PATH = "localFilePath";
        public static final String KEY_FOR_URL_PATH= "urlPath";
        public static final String KEY_FOR_AUDIO_DURATION = "audioDuration";
        public static final String KEY_FOR_USER_BEAN = "userBean";
        public static final String KEY_FOR_FILE_IDS = "fileIds";
        public static final String KEY_FOR_FIRST_FILE_ID = "firstFileId";
        public static final String KEY_FOR_GOODS_BEAN = "goodsBean";
        public static final String KEY_FOR_SERVER_MSG_ID = "serverMsgId";
        public static final String KEY_FOR_CLIENT_MSG_ID = "clientMsgId";
        public static final String KEY_FOR_SEND_STATUS = "sendStatus";
        public static final String KEY_FOR_LEAVE_MSG_BEAN = "leaveMsgBean";
        public static final String KEY_FOR_LEAVE_MSG_TYPE = "leaveMsgType";
        public static final String KEY_FOR_EVALUATE_CODE = "evaluateCode";
        public static final String KEY_FOR_MSG_SEND_FLAG = "sendType";//add send两种标识
        public static final String KEY_FOR_SELECT_ACTION_TYPE = "selectActionType";//选择动作的种类
        public static final String KEY_FOR_FOOT_PRINT = "footPrint";//浏览足迹

        //policy order
        public static final String KEY_FOR_POLICY = "policy";
        public static final String KEY_FOR_ORDER= "order";


        /** 照片选择相关 */
        public static final String PIC_SELECTOR_FOLDER_TYPE = "pic_selector_type";
        public static final String PIC_SELECTOR_MAX_COUNT = "pic_selector_max_count";
        public static final String PIC_SELECTOR_START_FROM = "pic_selector_start_from";
        public static final String PIC_SELECTOR_FOLDER_NAME = "pic_selector_folder_name";
        public static final String PIC_SELECTOR_CURRENT_COUNT = "pic_selector_current_count";
        public static final String PIC_FOLDER_LIST = "pic_folder_list";
    }

    /**
     * Each action name is PACKAGE plus a suffix, so changing PACKAGE renames every broadcast;
     * senders and receivers both need these constants to match.
     */
    public class Action{
        /**
         * Prefix for broadcast action names, e.g. ACTION_SEND_MSG_UPDATE is
         * "cn.mivaro.model.Constants.Action.SEND_MSG_UPDATE".
         */
        private static final String PACKAGE = "cn.mivaro.model.Constants.Action";
        public static final String ACTION_SEND_MSG_UPDATE = PACKAGE+".SEND_MSG_UPDATE";
        public static final String ACTION_EVALUATE_MSG_UPDATE = PACKAGE+".EVALUATE_MSG_UPDATE";

    }

    /** 产品上下架状态 */
    public static final String PRODUCT_STATUS_ON_SALE = "1";// 上架
    public static final String PRODUCT_STATUS_OFF_SALE = "0";// 下架
    
}
