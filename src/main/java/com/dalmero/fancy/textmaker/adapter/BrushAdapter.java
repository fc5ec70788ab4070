/*
 * Binds a list of Brush objects to a RecyclerView, one text cell per brush showing its name in its
 * default colour. A tap calls the listener set through setOnClickLIstner with the brush and its
 * current adapter position. TextAdapter borrows the static sample builder for its own cells.
 */
package com.dalmero.fancy.textmaker.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmero.fancy.textmaker.drawing.Brush;
import com.dalmero.fancy.textmaker.interfaces.OnBClickLIstner;

import java.util.List;

/**
 * The brush bar: each brush's name in its default colour, reporting taps with the brush.
 */
public class BrushAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<Brush> brushes;
    /**
     * Optional and read at tap time, so it may be set after binding; taps are ignored while it is
     * null.
     */
    private OnBClickLIstner onClickLIstner;

    public BrushAdapter(Context context, List<Brush> brushes) {
        this.context = context;
        this.brushes = brushes;
    }

    public void setOnClickLIstner(OnBClickLIstner onClickLIstner) {
        this.onClickLIstner = onClickLIstner;
    }

    /** A bar item that shows a word. */
    static TextView sample(Context context, String text) {
        // Package-visible so TextAdapter builds its cells the same way.
        TextView textView = new TextView(context);
        // Width follows the word and height fills the bar's height.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, 24 px on each side whatever the screen density.
        textView.setPadding(24, 0, 24, 0);
        // With one argument, setTextSize reads the value as scaled pixels.
        textView.setTextSize(20);
        textView.setText(text);
        return textView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cells start blank; onBindViewHolder fills in the name and colour.
        return new RecyclerView.ViewHolder(sample(context, "")) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Brush brush = brushes.get(position);
        TextView textView = (TextView) holder.itemView;
        textView.setText(brush.name);
        textView.setTextColor(brush.defaultColor);
        // A new listener on each bind captures this position's brush, so a recycled cell never
        // reports the brush it showed before.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickLIstner != null) {
                    // getAdapterPosition gives the position at tap time, which can differ from the
                    // bind-time position if items moved; it is -1 once the item is gone.
                    onClickLIstner.onClick(v, brush, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return brushes.size();
    }
}
