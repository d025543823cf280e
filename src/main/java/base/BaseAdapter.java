package base;

import android.content.Context;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of every list adapter. Holders extend {@link ItemHolder} and fill their row in
 * {@link ItemHolder#bind(int)}; item clicks and long clicks go to the listeners set here and carry
 * the holder's {@link ItemHolder#getRealPosition()}.
 */
public abstract class BaseAdapter<VH extends BaseAdapter<VH>.ItemHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;

    /** Set while the adapter is attached, so it is null before RecyclerView.setAdapter(). */
    @Nullable
    private RecyclerView recyclerView;

    @Nullable
    private OnItemClickListener itemClickListener;

    @Nullable
    private OnItemLongClickListener itemLongClickListener;

    public BaseAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Nullable
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** A list given no layout manager of its own (such as a popup's) gets a vertical one. */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    /**
     * Listeners are wired to the row when it is bound, so they may be set before or after the
     * adapter is attached.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.itemView.setOnClickListener(itemClickListener != null ? itemHolder : null);
        itemHolder.itemView.setOnLongClickListener(itemLongClickListener != null ? itemHolder : null);
        itemHolder.bind(position);
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(@Nullable OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    @Nullable
    public OnItemLongClickListener getItemLongClickListener() {
        return itemLongClickListener;
    }

    public void setItemLongClickListener(@Nullable OnItemLongClickListener listener) {
        setOnItemLongClickListener(listener);
    }

    /**
     * A row of this adapter.
     */
    public abstract class ItemHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        public ItemHolder(View itemView) {
            super(itemView);
        }

        /**
         * Fills the row for the item at position.
         */
        public abstract void bind(int position);

        /**
         * The index of this row's item in the adapter's data.
         */
        public int getRealPosition() {
            return getLayoutPosition();
        }

        public final <V extends View> V findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }

        @Override
        public void onClick(View view) {
            int position = getRealPosition();
            if (itemClickListener != null && position >= 0 && position < getItemCount()) {
                itemClickListener.onItemClick(recyclerView, view, position);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            int position = getRealPosition();
            if (itemLongClickListener != null && position >= 0 && position < getItemCount()) {
                return itemLongClickListener.onItemLongClick(recyclerView, view, position);
            }
            return false;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView recyclerView, View itemView, int position);
    }
}
