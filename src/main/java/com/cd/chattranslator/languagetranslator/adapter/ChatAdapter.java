/*
 * Binds a list of MessageModel entries to a RecyclerView, choosing the outgoing or incoming row
 * layout for each item from its message type. getItemViewType passes that type to
 * onCreateViewHolder, which inflates the layout. onBindViewHolder then fills in the flags and both
 * texts and wires the speak icon to the shared TextToSpeech. Row taps go through MyViewHolder to
 * the ItemClickListener with the adapter position. The list is stored by reference, not copied, so
 * callers that change it must notify the adapter themselves.
 */
package com.cd.chattranslator.languagetranslator.adapter;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cd.chattranslator.languagetranslator.R;
import com.cd.chattranslator.languagetranslator.models.MessageModel;
import com.cd.chattranslator.languagetranslator.util.Constant.Constants;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MyViewHolder>
{
    private final Context mContext;
    private final List<MessageModel> mList;
    private final ItemClickListener mItemClickListener;
    private final TextToSpeech textToSpeech;

    private void log(String message)
    {Log.e("ChatAdapter", message);}

    public ChatAdapter(Context context, TextToSpeech textToSpeech, List<MessageModel> messageModelList, ItemClickListener itemClickListener)
    {
        log("ChatAdapter : constructor");
        this.mContext = context;
        this.textToSpeech = textToSpeech;
        this.mList = messageModelList;
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        log("onCreateViewHolder : viewType ="+viewType);
        // MESSAGE_TYPE_OUT uses the outgoing layout; every other value from getMsgType falls back to
        // the incoming layout.
        int resource = R.layout.item_msg_in ;
        if(viewType == Constants.MESSAGE_TYPE_OUT)
            resource = R.layout.item_msg_out ;
        View item_view = LayoutInflater.from(mContext).inflate(resource, parent, false);
        return new MyViewHolder(item_view, mItemClickListener);
    }

    @Override
    public int getItemViewType(int position)
    {
        // Each message's own type becomes the viewType that onCreateViewHolder uses to pick the
        // layout, so outgoing and incoming rows are recycled separately.
        return mList.get(position).getMsgType();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        MessageModel mMsg = mList.get(position);
        // getFlag is used as a drawable resource id, so it must name a real drawable or
        // getDrawable fails.
        holder.ivFlagInput.setImageDrawable(ContextCompat.getDrawable(mContext, mMsg.getInputLanguage().getFlag()));
        holder.ivFlagOutput.setImageDrawable(ContextCompat.getDrawable(mContext, mMsg.getOutPutLanguage().getFlag()));
        holder.tvMsgInput.setText(mMsg.getInputMsg());
        holder.tvMsgOutput.setText(mMsg.getOutputMsg());
        // The lambda captures this row's message, so a recycled holder gets a fresh listener for
        // its new message on every bind.
        holder.ivSpeak.setOnClickListener(view -> speakMessage(mMsg, view));
    }

    public void speakMessage(MessageModel mMsg, View view)
    {
        // QUEUE_FLUSH drops any speech that is still queued or playing, so tapping another row's
        // icon cuts off the current one. Only the translated output text is spoken.
        textToSpeech.speak(mMsg.getOutputMsg(), TextToSpeech.QUEUE_FLUSH, null, null);
    }

    @Override
    public int getItemCount()
    {
        log( "getItemCount");
        return mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private final ItemClickListener itemClickListener;
        private final ImageView ivFlagInput;
        private final ImageView ivFlagOutput;
        private final TextView tvMsgInput;
        private final TextView tvMsgOutput;
        private final ImageView ivSpeak;

        public MyViewHolder(View itemView, ItemClickListener itemClickListener)
        {
            super(itemView);
            ivFlagInput = itemView.findViewById(R.id.iv_flag_input);
            ivFlagOutput = itemView.findViewById(R.id.iv_flag_output);
            tvMsgInput = itemView.findViewById(R.id.tv_msg_input);
            tvMsgOutput = itemView.findViewById(R.id.tv_msg_output);
            ivSpeak = itemView.findViewById(R.id.iv_speak);
            this.itemClickListener = itemClickListener;
            // The whole row is the click target here, while the speak icon has its own listener
            // set in onBindViewHolder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // getAdapterPosition returns NO_POSITION while the item is being removed or the data
            // is changing before the next layout, so the click is dropped in that case.
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                itemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
