/*
 * Builds every cell in code at 100 dp high with 4 dp margins: an ImageView for a photo, and a grey
 * TextView showing + for the add cell. Binding loads photos through ImageLoader and leaves the add
 * cell as it was created. Clicks are not handled in this adapter.
 */
package com.miraren.kxdh.dhadapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.infrastructure.utils.DisplayUtil;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhutils.ImageLoader;

import java.util.ArrayList;

/**
 * Thumbnails of the picked photo paths, followed by an "add" cell (view type 1) while fewer than
 * MAX photos are picked. The list is read on every bind, so callers change it in place.
 */
public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_PHOTO = 0;
    public static final int TYPE_ADD = 1;
    private static final int MAX = 5;

    private Context context;
    private ArrayList<String> photoPaths;

    public PhotoAdapter(Context context, ArrayList<String> photoPaths) {
        this.context = context;
        this.photoPaths = photoPaths;
    }

    @Override
    public int getItemCount() {
        // For example, 3 photos give 4 items with the add cell at position 3, and 5 photos give
        // exactly 5 items with no add cell.
        return photoPaths.size() < MAX ? photoPaths.size() + 1 : photoPaths.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell sits at the position just past the last photo, which exists only while
        // fewer than MAX photos are picked.
        return position == photoPaths.size() ? TYPE_ADD : TYPE_PHOTO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int margin = DisplayUtil.dip2px(context, 4);
        // The cell width fills the column and the height is 100 dp converted to pixels, so each
        // cell is a fixed-height tile.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(context, 100));
        params.setMargins(margin, margin, margin, margin);
        if (viewType == TYPE_ADD) {
            TextView add = new TextView(context);
            add.setText("+");
            add.setTextSize(36);
            add.setTextColor(Color.parseColor("#999999"));
            add.setGravity(Gravity.CENTER);
            add.setBackgroundResource(R.color.gray_imgback);
            add.setLayoutParams(params);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(add) {
            };
        }
        ImageView cell = new ImageView(context);
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.setLayoutParams(params);
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_PHOTO) {
            // The add cell needs no binding, because its + is set when it is created.
            ImageLoader.load(context, photoPaths.get(position), (ImageView) holder.itemView);
        }
    }
}
