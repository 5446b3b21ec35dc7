/*
 * Fills a menu list with MoreApp entries, each row showing the app's name and an icon loaded from
 * its image URL through AppUtils.displayImage. On first inflation a ViewHolder is built and stored
 * in the view's tag. Later calls for recycled views only rebind the text and icon.
 */
package com.selravik.grid.picture.collage.frame.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selravik.grid.picture.collage.frame.AppUtils;
import com.selravik.grid.picture.collage.frame.R;
import com.bazooka.networklibs.core.model.MoreApp;

import java.util.List;

public class ListAppMenuAdapter extends BaseAdapter {

    private static final String TAG = "ListAppMenuAdapter";

    private Context mContext;
    private List<MoreApp> mAppInfo;
    private int sizeData = 0;
    private LayoutInflater mInflater;

    public ListAppMenuAdapter(Context mCtx, List<MoreApp> mAppInfo) {
        this.mContext = mCtx;
        mInflater = LayoutInflater.from(mCtx);
        this.mAppInfo = mAppInfo;
        sizeData = this.mAppInfo.size();
    }

    @Override
    public int getCount() {
        return mAppInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mAppInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_menu_list_app, parent, false);
            // After construction the holder's fields are looked up with findViewById, and the
            // holder is then stored as the view's tag.
            ViewHolder holder = new ViewHolder(convertView);

            holder.linearRootItem = (LinearLayout) convertView.findViewById(R.id.linear_root_item_left_menu);

            holder.textViewTitle = (TextView) convertView.findViewById(R.id.title_app);

            holder.icon = (ImageView) convertView.findViewById(R.id.icon_app);

            convertView.setTag(holder);

        }
        MoreApp item = mAppInfo.get(position);


        // Works for both fresh and recycled views, since every inflated view received its holder
        // above.
        ViewHolder holder = (ViewHolder) convertView.getTag();

        // Both fields are rebound on every call, so a recycled row never keeps the previous app's
        // icon or title.
        AppUtils.displayImage(mContext,holder.icon,item.getUrlImage());
        holder.textViewTitle.setText(item.getName());

        return convertView;
    }

    static class ViewHolder {

        private LinearLayout linearRootItem;
        private TextView textViewTitle;
        private ImageView icon;


        /**
         * Hands the holder and its row view to ButterKnife.bind before the adapter assigns the
         * fields.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
