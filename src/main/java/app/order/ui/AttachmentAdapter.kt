/*
 * Shows attachments as a list, one thumbnail per string item loaded through Glide, each with a
 * delete button. The adapter does not remove items itself; that is left to the onAttachmentDelete
 * callback, which receives the row index.
 */
package app.order.ui

import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.torrelia.ticketing.R
import com.torrelia.ticketing.app.AppActivity
import com.torrelia.ticketing.app.BaseListAdapter

class AttachmentAdapter(
    activity: AppActivity,
    private val onAttachmentDelete: (Int) -> Unit
) : BaseListAdapter<String>(activity) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return AttachmentViewHolder()
    }

    inner class AttachmentViewHolder : ItemHolder(R.layout.item_order_entry_attachment) {
        private val attachmentImage: AppCompatImageView? by lazy { itemView.findViewById(R.id.iv_attachment_image) }
        private val deleteButton: ImageView? by lazy { itemView.findViewById(R.id.iv_attachment_delete) }

        override fun bind(position: Int) {
            val item = items[position]
            attachmentImage?.let {
                // The placeholder shows while the image loads, and the error drawable shows if the
                // load fails.
                Glide.with(context).load(item)
                    .placeholder(R.drawable.image_loading_ic)
                    .error(R.drawable.image_error_ic)
                    .into(it)
            }
            
            // The index is the one captured at bind, so after an item is removed the list must be
            // rebound for later rows to report their new positions.
            deleteButton?.setOnClickListener {
                onAttachmentDelete(position)
            }
        }
    }
}
