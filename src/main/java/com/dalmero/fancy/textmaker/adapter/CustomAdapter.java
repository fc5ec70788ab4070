/*
 * Binds a list of Image items to a RecyclerView as square drawable tiles and reports taps to an
 * OnClickLIstner with the tapped Image and its position. BackgroundAdapter subclasses it
 * unchanged, so the sticker and background bars share this tile size and tap path.
 */
package com.dalmero.fancy.textmaker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmero.fancy.textmaker.interfaces.OnClickLIstner;
import com.dalmero.fancy.textmaker.model.Image;

import java.util.List;

/**
 * The sticker bar: one tile an image, reporting taps to its OnClickLIstner.
 */
public class CustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<Image> images;
    /**
     * Read when a tile is tapped, so it can be set after binding; null means taps do nothing.
     */
    private OnClickLIstner onClickLIstner;

    public CustomAdapter(Context context, List<Image> images) {
        this.context = context;
        this.images = images;
    }

    public void setOnClickLIstner(OnClickLIstner onClickLIstner) {
        this.onClickLIstner = onClickLIstner;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // 64 dp in pixels: at density 3.0 each tile is 192 px square.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        // Margins are raw pixels, unlike the dp-scaled size.
        params.setMargins(4, 4, 4, 4);
        imageView.setLayoutParams(params);
        // Fills the square tile, cropping drawables of other shapes.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Image image = images.get(position);
        ((ImageView) holder.itemView).setImageResource(image.getDrawableId());
        // Set again on every bind so the captured image always matches the tile's current
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickLIstner != null) {
                    // Position at tap time; -1 once the item has been removed.
                    onClickLIstner.onClick(v, image, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
