/*
 * Callback through which adapters report a tapped row's view and its adapter position.
 */
package com.cd.chattranslator.languagetranslator.adapter;

import android.view.View;

public interface ItemClickListener
{
    void onItemClick(View view, int position);
}
