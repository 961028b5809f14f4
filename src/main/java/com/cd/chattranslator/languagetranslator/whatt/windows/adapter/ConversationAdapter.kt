/*
 * RecyclerView adapter for a chat conversation. Each ConversationModel is drawn as a right-side
 * row when sentOrRecieved equals "sent" and a left-side row otherwise. Tapping a row passes its
 * text and position to the registered OnItemClickTranslate listener. changeMsg overwrites that
 * model's text in place and redraws the row, so a caller can put translated text back.
 */
package com.cd.chattranslator.languagetranslator.whatt.windows.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cd.chattranslator.languagetranslator.R
import com.cd.chattranslator.languagetranslator.whatt.windows.models.ConversationModel

class ConversationAdapter(
    val context: Context,
    val conversationlist: List<ConversationModel>
) : RecyclerView.Adapter<ConversationAdapter.Myviewholder>() {
    var onTranlateMsg: OnItemClickTranslate? = null

    fun setOnTranslateMsg(onItemClickListener: OnItemClickTranslate) {
        this.onTranlateMsg = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Myviewholder {
        // getItemViewType returns a layout resource id as the view type, so that id is inflated
        // directly here.
        val view: View = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return Myviewholder(view)


    }

    override fun onBindViewHolder(holder: Myviewholder, position: Int) {

        holder.setdata(conversationlist[position])

    }

    override fun getItemCount(): Int {
        return conversationlist.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only the exact, case-sensitive string "sent" selects the right-side layout; any other
        // value selects the left.
        return if (conversationlist[position].sentOrRecieved.equals("sent")) R.layout.conversation_item_right
        else R.layout.conversation_item_left
    }

    inner class Myviewholder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {


        fun setdata(conversationModel: ConversationModel) {

            val textView = myview.findViewById<TextView>(R.id.inputMessageTextView)
            textView.text = conversationModel.text


            val msgTime = myview.findViewById<TextView>(R.id.msgTime)
            msgTime.text = conversationModel.date


            // The listener is dereferenced with !!, so setOnTranslateMsg must be called before any
            // row is tapped. adapterPosition is read at click time, so it reflects the row's
            // current place in the list.
            this@Myviewholder.myview.setOnClickListener { v ->
                onTranlateMsg!!.translateCurrentMsg(
                    conversationModel.text,
                    this.adapterPosition
                )

            }


        }

        val myview: View = itemView

    }

    /**
     * Mutates the shared model object; position must be a valid index into conversationlist.
     */
    fun changeMsg(position: Int, tranlatedMsg: String) {
        conversationlist[position].text = tranlatedMsg
        notifyItemChanged(position)
    }


    interface OnItemClickTranslate {
        fun translateCurrentMsg(
            line_msg: String,
            position: Int
        )
    }
}
