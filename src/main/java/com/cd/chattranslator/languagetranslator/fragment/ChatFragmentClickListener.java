/*
 * A single shared ItemClickListener that passes each tapped chat row's view and position to
 * ChatFragment's static onChatItemClick. The private constructor leaves INSTANCE as the only
 * object.
 */
package com.cd.chattranslator.languagetranslator.fragment;

import android.view.View;

import com.cd.chattranslator.languagetranslator.adapter.ItemClickListener;

// Forwards chat item clicks to the handler in ChatFragment
public final class ChatFragmentClickListener implements ItemClickListener  {
    public static final ChatFragmentClickListener INSTANCE = new ChatFragmentClickListener();

    private ChatFragmentClickListener() {
    }

    @Override
    public final void onItemClick(View view, int position) {
        ChatFragment.onChatItemClick(view, position);
    }
}
