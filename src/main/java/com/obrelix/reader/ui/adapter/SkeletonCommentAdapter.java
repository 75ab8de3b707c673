/*
 * Shows a fixed six placeholder rows while the comment list loads. It holds no data, so every row
 * looks the same. Shapes are built on each bind in the dark_transparent colour, with value 20 for
 * the avatar and value 4 for the three text bars.
 */
package com.obrelix.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obrelix.reader.R;
import com.obrelix.reader.ui.utils.MyShape;

/**
 * Placeholder comment rows (grey avatar and text bars) shown while the comment list loads.
 */
public class SkeletonCommentAdapter extends RecyclerView.Adapter<SkeletonCommentAdapter.ViewHolder> {

    /**
     * getItemCount always returns this, so the placeholder list never grows or empties.
     */
    private static final int COUNT = 6;
    private final Context context;

    public SkeletonCommentAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the item's XML layout params are kept.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_skeleton_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int color = ContextCompat.getColor(context, R.color.dark_transparent);
        holder.avatar.setBackground(MyShape.setMyShape(context, 20, color));
        for (View bar : holder.bars) {
            bar.setBackground(MyShape.setMyShape(context, 4, color));
        }
    }

    @Override
    public int getItemCount() {
        return COUNT;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View avatar;
        final View[] bars;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.item_skeleton_comment_avatar);
            // The array order is name, first line, second line; the bind loop styles all three
            // alike.
            bars = new View[]{itemView.findViewById(R.id.item_skeleton_comment_name),
                    itemView.findViewById(R.id.item_skeleton_comment_line1),
                    itemView.findViewById(R.id.item_skeleton_comment_line2)};
        }
    }
}
