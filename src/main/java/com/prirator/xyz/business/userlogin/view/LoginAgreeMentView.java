/*
 * Agreement row for the login screen. It inflates a layout with agreement text, two link texts and
 * a toggle button, then adds that layout to fill this LinearLayout. Each link opens a web page in
 * a web view through the IAppJumpService from GlobalServiceManager: one goes to the user
 * agreement, the other to the privacy policy. The toggle flips a Boolean flag and swaps the button
 * image. Callers read the flag with getAgree. Each constructor runs initView, so the layout exists
 * however the view is built.
 */
package com.prirator.xyz.business.userlogin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.business.userlogin.R;

public class LoginAgreeMentView extends LinearLayout {
    /**
     * Starts false, so getAgree returns true only after an odd number of taps on the button.
     */
    private Boolean isAgree = false;
    private TextView mAgreementText;
    private TextView mPrivacyText;
    private TextView mPrivatePolicy;
    private ImageButton agreeBtn;
    public LoginAgreeMentView(Context context) {
        super(context);
        initView();
    }

    public LoginAgreeMentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoginAgreeMentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with a null parent, so the XML root's layout params are dropped and lp in
        // addView below sizes it.
        LinearLayout ll = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.ul_view_login_agreement, null);
        mAgreementText=ll.findViewById(R.id.agreement_text);
        mPrivacyText=ll.findViewById(R.id.text_user_privacy);
        mPrivatePolicy=ll.findViewById(R.id.text_private_policy);
        mPrivacyText.setOnClickListener(view -> {
            GlobalServiceManager.getService(IAppJumpService.class).jumpToWebViewActivity(getContext(),getResources().getString(R.string.yonghuxieyi_uri));
        });
        mPrivatePolicy.setOnClickListener(view -> {
            GlobalServiceManager.getService(IAppJumpService.class).jumpToWebViewActivity(getContext(),getResources().getString(R.string.yingsizhengce_uri));

        });

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        agreeBtn=ll.findViewById(R.id.agreeBtn);
        agreeBtn.setOnClickListener(view -> {
            isAgree=!isAgree;
            if(isAgree){
                agreeBtn.setImageResource(R.mipmap.su_clause_agree);
            }else{
                agreeBtn.setImageResource(R.mipmap.su_clause_disagree);
            }
        });
        addView(ll, lp);
    }

    public Boolean getAgree() {
        return isAgree;
    }
}
