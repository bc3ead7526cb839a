/*
 * Image picker host that loads every MediaStore image into a recent list, per-folder lists and
 * album entries, then shows them through fragments that swap in one container. The intent action
 * chooses single or multiple picking and is handed to every fragment; an intent without one closes
 * the screen. getGalleryPhotos fills the shared photoes map and folders list, which
 * gotoDisplayFragment and gotoListFragment read, so loading must finish before either is called.
 * The back key goes to whichever CommonFragment fills the container.
 */
package cn.mivaro.common.imgpick;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore.Images.Media;
import android.view.KeyEvent;
import android.view.Window;

import androidx.fragment.app.FragmentTransaction;

import cn.mivaro.common.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class CustomGalleryActivity extends FragmentActivityWithTitle {

	String action;

	Handler handler;

	/**
	 * Upper bound on the recent list, which keeps the newest RECENT_NUM images.
	 */
	final int RECENT_NUM = 21;

	int gallery_page_fragmentfather = R.id.gallery_page_fragmentfather;

	FragmentTransaction fragmentTransaction;

	private ArrayList<CustomGallery> recent = new ArrayList<CustomGallery>();

	private ArrayList<CustomGallery> folders = new ArrayList<CustomGallery>();
	// 用于存放相册里所有照片，装到一个集合
	private HashMap<String, ArrayList<CustomGallery>> photoes = new HashMap<String, ArrayList<CustomGallery>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gallery);

		action = getIntent().getAction();
		if (action == null) {
			finish();
			return;
		}
		init();
	}

	private void init() {
		super.getView(R.string.gallery_recent);
		handler = new Handler();

		// handler was created on the main thread, so the query and the first fragment both run
		// there. The new thread only prepares a looper and posts the work. A re-created activity
		// already holds its restored fragment, so the first fragment is added only to an empty
		// container.
		new Thread() {
			public void run() {
				Looper.prepare();
				handler.post(new Runnable() {
					@Override
					public void run() {
						getGalleryPhotos();
						if (getSupportFragmentManager().findFragmentById(gallery_page_fragmentfather) == null) {
							gotoDisplayFragment(0, getString(R.string.gallery_recent));
						}
					}
				});

				// Quitting before loop makes loop return at once, so this thread ends right after
				// posting.
				Looper.myLooper().quit();
				Looper.loop();
			};
		}.start();

	}

	public void gotoDisplayFragment(int useAdd, String name) {
		fragmentTransaction = getSupportFragmentManager().beginTransaction();

		String folderTitle;

		// A name without '/' is used as the title itself; a folder path is replaced by the last
		// segment of its first image's parent, e.g. "/x/DCIM/Camera/a.jpg" gives "Camera". The map
		// must hold a non-empty list for name.
		if (!name.contains("/")) {
			folderTitle = name;
		} else {
			CustomGallery pic = photoes.get(name).get(0);
			folderTitle = pic.sdcardPath.substring(0, pic.sdcardPath.lastIndexOf("/"));
			if (folderTitle.contains("/")) {
				folderTitle = folderTitle.substring(folderTitle.lastIndexOf("/") + 1);
			}
		}
		// 0 adds the fragment to an empty container; any other value replaces the current one.
		if (useAdd == 0) {
			fragmentTransaction.add(gallery_page_fragmentfather, new DisplayPhotoFragment(photoes.get(name), action, folderTitle));
		} else {
			fragmentTransaction.replace(gallery_page_fragmentfather, new DisplayPhotoFragment(photoes.get(name), action, folderTitle));
		}

		// Allows a commit after the state is saved, as can happen when this runs from the posted
		// loader; such a transaction can be lost on restore.
		fragmentTransaction.commitAllowingStateLoss();
	}

	public void gotoListFragment(int useAdd) {
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		if (useAdd == 0) {
			fragmentTransaction.add(gallery_page_fragmentfather, new FolderListFragment(action,folders));
		} else {
			fragmentTransaction.replace(gallery_page_fragmentfather, new FolderListFragment(action,folders));
		}

		// Plain commit throws if the activity state is already saved.
		fragmentTransaction.commit();
	}

	private void getGalleryPhotos()

	{

		recent.clear();
		folders.clear();
		photoes.clear();
		// Pre-seeded so that images under the suitcase path all join one list and never get an
		// album entry.
		photoes.put(Constants.Path.SUITCASE_ABSOLUTE_PATH, new ArrayList<CustomGallery>());
		try {
			final String[] columns = { Media.DATA, Media._ID };

			// Rows come in ascending _ID order, so after the reversal below, recent holds the
			// last 21 rows with the highest ID first.
			final String orderBy = Media._ID;

			Cursor imagecursor = managedQuery(Media.EXTERNAL_CONTENT_URI, columns, null, null, orderBy);

			if (imagecursor != null && imagecursor.getCount() > 0) {

				while (imagecursor.moveToNext()) {
					CustomGallery item = new CustomGallery();

					int index = imagecursor.getColumnIndex(Media.DATA);

					item.sdcardPath = imagecursor.getString(index);
					// Sliding window: once full, the oldest entry is dropped; with 25 rows, rows 5
					// to 25 remain.
					if (recent.size() >= RECENT_NUM) {
						recent.remove(0);
					}
					recent.add(item);
					if (item.sdcardPath.startsWith(Constants.Path.SUITCASE_ABSOLUTE_PATH)) {
						photoes.get(Constants.Path.SUITCASE_ABSOLUTE_PATH).add(item);
						continue;
					}
					String folderPath = item.sdcardPath.substring(0, item.sdcardPath.lastIndexOf("/"));

					// The first image seen in a folder becomes its album cover.
					if (!photoes.containsKey(folderPath)) {
						photoes.put(folderPath, new ArrayList<CustomGallery>());
						CustomGallery albumFolder = new CustomGallery();
						albumFolder.folderName = folderPath;
						albumFolder.sdcardPath = item.sdcardPath;
						folders.add(albumFolder);
					}
					photoes.get(folderPath).add(item);
				}
				if (recent.size() > 0) {
					// Recent goes first in folders and is keyed in photoes by its display title.
					Collections.reverse(recent);
					photoes.put(getString(R.string.gallery_recent), recent);
					CustomGallery albumFolder = new CustomGallery();
					albumFolder.folderName = getString(R.string.gallery_recent);
					albumFolder.sdcardPath = recent.get(0).sdcardPath;
					folders.add(0, albumFolder);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CommonFragment commonFragment = (CommonFragment) getSupportFragmentManager().findFragmentById(gallery_page_fragmentfather);
			commonFragment.onBack();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
