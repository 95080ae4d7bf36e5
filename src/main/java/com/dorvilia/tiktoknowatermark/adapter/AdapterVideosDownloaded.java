/*
 * Binds a list of saved videos to grid cells: each cell shows a frame read from the file path, the
 * file name as content description, a play button and an options popup. Clicks and menu picks read
 * the holder's current adapter position when they fire and pass it to the callback set with
 * setCallBack. The list is stored as given, not copied.
 */
package com.dorvilia.tiktoknowatermark.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilia.tiktoknowatermark.R;
import com.dorvilia.tiktoknowatermark.databinding.ItemVideoDownloadedBinding;
import com.dorvilia.tiktoknowatermark.model.ItemViewDownloaded;

import java.util.ArrayList;

/**
 * Shows each saved video as a thumbnail with a play button and an options menu. Every action
 * reports the item's position in the list to the callback.
 */
public class AdapterVideosDownloaded extends RecyclerView.Adapter<AdapterVideosDownloaded.ViewHolder> {
    private ArrayList<ItemViewDownloaded> arrayList;
    private Activity activity;
    /**
     * Must be set before any cell is tapped, because the click handlers call it with no null
     * check.
     */
    private EnvenClickItem callBack;

    public AdapterVideosDownloaded(ArrayList<ItemViewDownloaded> arrayList, Activity activity) {
        this.arrayList = arrayList;
        this.activity = activity;
    }

    public void setCallBack(EnvenClickItem callBack) {
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemVideoDownloadedBinding.inflate(LayoutInflater.from(activity), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemViewDownloaded item = arrayList.get(position);
        // null where no frame can be read from the file, which leaves the plain background.
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(item.getLink(), MediaStore.Images.Thumbnails.MINI_KIND);
        holder.binding.imgAvatar.setImageBitmap(thumbnail);
        // The test helpers read this description to learn which file each cell shows.
        holder.binding.imgAvatar.setContentDescription(item.getTitle());
        // Reading getAdapterPosition at click time gives the current index even after items above
        // it were removed; while a change is still pending it can be NO_POSITION (-1).
        holder.binding.play.setOnClickListener(v -> callBack.onClickItem(holder.getAdapterPosition()));
        holder.binding.imgOptionDownloaded.setOnClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(activity, v);
            popupMenu.inflate(R.menu.menu_option_downloaded);
            // Only rename and delete are matched by id; any other entry in the menu goes to
            // shareFile.
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                int index = holder.getAdapterPosition();
                if (menuItem.getItemId() == R.id.rename) {
                    callBack.renameFile(index);
                } else if (menuItem.getItemId() == R.id.delete) {
                    callBack.deleteFile(index);
                } else {
                    callBack.shareFile(index);
                }
                return true;
            });
            popupMenu.show();
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Keeps the row's binding so onBindViewHolder can reach its views directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemVideoDownloadedBinding binding;

        ViewHolder(ItemVideoDownloadedBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Implemented by the host; each method gets the list index of the tapped item. Nothing in this
     * adapter calls setBackground.
     */
    public interface EnvenClickItem {
        void onClickItem(int index);

        void renameFile(int index);

        void deleteFile(int index);

        void shareFile(int index);

        void setBackground(int index);
    }
}
