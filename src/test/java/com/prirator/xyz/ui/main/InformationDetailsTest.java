/*
 * Opens an information article through the app's jump service and checks that the page shows the
 * title, subheading and HTML body that the replacement server holds for it. It then checks that
 * tapping a related row starts the same page for another content id. The static Pages helpers take
 * the intent a screen started, open its activity, and poll until asynchronous loading is done.
 */
package com.prirator.xyz.ui.main;

import static com.prirator.xyz.ui.general.Pages.await;
import static com.prirator.xyz.ui.general.Pages.open;
import static com.prirator.xyz.ui.general.Pages.started;
import static com.prirator.xyz.ui.general.Pages.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.ReplacementServer;
import server.WebApi;

@RunWith(RobolectricTestRunner.class)
public class InformationDetailsTest {

    @BeforeClass
    public static void startServer() {
        // Reached once before any test, so the replacement server exists before a page requests an
        // article.
        ReplacementServer.get();
    }

    @Test
    public void theInformationPageShowsTheServersArticleWithTwoRelatedOnesThatOpenInTurn() {
        // Registers article 7 with its title, subheading and body; the related titles read below
        // are not given here.
        WebApi.article(7, "重疾险理赔指南", "确诊后如何申请", "<p>提交诊断证明与病历。</p>");
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The jump service starts the page from the host; started then takes that intent and open
        // builds the page from it.
        GlobalServiceManager.getService(IAppJumpService.class).gotoInformationDetail(host, 7);
        InformationDetailsActivity page = open(started("the information page", host), InformationDetailsActivity.class);

        TextView title = page.findViewById(R.id.tv_informationtitle);
        // The article loads asynchronously, so the title is polled until it is no longer empty.
        await("the article", () -> title.getText().length() > 0);
        assertEquals("重疾险理赔指南", title.getText().toString());
        assertEquals("确诊后如何申请", ((TextView) page.findViewById(R.id.tv_informationsubheading)).getText().toString());
        WebView text = page.findViewById(R.id.web_informationintroduce);
        // The body is read from the WebView's shadow, which records the last loadDataWithBaseURL
        // call; the HTML must arrive unchanged.
        assertEquals("<p>提交诊断证明与病历。</p>", shadowOf(text).getLastLoadDataWithBaseURL().data);

        // the related list shows the first two of the others, and a tap opens one
        ListView related = page.findViewById(R.id.mlv_information);
        ListAdapter items = related.getAdapter();
        // Rows are inflated with getView and read by their texts, so the list needs no layout.
        assertEquals(List.of("车险理赔流程"), texts(items.getView(0, null, related)));
        assertEquals(List.of("医疗险理赔材料"), texts(items.getView(1, null, related)));
        // The adapter reports three rows although only rows 0 and 1 are checked by text.
        assertEquals(3, items.getCount());
        items.getView(1, null, related).performClick();
        Intent next = started("the related article", page);
        assertEquals(InformationDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The tapped row at position 1 passes content id 2 as the contentId extra; 0 is only the
        // fallback when the extra is missing.
        assertEquals(2, next.getIntExtra("contentId", 0));
    }
}
