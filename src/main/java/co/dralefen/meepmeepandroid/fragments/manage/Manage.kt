package co.dralefen.meepmeepandroid.fragments.manage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lineup.LineupItemTouchCallback
import app.manage.ManageBluetoothProvider
import app.manage.TrackerAdapter
import co.dralefen.meepmeepandroid.R
import viewmodel.TrackerViewModel

/**
 * The Manage screen: a row per tracker to rename it, pick its colour and alarm type, or swipe it
 * left to unregister it.
 */
class Manage : Fragment() {
    @JvmField
    var recyclerView: RecyclerView? = null
    val bluetoothAdapter: Lazy<Any?> = lazy(ManageBluetoothProvider(this, 0))
    val viewModel: TrackerViewModel by viewModels { ManageBluetoothProvider(this, 1).invoke() as ViewModelProvider.Factory }
    private var shownCount = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_manage, container, false)
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)!!
        recyclerView = list
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = TrackerAdapter(requireContext(), viewModel)
        ItemTouchHelper(LineupItemTouchCallback(this)).attachToRecyclerView(list)
        shownCount = -1
        // Rows are rebuilt only when the number of trackers changes: each bind stores the row's
        // alarm type again, and a rebuild on every stored change would never end.
        viewModel.trackers.observe(viewLifecycleOwner) { trackers ->
            if (trackers.size != shownCount) {
                shownCount = trackers.size
                list.adapter?.notifyDataSetChanged()
            }
        }
        return view
    }
}
