/*
 * Shows one recommended claims article. It reads a content id from the launching Intent and posts
 * it to a query endpoint. It then fills a title, subtitle, optional background image, an HTML body
 * in a WebView and a list of at most two related items. onCreate runs initView, initBind and
 * initData in that order, because the request needs the id and the views that initView sets up.
 * The response callback hides the progress dialog, which also reveals the root layout, then hands
 * the parsed content to setData.
 */
package com.prirator.xyz.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.image.ImageLoaderUtils;
import com.prirator.xyz.baselibrary.imps.parse.JsonParseToBean;
import com.prirator.xyz.baselibrary.provideServices.IBuriedPointService;
import com.prirator.xyz.business.intergralmall.views.MyListView;
import com.prirator.xyz.event.EventHelper;
import com.prirator.xyz.ui.main.adapters.InformationAdapter;
import com.prirator.xyz.ui.main.bean.CampensateInformationDetailBean;
import com.prirator.xyz.ui.main.bean.ContentDto;
import com.prirator.xyz.ui.main.bean.ContentDtos;
import com.prirator.xyz.ui.main.buildParam.CampensateInformationDetailParam;
import com.teldeno.xyz.function.http.RequestUtil;
import com.teldeno.xyz.function.http.imps.CommonRequest;
import com.teldeno.xyz.function.http.imps.CommonResultCallBack;

import java.util.ArrayList;
import java.util.List;

/* 理赔详情
*/
public class InformationDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack;

    private TextView tvTitle;

    private TextView tvMoreInformation;

    private MyListView myListViewInformation;

    private TextView tvInformationTitle;
    private TextView tvInformationsubheading;

    private WebView webInformation;

    /**
     * Main article from the response, assigned in the request callback just before setData reads
     * it.
     */
    private ContentDto contentDto;

    /**
     * Read from the "contentId" Intent extra in initView, and 0 when that extra is absent.
     */
    private int contentId;

    private ImageView imgBackgroud;

    private FrameLayout frmBackground;

    private ScrollView scParent;

    private LinearLayout linParent;

    /*推荐内容列表*/
    private List<ContentDtos> listInformation=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view= LayoutInflater.from(this).inflate(R.layout.app_information_details,null);
        setContentView(view);
        initView();
        initBind();
        initData();
    }

    public void initView(){
        linParent=findViewById(R.id.lin_parent);
        imgBack=findViewById(R.id.img_back);
        tvTitle=findViewById(R.id.tv_title);
        tvMoreInformation=findViewById(R.id.tv_more_information);
        myListViewInformation=findViewById(R.id.mlv_information);
        // The footer is added here, before setData sets an adapter, so it sits below the
        // recommendation rows.
        myListViewInformation.addFooterView(LayoutInflater.from(this).inflate(R.layout.home_view_dixian,null));
        tvInformationTitle=findViewById(R.id.tv_informationtitle);
        tvInformationsubheading=findViewById(R.id.tv_informationsubheading);
        webInformation=findViewById(R.id.web_informationintroduce);
        // JavaScript is enabled for the HTML body loaded later in setData, and images from the
        // network are not blocked.
        webInformation.getSettings().setJavaScriptEnabled(true);
        webInformation.getSettings().setBlockNetworkImage(false);
        imgBackgroud=findViewById(R.id.img_bg);
        frmBackground=findViewById(R.id.frm_background);
        scParent=findViewById(R.id.sc_parent);
        contentId=getIntent().getIntExtra("contentId",0);
    }

    public void initBind(){
        imgBack.setOnClickListener(this);
        tvMoreInformation.setOnClickListener(this);
    }

    /**
     * 请求网络数据
     */
    public void initData(){
        // The dialog stays up until the request callback, which dismisses it whether or not the
        // request succeeded.
        showProgressDialog();
        CampensateInformationDetailParam campensateInformationDetailParam=new CampensateInformationDetailParam();
        campensateInformationDetailParam.setContentId(contentId);

        CommonRequest commonRequest=new CommonRequest("/api/claimsRecommend/query",campensateInformationDetailParam);
        RequestUtil.post(commonRequest, new CommonResultCallBack<CampensateInformationDetailBean>(new JsonParseToBean<>(CampensateInformationDetailBean.class)){
            @Override
            protected void callBack(boolean isSuccess, String errMsg, CampensateInformationDetailBean bean) {
                super.callBack(isSuccess, errMsg, bean);
                // Because dismissProgressDialog is overridden below, this also makes linParent
                // visible, so the page frame appears even when the request failed.
                InformationDetailsActivity.this.dismissProgressDialog();

                // Recommendations are capped at two: a list of 5 contributes items 0 and 1, a list
                // of 2 or fewer is added whole, and a null list adds nothing.
                if (isSuccess) {
                    /*如果推荐列表大于2时，显示前两条数据*/
                    if (bean.getContentDtos()!=null&&bean.getContentDtos().size()>2)
                        listInformation.addAll(bean.getContentDtos().subList(0,2));
                    else if (bean.getContentDtos()!=null) listInformation.addAll(bean.getContentDtos());
                    contentDto=bean.getContentDto();
                    setData();
                }
            }
        });
    }

    @Override
    public void dismissProgressDialog() {
        super.dismissProgressDialog();
        // Each dismissal of the dialog also shows the root layout, which ties page visibility to
        // the end of loading.
        linParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();

        // Only the back button has a case; it logs a tracking event and then closes the screen.
        switch (id){
            case R.id.img_back:  //返回按钮
                GlobalServiceManager.getService(IBuriedPointService.class).logEvent(EventHelper.Event.InfoDetailsClickBack);
                finish();
                break;
        }
    }
    /*展示数据*/
    public void setData(){
        /*如果布局设置显示背景才显示，否则不显示*/
        if(contentDto.getImgFlag()==1) {
            // The background shows only when imgFlag is 1, and the image path from the response is
            // appended to a fixed host.
            frmBackground.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayPic(this,imgBackgroud, "http://www.insure-portal.example"+contentDto.getImage(),2);
        }else frmBackground.setVisibility(View.GONE);
        tvInformationTitle.setText(contentDto.getTitle());
        tvInformationsubheading.setText(contentDto.getSubtitle());
        // With a null base URL the body is rendered from the string alone, as HTML in UTF-8.
        webInformation.loadDataWithBaseURL(null, contentDto.getText(), "text/html", "utf-8", null);
        // Each run builds a new adapter over listInformation, using the app_campensate_tips row
        // layout.
        InformationAdapter informationAdapter=new InformationAdapter(this,R.layout.app_campensate_tips,listInformation);
        myListViewInformation.setAdapter(informationAdapter);
        // Returns the ScrollView to the top once the content is in place.
        scParent.smoothScrollTo(0,0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus){
            // The reset repeats each time the window gains focus, so coming back to this screen
            // shows the top of the page.
            scParent.smoothScrollTo(0,0);
        }
    }

}
