package kotlinx.android.synthetic.main.fragment_room_collection

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.syvara.management.R

/** The views of fragment_room_collection, as the Kotlin Android Extensions exposed them. */
val Fragment.tv_tip_msg: TextView get() = requireView().findViewById(R.id.tv_tip_msg)
val Fragment.recycler_collection: RecyclerView get() = requireView().findViewById(R.id.recycler_collection)
