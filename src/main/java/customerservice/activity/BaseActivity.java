/*
 * Base for customer-service screens. onCreate inflates the layout from getLayoutId, sets it as
 * content, then calls initViews, setHeader, initData and bindListener in that order, so views
 * exist before data and listeners are set up. The header's back button routes through onClick,
 * which finishes the activity.
 */
package customerservice.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.prirator.xyz.R;

/**
 * 客服模块页面基类：按 InitViews 的顺序加载布局、组件、头部、数据与监听；头部返回键关闭页面
 */
public abstract class BaseActivity extends AppCompatActivity implements InitViews, View.OnClickListener {

    protected TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(view);
        initViews(this, view);
        setHeader();
        initData();
        bindListener();
    }

    @Override
    public void setHeader() {
        mTitle = (TextView) findViewById(R.id.cs_header_title);
        findViewById(R.id.cs_header_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cs_header_back) {
            finish();
        }
    }
}
