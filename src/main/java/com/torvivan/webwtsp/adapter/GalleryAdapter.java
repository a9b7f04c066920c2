/*
 * Shows Photo items in a RecyclerView and supports a multi-select mode driven by selectedCount. A
 * long press toggles a photo's selected flag. While any photo is selected, every row is dimmed and
 * shows its checkbox, and a tap toggles selection instead of opening a preview. The holder
 * callbacks change the shared list and count, then call notifyDataSetChanged so onBindViewHolder
 * redraws every row's state.
 */
package com.torvivan.webwtsp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvivan.webwtsp.R;
import com.torvivan.webwtsp.dialog.ImagePreviewDialog;
import com.torvivan.webwtsp.model.Photo;

import java.util.List;

public final class GalleryAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The list is held by reference, and each Photo's selected flag is the per-item selection
     * state.
     */
    public List<Photo> photos;
    /**
     * Every thumbnail gets this alpha while selection mode is on.
     */
    private final float dimAlpha = 0.2f;
    @SuppressWarnings("WeakerAccess")
    public int selectedCount = 0;

    public GalleryAdapter(Context context, List<Photo> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public final int getItemCount() {
        return this.photos.size();
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_image, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
        Photo photo = this.photos.get(i);
        ImageView imageView = photoViewHolder.photoView;
        // A positive count means selection mode. For example, after one long press the count is 1,
        // so every row dims to 0.2 and shows a checkbox reflecting its own flag.
        if (this.selectedCount > 0) {
            imageView.setAlpha(dimAlpha);
            photoViewHolder.checkBox.setVisibility(View.VISIBLE);
            photoViewHolder.checkBox.setChecked(photo.selected);
        } else {
            // Unchecking here clears a recycled view that last showed a checked item.
            photoViewHolder.checkBox.setChecked(false);
            imageView.setAlpha(1.0F);
            photoViewHolder.checkBox.setVisibility(View.GONE);
        }
        // Glide loads the image from its file path into the view.
        Glide.with(this.context).load(photo.path).into(imageView);
    }


    public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ImageView photoView;
        public AppCompatCheckBox checkBox;

        public PhotoViewHolder(View view) {
            super(view);
            this.photoView = view.findViewById(R.id.iv_photo);
            this.checkBox = view.findViewById(R.id.checkbox);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // A click without a position (NO_POSITION) is ignored.
            int position = this.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // The image is fully decoded from its path; it is used only by the preview dialog
                // branch.
                Bitmap bitmap = BitmapFactory.decodeFile(GalleryAdapter.this.photos.get(position).path);
                // There are three cases: a selected photo is deselected, a tap with nothing
                // selected opens the preview, and otherwise the photo is selected. For example,
                // with a count of 2, tapping an unselected photo makes it 3, and tapping a
                // selected one makes it 1.
                if (GalleryAdapter.this.photos.get(position).selected) {
                    GalleryAdapter.this.selectedCount--;
                    GalleryAdapter.this.photos.get(position).selected = false;
                    GalleryAdapter.this.notifyDataSetChanged();
                } else if (GalleryAdapter.this.selectedCount == 0) {
                    new ImagePreviewDialog(GalleryAdapter.this.context, bitmap).show();
                } else {
                    GalleryAdapter.this.photos.get(position).selected = true;
                    GalleryAdapter.this.selectedCount++;
                    GalleryAdapter.this.notifyDataSetChanged();
                }
            }
        }

        @Override
        public final boolean onLongClick(View view) {
            // Toggles selection whatever the current mode, so the first long press (0 to 1) starts
            // selection mode and releasing the last selected photo (1 to 0) ends it.
            int position = this.getAdapterPosition();
            Photo photo = GalleryAdapter.this.photos.get(position);
            if (photo.selected) {
                photo.selected = false;
                GalleryAdapter.this.selectedCount--;
            } else {
                photo.selected = true;
                GalleryAdapter.this.selectedCount++;
            }
            // The checkbox is set directly for immediate feedback, then the full rebind applies
            // the same state to every row. Returning true consumes the long press.
            this.checkBox.setChecked(photo.selected);
            GalleryAdapter.this.notifyDataSetChanged();
            return true;
        }
    }
}
