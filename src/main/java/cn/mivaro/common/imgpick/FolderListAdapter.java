/*
 * Adapts a list of CustomGallery folder entries to list rows. Each row shows the folder's last
 * path segment as its name and a 60dp thumbnail that Picasso loads from the entry's sdcardPath.
 * Rows are recycled through a ViewHolder kept in each row's tag.
 */
package cn.mivaro.common.imgpick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivaro.common.R;
import cn.mivaro.common.utils.DpPxUtil;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FolderListAdapter extends ArrayAdapter<CustomGallery> {

    /**
     * Both fields are overwritten on every getView call, so they carry nothing from one row to the
     * next.
     */
    private ViewHolder holder;
    private CustomGallery item;

    public FolderListAdapter(Context context, ArrayList<CustomGallery> folders) {
        super(context, 0,folders);
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // A row is inflated only when no recycled view is offered; otherwise the holder stored in
        // its tag is reused, which avoids repeated findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.gallery_page_folder_listview_item, null);
            holder = new ViewHolder();
            holder.gallery_folder_icon = (ImageView) convertView.findViewById(R.id.gallery_folder_icon);
            holder.gallery_folder_name = (TextView) convertView.findViewById(R.id.gallery_folder_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        item = getItem(position);
        // Only the text after the last slash is shown, so "DCIM/Camera" shows "Camera"; a name
        // with no slash is shown whole.
        holder.gallery_folder_name.setText( item.folderName.contains("/") ? item.folderName.substring( item.folderName.lastIndexOf("/")+1): item.folderName);
        // The thumbnail is resized to 60dp square, converted to pixels for the current screen
        // density.
        Picasso.get()
                .load("file://" + item.sdcardPath)
                .resize(DpPxUtil.dip2px(getContext(),60),DpPxUtil.dip2px(getContext(),60))
                .into(holder.gallery_folder_icon);
        return convertView;
    }

    private class ViewHolder {
        ImageView gallery_folder_icon;
        TextView  gallery_folder_name;
    }
}
