/*
 * Shows the text decoded from a scanned QR code and tries to route it to an in-app page, falling
 * back to a web page for links on the app's own site. onCreate reads the scan string from the
 * launching intent under CAPTURE_RESULT_KEY and passes it to XYZUtils.pareseXYZUrlToNewPager. If
 * that returns false, it tries an IPagerJumpService looked up from GlobalServiceManager. A true
 * result closes the screen and a null result hides rootView. A false result hands the link to
 * IntentUtil.goToWeb only when isXyzSiteUrl accepts its host; otherwise the text stays on screen
 * to be copied or dismissed. The urlInterface callback checks that a topic or plan ID resolves
 * through XYZCacheManager before running the page jump it is given.
 */
package com.prirator.xyz.ui.zxing;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IPagerJumpService;
import com.prirator.xyz.baselibrary.provideServices.ISlideExit;
import com.prirator.xyz.manager.SysApplication;
import com.prirator.xyz.manager.cache.XYZCacheManager;
import com.prirator.xyz.model.plan.Plan;
import com.prirator.xyz.model.topic.Topic;
import com.prirator.xyz.ui.general.manager.EventLogManager;
import com.prirator.xyz.ui.main.BaseActivity;
import com.prirator.xyz.ui.views.progress.ProgressFactory;
import com.prirator.xyz.util.IntentUtil;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.util.XYZUtils;
import com.prirator.xyz.util.interfaces.XYZUrlToNewPagerManagerInterFace;

import java.util.Locale;

/**
 * Most routing outcomes end in finish(), so one instance of this activity deals with a single scan
 * result.
 */
public class CaptureResultActivity extends BaseActivity
{

    /**
     * Intent extra key the decoded string must be stored under; handlerCaptureResult reads it with
     * getStringExtra, and extras without this key just close the screen.
     */
    public static final String  CAPTURE_RESULT_KEY = "captureResult";
    /**
     * Holds the decoded text on screen, and onCopy reads it back from here, so this view is also
     * where the scan result is kept.
     */
    private TextView            textView;

    /* ------------------ URL跳转回调，处理自定义跳转 --------------- */
    private XYZUrlToNewPagerManagerInterFace urlInterface = new XYZUrlToNewPagerManagerInterFace()
                                                  {

                                                      // Receives the link type, the ID parsed from the
                                                      // link and the jump to perform. The jump runs only
                                                      // after a cache lookup confirms the ID, so an
                                                      // unknown ID produces a toast instead of an empty
                                                      // page.
                                                      @Override
                                                      public void controlTurnPager(XYZUrlToNewPagerManagerInterFace.URLType urlType,
                                                              String urlID, final Runnable runnable)
                                                      {
                                                          // The dialog stays up while the asynchronous lookup
                                                          // runs; each lookup callback below dismisses it
                                                          // before finishing.
                                                          showProgressDialog(ProgressFactory.NORMAL_PROGRESS);
                                                          switch (urlType)
                                                          {
                                                          case TOPIC:
                                                              XYZCacheManager
                                                                      .getInstence()
                                                                      .cacheProductDetailClassify(
                                                                              urlID,
                                                                              new XYZCacheManager.onGetcacheProductDetailClassifyFromTopicId()
                                                                              {

                                                                                  @Override
                                                                                  public void onReturnTopic(
                                                                                          Topic topic)
                                                                                  {
                                                                                      // A non-null topic with a null ID means the lookup
                                                                                      // returned but matched nothing. That is why a null
                                                                                      // topic is tested separately and reported as a
                                                                                      // network error rather than as a missing page.
                                                                                      if (topic != null
                                                                                              && topic.getTopicId() != null)
                                                                                      {
                                                                                          runnable.run();
                                                                                          finishAndCloseCapture();
                                                                                      }
                                                                                      else if (topic == null)
                                                                                      {
                                                                                          // 网络异常
                                                                                          ToastUtil
                                                                                                  .showToast(
                                                                                                          getApplicationContext(),
                                                                                                          "网络异常，请稍候重试");
                                                                                      }
                                                                                      else
                                                                                      {
                                                                                          // 未下载到数据，返回的topic.getTopicID为null
                                                                                          ToastUtil
                                                                                                  .showToast(
                                                                                                          getApplicationContext(),
                                                                                                          "没有找到符合的页面");
                                                                                      }
                                                                                      dismissProgressDialog();
                                                                                      // On success finish() has already run above and runs
                                                                                      // again here; on either failure branch this is the
                                                                                      // only call, so every TOPIC outcome leaves the
                                                                                      // activity.
                                                                                      finish();
                                                                                  }
                                                                              });
                                                              break;
                                                          case PRODUCT:
                                                              XYZCacheManager
                                                                      .getInstence()
                                                                      .cacheProductDetailPlan(
                                                                              urlID,
                                                                              new XYZCacheManager.onGetProductDetailFromPlanID()
                                                                              {

                                                                                  @Override
                                                                                  public void onReturnPlan(
                                                                                          Plan plan)
                                                                                  {
                                                                                      // Same three-way split as the topic branch: a plan
                                                                                      // with an ID jumps and is logged, a null plan is
                                                                                      // reported as a network failure, and a null ID is
                                                                                      // reported as no matching page.
                                                                                      if (plan != null
                                                                                              && plan.getPlanId() != null)
                                                                                      {
                                                                                          runnable.run();
                                                                                          // Logged only on the success branch, after the jump
                                                                                          // has run, under the same event name the direct jump
                                                                                          // in handlerCaptureResult uses.
                                                                                          EventLogManager
                                                                                                  .getInstance()
                                                                                                  .recodeLog(
                                                                                                          "ScanCodeSucessToProductDetail",
                                                                                                          "",
                                                                                                          "");
                                                                                          finishAndCloseCapture();
                                                                                      }
                                                                                      else if (plan == null)
                                                                                      {
                                                                                          // 网络异常
                                                                                          ToastUtil
                                                                                                  .showToast(
                                                                                                          getApplicationContext(),
                                                                                                          "网络异常，请稍候重试");
                                                                                      }
                                                                                      else
                                                                                      {
                                                                                          // 未下载到数据，返回的plan.getPlanId为null
                                                                                          ToastUtil
                                                                                                  .showToast(
                                                                                                          getApplicationContext(),
                                                                                                          "没有找到符合的页面");
                                                                                      }
                                                                                      dismissProgressDialog();
                                                                                      finish();
                                                                                  }
                                                                              });
                                                              break;
                                                          default:
                                                              break;
                                                          }
                                                      }
                                                  };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_capture_result);
        textView = (TextView) findViewById(R.id.tv_capture_result);
        textView.setBackgroundColor(Color.WHITE);
        // Runs synchronously inside onCreate, so any finish() it calls closes the activity before
        // the user ever sees it.
        handlerCaptureResult(getIntent());
    }

    /**
     * 处理二维码扫描的结果
     */
    private void handlerCaptureResult(Intent intent)
    {
        // With no intent there is nothing to show, so the screen closes at once.
        if (intent == null)
        {
            finish();
            return;
        }
        // Logged for every non-null intent before the key is checked, so the count also includes
        // intents that carry no scan result.
        EventLogManager.getInstance().recodeLog("ScanCodeSucess", "", "");
        if (intent.getExtras().containsKey(CAPTURE_RESULT_KEY))
        {
            String result = intent.getStringExtra(CAPTURE_RESULT_KEY);
            // Failure arrives as this exact literal rather than as a missing extra. The comparison
            // is case-sensitive, so any other text, even an empty string, is treated as a real
            // result.
            if (result.equals("Scan failed!"))
            {
                ToastUtil.showToast(SysApplication.getInstance(), "未发现二维码");
                finish();
                return;
            }
            // Set before routing so the text is visible, and available to onCopy, on the paths
            // that keep the screen open.
            textView.setText(result);
            // Three-state result: true means a page was opened, false means the parser did not
            // claim the string, and null is handled below by hiding rootView.
            Boolean jumped = XYZUtils.pareseXYZUrlToNewPager(result, this);
            // 自定义逻辑判断
            if (jumped != null && !jumped)
            {

                // The service is consulted only when the built-in parser returned false, never for
                // null; if no service is registered, jumped stays false.
                IPagerJumpService service = GlobalServiceManager
                        .getService(IPagerJumpService.class);
                if (service != null)
                {
                    jumped = service.jump(this, result);
                }
            }
            if (jumped == null)
            {
                // url==null隐藏跳转显示
                rootView.setVisibility(View.GONE);
            }
            else if (jumped)
            {
                // finish() only schedules the close, so the log call after it still runs.
                finishAndCloseCapture();
                // url是xyz的跳转走pareseXYZUrlToNewPager函数来跳转，成功后关闭Capture
                EventLogManager.getInstance().recodeLog(
                        "ScanCodeSucessToProductDetail", "", "");
            }
            else
            {
                // Links no handler claimed but whose host is on the app's domain open as a web
                // page. Anything else, such as plain text or a foreign URL, stays on screen for
                // the user to copy or dismiss.
                if (isXyzSiteUrl(result))
                {
                    // 其他xyz站内链接用网页打开，并关闭Capture
                    IntentUtil.goToWeb(this, result);
                    finishAndCloseCapture();
                }
            }

        }
        else
        {
            finish();
        }

    }

    /**
     * 判断链接的主机是否属于xyz站点
     */
    private static boolean isXyzSiteUrl(String url)
    {
        // Trimming first keeps surrounding whitespace in the scanned text from disturbing scheme
        // and host parsing.
        String trimmed = url.trim();
        Uri uri = Uri.parse(trimmed);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null)
        {
            host = Uri.parse("http://" + trimmed).getHost();
        }
        else if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme))
        {
            // Other schemes, such as ftp or a custom app scheme, are rejected outright even when a
            // host is present.
            return false;
        }
        if (host == null)
        {
            // Covers inputs such as "http:foo", which have an accepted scheme but no authority, so
            // getHost returns null.
            return false;
        }
        host = host.toLowerCase(Locale.US);
        // The host must be exactly "mivaro.cn" or end in ".mivaro.cn". The required dot means "m.mivaro.cn"
        // matches but "notxyz.cn" does not.
        return host.equals("mivaro.cn") || host.endsWith(".mivaro.cn");
    }

    /**
     * 关闭当前页面
     */
    private void finishAndCloseCapture()
    {
        // Shared exit for the paths that close after a successful jump or web hand-off; it only
        // calls finish().
        finish();
    }

    /* ---------------- 点击事件 ----------------- */
    public void onTouchOtherToFinish(View v)
    {
        // Public and taking a View so it can serve as a click handler; it closes the screen
        // without acting on the result.
        finish();
    }

    /**
     * 复制
     */
    public void onCopy(final View v)
    {
        // Copies whatever the view holds, which is the scan result once handlerCaptureResult has
        // reached setText.
        StringUtils.copyToClipboard(textView.getText().toString(), this);
        ToastUtil.showToast(getApplicationContext(), "内容已复制");
        // The toast uses the application context because this activity closes immediately
        // afterwards.
        finish();
    }

    @Override
    protected ISlideExit createSlideExit()
    {
        // Supplies no slide-exit object for this screen.
        return null;
    }

}
