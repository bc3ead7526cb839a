/*
 * Shows the album folder list inside a FragmentActivityWithTitle host and hands a tapped folder to
 * CustomGalleryActivity's display fragment. The two-argument constructor stores the action and
 * folder list in the argument bundle, and setArguments reads them back, so they survive
 * re-creation. Views are set up in onActivityCreated, once the host activity and its title bar
 * exist. Both the title's back button and onBack finish the host activity.
 */
package cn.mivaro.common.imgpick;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.mivaro.common.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FolderListFragment extends CommonFragment implements View.OnClickListener, AbsListView.OnScrollListener {
    ListView gallery_folder_listview;
    FragmentActivityWithTitle title;
    FolderListAdapter adapter;
    Handler handler;

    /**
     * Starts empty for the no-argument constructor; setArguments replaces it with whatever the
     * bundle holds under "data".
     */
    private ArrayList<CustomGallery> data = new ArrayList<> ();
    String action;

    public FolderListFragment() {
    }

    /**
     * The fields are set directly here, then assigned again from the bundle by the overridden
     * setArguments.
     */
    public FolderListFragment(String option, ArrayList<CustomGallery> data) {
        //设置显示的action
        action = option;
        this.data = data;
        Bundle args = new Bundle();
        args.putString("action", option);
        args.putSerializable("data", data);
        setArguments(args);
    }

    /**
     * Also called with the saved arguments when the framework re-creates the fragment through the
     * no-argument constructor, so action and the list come back from them.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            action = args.getString("action");
            data = (ArrayList<CustomGallery>) args.getSerializable("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gallery_page_fragment_folder, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initView runs here because it reaches the list through getActivity().findViewById and
        // casts the activity to reach its title bar, so both the fragment view and the activity
        // must already exist.
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initTitle() {
        // Throws ClassCastException if the host activity is not a FragmentActivityWithTitle.
        title = (FragmentActivityWithTitle) getActivity();
        title.suitcase_title.setVisibility(View.VISIBLE);
        title.setCustomTitle("相册");
        title.suitcase_title_back.setOnClickListener(this);
        title.suitcase_title_second_right_action.setVisibility(View.GONE);
        title.suitcase_title_right_action.setVisibility(View.GONE);
    }

    public void initView() {
        initTitle();
        handler = new Handler();
        // The list is looked up across the whole activity layout, so its id must be unique there.
        gallery_folder_listview = (ListView) getActivity().findViewById(R.id.gallery_folder_listview);
        gallery_folder_listview.setFastScrollEnabled(true);
        adapter = new FolderListAdapter(getActivity(), data);
        gallery_folder_listview.setAdapter(adapter);
        gallery_folder_listview.setOnItemClickListener(mItemSingleClickListener);
        gallery_folder_listview.setOnScrollListener(this);
    }

    AdapterView.OnItemClickListener mItemSingleClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ((CustomGalleryActivity) getActivity ()).gotoDisplayFragment (1, data.get (position).folderName);

        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.suitcase_title_back) {
            onBack();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch scrolling and flinging pause Picasso requests tagged with this fragment, and the
        // idle state resumes them.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                Picasso.get().resumeTag(this);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            case SCROLL_STATE_FLING:
                Picasso.get().pauseTag(this);
                break;
        }

    }

    @Override
    public boolean onBack() {
        getActivity().finish();
        return false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
