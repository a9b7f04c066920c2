// Stand-in for the support library's RecyclerView: a framework GridView (columns from the layout)
// that shows an a_2 adapter's cells through t holders.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

public class RecyclerView extends GridView {

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final a_2 adapter) {
        BaseAdapter cells = new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.a();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                t holder = convertView == null ? adapter.a(parent) : (t) convertView.getTag();
                holder.itemView.setTag(holder);
                holder.position = position;
                adapter.a(holder, position);
                return holder.itemView;
            }
        };
        adapter.a.cells = cells;
        setAdapter(cells);
    }

    /** Tells the shown cells that the adapter's data changed. */
    public static final class Observable {
        BaseAdapter cells;

        public void a() {
            if (cells != null) cells.notifyDataSetChanged();
        }
    }

    public abstract static class a_2 {
        public final Observable a = new Observable();

        public abstract int a();

        public abstract t a(ViewGroup parent);

        public abstract void a(t holder, int position);
    }

    public abstract static class t {
        public final View itemView;
        int position = -1;

        public t(View itemView) {
            this.itemView = itemView;
        }

        /** The adapter position this holder was last bound to, -1 before that. */
        public final int d() {
            return position;
        }
    }
}
