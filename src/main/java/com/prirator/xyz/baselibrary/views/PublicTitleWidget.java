/*
 * Builds a reusable title bar from the public_title layout. The bar has a left back button, a
 * centre title, a right action button and an online-customer view. Its settings come from TopTitle
 * XML attributes, read while the base class is still being constructed, and the IHeadView methods
 * can change them later. A left or right click either calls a named public method on the hosting
 * context by reflection or, for a left button with no name, finishes the activity. Each click then
 * logs an event when both its buried id and description are set. Text and icons switch between a
 * black and a white theme, set directly or chosen from a background colour's brightness.
 */
package com.prirator.xyz.baselibrary.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.R;
import com.prirator.xyz.baselibrary.interfaces.IHeadView;
import com.prirator.xyz.baselibrary.provideServices.IBuriedPointService;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.baselibrary.utils.ViewUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 公用标题
 */
public class PublicTitleWidget extends WidgetBaseLayout implements IHeadView {
    /**
     * 左边按钮
     */
    private Button leftButton;

    /**
     * 右边按钮
     */
    private Button rightButton;

    /**
     * 显示标题
     */
    private TextView centerText;

    /**
     * 标题值
     */
    private String centerTextValue;

    /**
     * Page key shared with the customer view; setKeyPage keeps both in step.
     */
    private String keyPage="";
    /**
     * 左边按钮事件名称, 该事件必须是上下文的方法，该方法包含一个参数：View对象
     */
    private String leftClickEvent;

    /**
     * 右边按钮事件名称, 该事件必须是上下文的方法，该方法包含一个参数：View对象
     */
    private String rightClickEvent;

    /**
     * 是否显示客服图标
     */
    private boolean isShowCustomer;

    /**
     * 返回按钮埋点id
     */
    private String backBuriedId;

    /**
     * 返回按钮埋点描述详情
     */
    private String backBuriedDescribe;

    /**
     * 右边按钮埋点id
     */
    private String rightBtnBuriedId;

    /**
     * 右边按钮描述详情
     */
    private String rightBtnBuriedDescribe;

    /**
     * 客服按钮埋点id
     */
    private String kefuBuriedId;

    /**
     * 客服按钮描述详情
     */
    private String kefuBuriedDescribe;

    /**
     * 在线客服组建
     */
    private OnlineCustomerLayout publicTitleCustomer;

    /**
     * The base constructor inflates the layout and calls initView then initData before this body
     * runs.
     */
    public PublicTitleWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers such as keyPage = "" only run after super returns, so
        // setKefuBuriedInfo in initData passed null to the customer view; this re-sends the
        // initialized value.
        publicTitleCustomer.setKeyPage(keyPage);
    }

    public String getBackBuriedId() {
        return backBuriedId;
    }

    public void setBackBuriedId(String backBuriedId) {
        this.backBuriedId = backBuriedId;
    }

    public String getBackBuriedDescribe() {
        return backBuriedDescribe;
    }

    public void setBackBuriedDescribe(String backBuriedDescribe) {
        this.backBuriedDescribe = backBuriedDescribe;
    }

    public String getRightBtnBuriedDescribe() {
        return rightBtnBuriedDescribe;
    }

    public void setRightBtnBuriedDescribe(String rightBtnBuriedDescribe) {
        this.rightBtnBuriedDescribe = rightBtnBuriedDescribe;
    }

    public String getRightBtnBuriedId() {
        return rightBtnBuriedId;
    }

    public void setRightBtnBuriedId(String rightBtnBuriedId) {
        this.rightBtnBuriedId = rightBtnBuriedId;
    }

    public String getKefuBuriedDescribe() {
        return kefuBuriedDescribe;
    }

    public void setKefuBuriedDescribe(String kefuBuriedDescribe) {
        this.kefuBuriedDescribe = kefuBuriedDescribe;
    }

    public String getKefuBuriedId() {
        return kefuBuriedId;
    }

    public void setKefuBuriedId(String kefuBuriedId) {
        this.kefuBuriedId = kefuBuriedId;
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public void setLeftButton(Button leftButton) {
        this.leftButton = leftButton;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public void setRightButton(Button rightButton) {
        this.rightButton = rightButton;
    }

    public TextView getCenterText() {
        return centerText;
    }

    public void setCenterText(TextView centerText) {
        this.centerText = centerText;
    }

    public String getKeyPage() {
        return keyPage;
    }

    /**
     * Also forwards the key to the customer view; assigning the field alone would leave the two
     * out of step.
     */
    public void setKeyPage(String keyPage) {
        this.keyPage = keyPage;
        publicTitleCustomer.setKeyPage(keyPage);
    }

    public OnlineCustomerLayout getPublicTitleCustomer() {
        return publicTitleCustomer;
    }

    @Override
    protected int getResourceId() {
        // Layout that the base class inflates; initView looks up its children by id.
        return R.layout.public_title;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    protected void initView() {
        // These lookups run before initData, which uses every one of these views.
        leftButton = fv(R.id.publicTitleBack);
        rightButton = fv(R.id.publicTitleSave);
        centerText = fv(R.id.publicTitle);
        publicTitleCustomer = fv(R.id.publicTitleCustomer);
        // The inner bar that setBackgroundColor and recovery paint, rather than this outer layout.
        mTitleBar = fv(R.id.titleBar);
    }

    /**
     * Skips the update when the title is unchanged; TextUtils.equals treats two nulls as equal, so
     * setting null on a widget with no attribute title does nothing.
     */
    public void setCentenrText(String name){
        if(TextUtils.equals(centerTextValue, name)){
            return;
        }else {
            centerTextValue = name;
            centerText.setText(centerTextValue);
        }

    }

    /**
     * Does nothing if mFontsBlack already matches, so repeated calls with the same theme cost
     * nothing. The right icon is re-applied with null text through setRightButtonStyle, whose
     * drawable branch also makes the right button visible.
     */
    public  void blackFontsColor(boolean isBlack){
        if(mFontsBlack==isBlack){
            return;
        }
        mFontsBlack = isBlack;
        if(isBlack){
            centerText.setTextColor(Color.BLACK);
            leftButton.setBackgroundResource(R.mipmap.home_icon_left_arrow);
            rightButton.setTextColor(Color.parseColor("#1D2023"));
            setRightButtonStyle(getResources().getDrawable(R.drawable.share_g_more),null);
        }else {
            centerText.setTextColor(Color.WHITE);
            leftButton.setBackgroundResource(R.mipmap.home_icon_left_arrow_white);
            rightButton.setTextColor(Color.parseColor("#ffffff"));
            setRightButtonStyle(getResources().getDrawable(R.drawable.share_g_more_white),null);
        }
    }

    private View mTitleBar;
    /**
     * Reads false while the base constructor runs and becomes true once field initializers run, so
     * after construction a first blackFontsColor(true) is a no-op.
     */
    boolean mFontsBlack=true;
    /**
     * If the theme is already black, blackFontsColor returns early, so only the background is
     * reset and icons and colours stay as they are.
     */
    public void recovery() {
        Drawable background = getResources().getDrawable(R.drawable.public_title_bg);
        mTitleBar.setBackground(background);
        blackFontsColor(true);


    }

    /**
     * Paints the inner title bar rather than this layout, then picks the text colour from the
     * weighted brightness. Alpha is ignored. White gives 255 * 1.0 = 255, which is 192 or
     * more, so text is black. Pure red gives 255 * 0.299 ≈ 76.2, so text is white.
     */
    @Override
    public void setBackgroundColor(int color) {
        int r  = Color.red(color);
        int g  = Color.green(color);
        int b = Color.blue(color);
        mTitleBar.setBackgroundColor(color);
        double brightness=r * 0.299 + g * 0.587 + b * 0.114;
        if(brightness>=192.0){
            blackFontsColor(true);
        }else {
            blackFontsColor(false);
        }
    }

    @Override
    protected void initData() {
        // Attributes must be read first, because the title, click names, customer flag and buried
        // ids used below all come from them.
        initAttrData();
        // Only a non-blank attribute title replaces the text already in the layout.
        if (null != centerTextValue && !centerTextValue.trim().equals("")) {
            centerText.setText(centerTextValue);
        }
        // The handlers read the click-name fields when clicked. Either
        // setRightBtnTxtDrawableLeftAndHandlerClickMethodName overload replaces the right
        // listener.
        leftButton.setOnClickListener(v -> onClickLeftButton(v));
        rightButton.setOnClickListener(v -> onClickRightButton(v));
        // Hidden unless the showCustomer attribute is true, since it defaults to false.
        publicTitleCustomer.setVisibility(isShowCustomer ? View.VISIBLE : View.GONE);
        setKefuBuriedInfo();
    }

    /**
     * 设置客服埋点信息
     */
    private void setKefuBuriedInfo() {
        // Called from initData and again from setCustomerBuriedPoint, so the customer view always
        // gets the latest id, description and page key together.
        publicTitleCustomer.setBuriedId(kefuBuriedId);
        publicTitleCustomer.setBuriedDescribe(kefuBuriedDescribe);
        publicTitleCustomer.setKeyPage(keyPage);
    }

    /**
     * The back buried point is logged after the action. In the finish branch it is logged only
     * when the context is a ContextWrapper.
     */
    private void onClickLeftButton(View view) {
        if (null != leftClickEvent && !leftClickEvent.trim().equals("")) {
            executeActivityMethod(leftClickEvent, leftButton);
            buriedPoint(backBuriedId, backBuriedDescribe);
        } else {
            Context finishContext = view.getContext();
            if (finishContext instanceof ContextWrapper) {
                // Below Lollipop the base context is taken, one level only, before the cast to
                // Activity; from Lollipop on, the view's own context is cast.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    finishContext = ((ContextWrapper) finishContext).getBaseContext();
                }
                ((Activity) finishContext).finish();
                buriedPoint(backBuriedId, backBuriedDescribe);
            }
        }
    }

    /**
     * With a blank or missing rightClickEvent the click neither acts nor logs.
     */
    private void onClickRightButton(View view) {
        if (null != rightClickEvent && !rightClickEvent.trim().equals("")) {
            executeActivityMethod(rightClickEvent, rightButton);
            buriedPoint(rightBtnBuriedId, rightBtnBuriedDescribe);
        }
    }

    /**
     * Both values must be non-empty, so a button missing either sends no event; the second and
     * fourth logEvent arguments are always null.
     */
    private void buriedPoint(String buriedId, String buriedDescribe) {
        if (!TextUtils.isEmpty(buriedId) && !TextUtils.isEmpty(buriedDescribe)) {
            GlobalServiceManager.getService(IBuriedPointService.class).logEvent(buriedId, null, buriedDescribe, null);
        }
    }

    private void initAttrData() {
        // Attributes not set leave the strings null and the customer flag false. The array is
        // recycled only after its drawables have been handed to the buttons.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TopTitle);
        centerTextValue = ta.getString(R.styleable.TopTitle_backTitle);
        leftClickEvent = ta.getString(R.styleable.TopTitle_leftClick);
        rightClickEvent = ta.getString(R.styleable.TopTitle_rightClick);
        isShowCustomer = ta.getBoolean(R.styleable.TopTitle_showCustomer, false);
        backBuriedId = ta.getString(R.styleable.TopTitle_backBuriedId);
        backBuriedDescribe = ta.getString(R.styleable.TopTitle_backBuriedDescribe);
        rightBtnBuriedId = ta.getString(R.styleable.TopTitle_rightBtnBuriedId);
        rightBtnBuriedDescribe = ta.getString(R.styleable.TopTitle_rightBtnBuriedDescribe);
        kefuBuriedId = ta.getString(R.styleable.TopTitle_kefuBuriedId);
        kefuBuriedDescribe = ta.getString(R.styleable.TopTitle_kefuBuriedDescribe);
        Drawable rightButtonBackground = ta.getDrawable(R.styleable.TopTitle_rightBg);
        String rightText = ta.getString(R.styleable.TopTitle_rightText);
        Drawable leftButtonBackground = ta.getDrawable(R.styleable.TopTitle_leftBg);
        // Right text takes priority over the right drawable; with neither, the right button keeps
        // the layout's own look.
        setRightButtonStyle(rightButtonBackground, rightText);
        setLeftButtonStyle(leftButtonBackground);
        ta.recycle();
    }

    /**
     * 设置右边按钮样式
     *
     * @param rightButtonBackground
     * @param rightText 文字与背景图片取一个显示
     */
    private void setRightButtonStyle(Drawable rightButtonBackground, String rightText) {
        // Text shows at size 14, bold, on a transparent background in a fixed dark colour; the
        // drawable argument is then ignored and an earlier compound drawable is not removed.
        // Otherwise the drawable sits to the right at its minimum size. With neither, nothing
        // changes, not even visibility.
        if(!StringUtils.isEmpty(rightText)){
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightText);
            rightButton.setBackgroundColor(Color.TRANSPARENT);
            rightButton.setTextSize(14);
            rightButton.setTypeface(Typeface.DEFAULT_BOLD);
            rightButton.setTextColor(Color.parseColor("#1D2023"));
        }else if (null != rightButtonBackground) {
            rightButton.setVisibility(View.VISIBLE);
            rightButtonBackground.setBounds(0, 0, rightButtonBackground.getMinimumWidth(), rightButtonBackground.getMinimumHeight());
            rightButton.setCompoundDrawables(null, null, rightButtonBackground, null);
        }
    }

    /**
     * 设置左边按钮样式
     *
     * @param leftButtonBackground
     */
    private void setLeftButtonStyle(Drawable leftButtonBackground) {
        // Null leaves the layout's default back button untouched; otherwise the drawable goes to
        // the left of the button at its minimum size.
        if (null != leftButtonBackground) {
            leftButton.setVisibility(View.VISIBLE);
            leftButtonBackground.setBounds(0, 0, leftButtonBackground.getMinimumWidth(), leftButtonBackground.getMinimumHeight());
            leftButton.setCompoundDrawables(leftButtonBackground, null, null, null);
        }
    }

    /**
     * getMethod finds only public methods, inherited ones included, that take exactly one View, on
     * the runtime class of getContext(), used here without unwrapping. A missing method, or an
     * exception thrown inside it, is printed and swallowed, and the caller still logs its buried
     * point afterwards.
     */
    private void executeActivityMethod(String methodName, View view) {
        Class<? extends Context> contextClass = getContext().getClass();
        Method activityMethod;
        try {
            activityMethod = contextClass.getMethod(methodName, View.class);
            activityMethod.invoke(getContext(), view);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected <T> T sendMessage() {
        return null;
    }

    @Override
    protected boolean validate() {
        // Always false, so the base getMessage never calls sendMessage and returns null for this
        // widget.
        return false;
    }

    @Override
    public void setTitle(final String title) {
        // Goes through setCentenrText, so an unchanged title makes no setText call.
        setCentenrText(title);
    }

    /**
     * 设置右边按钮文字，图片和点击事件
     *
     * @param rightText             右边按钮文字
     * @param rightBtnDrawableResId 右边按钮图片
     * @param handlerClickMethod    点击事件处理
     */
    @Override
    public void setRightBtnTxtDrawableLeftAndHandlerClickMethodName(String rightText, int rightBtnDrawableResId,
                                                                    final View.OnClickListener handlerClickMethod) {
        // Non-empty text makes setRightButtonStyle ignore the icon, but the next lines attach it
        // anyway, so text and icon show together. With no text, the minimum-size bounds are
        // replaced by a square 20 dp side converted with ViewUtils.dip2px.
        Drawable drawable = ContextCompat.getDrawable(getContext(), rightBtnDrawableResId);
        setRightButtonStyle(drawable, rightText);
        drawable.setBounds(0, 0, ViewUtils.dip2px(getContext(), 20), ViewUtils.dip2px(getContext(), 20));
        rightButton.setCompoundDrawables(null, null, drawable, null);
        // Replaces the listener from initData, so a rightClickEvent set in XML no longer runs; the
        // buried point is logged after the handler returns.
        rightButton.setOnClickListener(v -> {
            handlerClickMethod.onClick(v);
            buriedPoint(rightBtnBuriedId, rightBtnBuriedDescribe);
        });
    }

    /**
     * 设置右边按钮文字，图片和点击事件
     * @param rightText
     * @param rightBtnDrawable
     * @param handlerClickMethod
     */
    @Override
    public void setRightBtnTxtDrawableLeftAndHandlerClickMethodName(String rightText, Drawable rightBtnDrawable,
                                                                    final View.OnClickListener handlerClickMethod) {
        // Unlike the resource-id overload, non-empty text means the drawable is not applied, and a
        // drawable that is applied keeps its minimum-size bounds.
        setRightButtonStyle(rightBtnDrawable, rightText);
        // Same listener replacement and logging order as the other overload.
        rightButton.setOnClickListener(v -> {
            handlerClickMethod.onClick(v);
            buriedPoint(rightBtnBuriedId, rightBtnBuriedDescribe);
        });
    }

    @Override
    public void setLeftButtonView(final Button btn) {
        // Only swaps the stored reference. The new button is not added to the layout and gets no
        // listener, but showLeftBtn, setLeftButtonViewStyle and blackFontsColor then act on it.
        setLeftButton(btn);
    }

    @Override
    public void setLeftButtonViewStyle(Drawable leftBtnDrawable) {
        setLeftButtonStyle(leftBtnDrawable);
    }

    @Override
    public void showCustomer(boolean isShow) {
        this.isShowCustomer = isShow;
        publicTitleCustomer.setVisibility(isShowCustomer ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLeftBtn(boolean show) {
        if (show) {
            leftButton.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.GONE);
        }
    }

    //设置客服按钮埋点
    @Override
    public void setCustomerBuriedPoint(String id, String title) {
        // Assigning the fields alone would not reach the customer view, so the values are pushed
        // again with the current page key.
        setKefuBuriedId(id);
        setKefuBuriedDescribe(title);
        setKefuBuriedInfo();
    }
}
