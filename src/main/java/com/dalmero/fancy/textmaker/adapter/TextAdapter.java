/*
 * Binds a list of font asset paths to a RecyclerView, drawing the word "Abc" in each font with
 * BrushAdapter's cell builder. A tap reports the tapped path and its current position to the
 * OnTClickLIstner, so the receiver gets a path it can load the same way.
 */
package com.dalmero.fancy.textmaker.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmero.fancy.textmaker.interfaces.OnTClickLIstner;

import java.util.List;

/**
 * The font bar: a sample in each font of the list of asset paths, reporting taps with the path.
 */
public class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<String> fonts;
    private OnTClickLIstner onClickLIstner;

    public TextAdapter(Context context, List<String> fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    public void setOnClickLIstner(OnTClickLIstner onClickLIstner) {
        this.onClickLIstner = onClickLIstner;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every cell shows the same sample word; only the typeface differs.
        return new RecyclerView.ViewHolder(BrushAdapter.sample(context, "Abc")) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final String font = fonts.get(position);
        ((TextView) holder.itemView).setTypeface(Typeface.createFromAsset(context.getAssets(), font));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickLIstner != null) {
                    // Passes the asset path, not the typeface, with the tap-time position.
                    onClickLIstner.onClick(v, font, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }
}
