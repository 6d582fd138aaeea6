/*
 * Handles drag and swipe gestures on tracker lists for two fragments, with kind recording which
 * fragment built it and so which branch runs. A Lineup gets drag-to-reorder, which swaps entries
 * in its view model's tracker list and then launches an update for every tracker. A Manage gets
 * swipe-left, which opens a confirmation dialog whose two buttons are both wired to
 * TrackerDialogClickListener.
 */
package app.lineup

import android.app.Dialog
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.manage.TrackerDialogClickListener
import co.dralefen.meepmeepandroid.R.id
import co.dralefen.meepmeepandroid.R.layout
import co.dralefen.meepmeepandroid.fragments.lineup.Lineup
import co.dralefen.meepmeepandroid.fragments.manage.Manage
import java.util.Collections
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LineupItemTouchCallback private constructor(
    val kind: Int,
    val parent: Fragment,
    dragDirs: Int,
    swipeDirs: Int,
) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    // Drag in all four directions, no swipe.
    constructor(lineup: Lineup) : this(0, lineup, 51, 0)

    // Swipe left only, no drag.
    constructor(manage: Manage) : this(1, manage, 0, 4)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        if (kind == 0) {
            parent as Lineup

            // The list is changed in place and the adapter only gets a move notice; dragging
            // position 2 onto 3 swaps those two entries.
            val items = parent.viewModel.trackers.value!!
            val from = viewHolder.adapterPosition
            val to = target.adapterPosition
            Collections.swap(items, from, to)
            parent.adapter?.notifyItemMoved(from, to)

            // Each tracker gets its own coroutine along with the whole reordered list, so every
            // entry is updated after each swap, not just the two moved.
            items.forEach { item ->
                GlobalScope.launch(block = TrackerStateUpdate(parent, item, items, null))
            }
        }
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        if (kind != 0) {
            parent as Manage

            val activity = parent.activity!!
            val dialog = Dialog(activity)
            dialog.requestWindowFeature(1)
            dialog.setCancelable(false)
            // With cancelable off, back presses and outside touches do not close the dialog, which
            // leaves only the button handlers to act on it.
            dialog.setContentView(layout.dialog_set_tracker)

            val unregisterButton = dialog.findViewById<View>(id.button_set_tracker_unregister) as Button
            val cancelButton = dialog.findViewById<View>(id.button_set_tracker_cancel) as Button

            // Both buttons use TrackerDialogClickListener, and the argument order picks a
            // different constructor for each.
            unregisterButton.setOnClickListener(TrackerDialogClickListener(parent, viewHolder, dialog))
            cancelButton.setOnClickListener(TrackerDialogClickListener(dialog, parent, viewHolder))
            dialog.show()
        }
    }
}
