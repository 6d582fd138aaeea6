// Stand-in for ItemTouchHelper's recover animation (package-private there): its row and whether it
// was overridden or has ended.
package y0;

import androidx.recyclerview.widget.RecyclerView;

public class p_2 {
    public RecyclerView.ViewHolder e;
    public boolean k;
    public boolean l;
}
