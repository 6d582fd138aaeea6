// Stand-in for RecyclerView's ItemTouchHelper internals (package-private there): the list, its
// recover animations and the callback told of a swipe.
package y0;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class s_2 {
    public RecyclerView r;
    public ArrayList p = new ArrayList();
    public SwipeCallback m;

    public interface SwipeCallback {
        void g(RecyclerView.ViewHolder holder);
    }
}
