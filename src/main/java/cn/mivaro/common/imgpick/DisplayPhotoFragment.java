/*
 * Shows one album's images in a grid and returns the user's choice to the host activity. In
 * single-pick mode a tap compresses that image with ImageUtil.getimage on a worker thread and
 * finishes with the path under "single_path". In multiple-pick mode taps toggle selection, OK
 * returns every compressed path under "all_path", and preview opens PhotoPreviewActivity, whose OK
 * result is passed straight through. The host must be a FragmentActivityWithTitle whose title
 * views already exist, because the fragment takes over its back and right buttons.
 */
package cn.mivaro.common.imgpick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivaro.common.R;
import cn.mivaro.common.utils.ImageUtil;
import cn.mivaro.common.utils.ThreadUtils;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DisplayPhotoFragment extends CommonFragment implements View.OnClickListener, AbsListView.OnScrollListener {

	private ArrayList<CustomGallery> data = new ArrayList<CustomGallery>();

	CustomGallery item;

	GalleryAdapter adapter;

	FragmentActivityWithTitle title;
	
	Handler handler;
	
	GridView gridGallery;
	
	ImageView imgNoMedia;
	
	TextView btnGalleryOk;
	
	TextView btnGalleryPreview;
	
	String action,folderTitle;

	/**
	 * Used when the framework re-creates the fragment. setArguments then restores data, action
	 * and folderTitle from the arguments the other constructor stored.
	 */
	public DisplayPhotoFragment() {
		
	}

	/**
	 * The values are stored as arguments as well as fields, and setArguments below re-reads them,
	 * so both constructors end in the same state after a re-creation.
	 */
	public DisplayPhotoFragment(ArrayList<CustomGallery> data, String action,String folderTitle) {
		this.data = data;
		this.action = action;
		this.folderTitle = folderTitle;
		Bundle args = new Bundle();
		args.putSerializable("data", data);
		args.putString("action", action);
		args.putString("folderTitle", folderTitle);
		setArguments(args);
	}

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		// Null arguments leave the fields as they were.
		if (args != null) {
			data = (ArrayList<CustomGallery>) args.getSerializable("data");
			action = args.getString("action");
			folderTitle = args.getString("folderTitle");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		return inflater.inflate(R.layout.gallery_page_fragment_display, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are found through the activity, so this must follow onCreateView attaching the
		// layout.
		initView();
	}
	
	private void initTitle() {
		title = (FragmentActivityWithTitle) getActivity();
		title.suitcase_title.setVisibility(View.VISIBLE);
		title.setCustomTitle(folderTitle);
		// This fragment's listener replaces the title's back behaviour, so both the back and the
		// right button route to onClick.
		title.suitcase_title_back.setOnClickListener(this);
		title.suitcase_title_second_right_action.setVisibility(View.GONE);
		title.suitcase_title_right_action.setVisibility(View.VISIBLE);
		title.suitcase_title_right_action.setImageResource(R.drawable.title_photo_bg);
		title.suitcase_title_right_action.setOnClickListener(this);
		
	}
	
	public void initView() {
		initTitle();
		handler = new Handler();
		gridGallery = (GridView) getActivity().findViewById(R.id.gridGallery);
		gridGallery.setFastScrollEnabled(true);
		adapter = new GalleryAdapter(getActivity());
		// Any other action sets no item click listener, so taps on the grid do nothing.
		if (Action.ACTION_MULTIPLE_PICK.equalsIgnoreCase(action)) {
			getActivity().findViewById(R.id.llBottomContainer).setVisibility(View.VISIBLE);
			gridGallery.setOnItemClickListener(mItemMulClickListener);
			adapter.setMultiplePick(true);
		} else if (Action.ACTION_PICK.equalsIgnoreCase(action)) {
			getActivity().findViewById(R.id.llBottomContainer).setVisibility(View.GONE);
			gridGallery.setOnItemClickListener(mItemSingleClickListener);
			adapter.setMultiplePick(false);
		}
		
		gridGallery.setAdapter(adapter);
		imgNoMedia = (ImageView) getActivity().findViewById(R.id.imgNoMedia);
		btnGalleryPreview = (TextView) getActivity().findViewById(R.id.btnGalleryPreview);
		btnGalleryPreview.setOnClickListener(mOkClickListener);
		btnGalleryOk = (TextView) getActivity().findViewById(R.id.btnGalleryOk);
		btnGalleryOk.setOnClickListener(mOkClickListener);
		// The thread only posts to handler, created on the main thread here, and loops until that
		// runnable quits its looper, so the adapter is filled on the main thread.
		new Thread(){
			public void run() {
				Looper.prepare();
				final Looper looper = Looper.myLooper();
				handler.post(new Runnable() {

					@Override
					public void run() {
						adapter.addAll(data);
						checkImageStatus();
						looper.quit();
					}
				});
				
				Looper.loop();
			};
		}.start();
	}

	private void checkImageStatus() {
		// The no-media image shows only when the album has no images.
		if (adapter.isEmpty()) {
			imgNoMedia.setVisibility(View.VISIBLE);
		} else {
			imgNoMedia.setVisibility(View.GONE);
		}
	}
	
	View.OnClickListener mOkClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// OK compresses every selected image on a worker thread, in the adapter's selection
			// order, and an empty selection gives an empty array. The dialog is dismissed through
			// the main-thread handler, and the activity finishes from the worker.
			if(v.getId() == R.id.btnGalleryOk){
			final ProgressDialogCircle circle = new ProgressDialogCircle(getMActivity(), "", null);
			final Activity activity = getActivity();
			ThreadUtils.execute(new Runnable() {
				
				@Override
				public void run() {
					ArrayList<CustomGallery> list = adapter.getSelected();
					String[] all_path = new String[list.size()];
					for (int i = 0, l = list.size(); i < l; i++) {
						all_path[i] = ImageUtil.getimage(list.get(i).sdcardPath);
					}
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							circle.dismiss();							
						}
					});
					Intent data = new Intent().putExtra("all_path", all_path);
					activity.setResult(Activity.RESULT_OK, data);
					activity.finish();
				}
			});
			}
			if(v.getId() == R.id.btnGalleryPreview){
				ArrayList<CustomGallery> list = adapter.getSelected();
				// Preview needs at least one selection; the list travels as a Serializable extra,
				// and request 1000 is matched in onActivityResult.
				if(list != null && list.size() != 0)
				{
					Intent intent = new Intent(getActivity(), PhotoPreviewActivity.class).putExtra(PhotoPreviewActivity.INTENT_KEY_PHOTOS, list);
					startActivityForResult(intent, 1000);
				}
			}
		}
	};
	AdapterView.OnItemClickListener mItemMulClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// A tap on a selected image deselects it even at the limit; other taps select only
			// while fewer than ten are chosen.
			if(adapter.getItem(position).isSeleted)
				adapter.changeSelection(view, position);
			// 10代表最多可选的图片数量
			else if(adapter.getSelected().size() == 10)
				Toast.makeText(getActivity(), "\u4e00\u6b21\u6700\u591a\u53ea\u80fd\u900910\u5f20\u7167\u7247", Toast.LENGTH_SHORT).show();
			else adapter.changeSelection(view, position);
		}
	};

	AdapterView.OnItemClickListener mItemSingleClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Each tap starts its own compression job and finishes the activity with that one
			// path.
			final ProgressDialogCircle circle = new ProgressDialogCircle(getActivity(), "loading", null);
			final CustomGallery item = adapter.getItem(position);
			final Activity activity = getActivity();
			ThreadUtils.execute(new Runnable() {
				
				@Override
				public void run() {
					String path = ImageUtil.getimage(item.sdcardPath);
					Intent data = new Intent().putExtra("single_path", path);
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							circle.dismiss();
						}
					});
					
					activity.setResult(Activity.RESULT_OK, data);
					activity.finish();					
				}
			});
		}
	};

	@Override
	public void onClick(View view) {	
		// Back finishes the host; the right button swaps in the album list, replacing this grid.
		if (view.getId() == R.id.suitcase_title_back) {
			onBack();
		}
		if(view.getId() == R.id.suitcase_title_right_action){
			((CustomGalleryActivity) getActivity()).gotoListFragment(1);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Picasso requests tagged with this fragment pause while the grid moves and resume when it
		// is idle.
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			Picasso.get().resumeTag(this);
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			Picasso.get().pauseTag(this);
			break;
		case SCROLL_STATE_FLING:
			Picasso.get().pauseTag(this);
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
	
	@Override
	public boolean onBack() {
		// Finishes the host activity; false reports the back event as not consumed.
		getActivity().finish();
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the preview's OK result is forwarded, with its intent unchanged, as the host's own
		// result.
		if(requestCode == 1000 && resultCode == Activity.RESULT_OK)
		{
			getActivity().setResult(Activity.RESULT_OK, data);
			getActivity().finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
