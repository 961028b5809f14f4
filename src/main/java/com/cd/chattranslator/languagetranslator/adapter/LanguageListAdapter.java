/*
 * Shows languages in a list-style adapter view, with a flag and a name on each row, and filters
 * them by name. The constructor snapshots the full list. filter rebuilds the caller's list, which
 * is also the ArrayAdapter's backing list, from that snapshot and then notifies observers. getView
 * reuses rows through a holder stored as each view's tag.
 */
package com.cd.chattranslator.languagetranslator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cd.chattranslator.languagetranslator.R;
import com.cd.chattranslator.languagetranslator.models.LanguageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageListAdapter extends ArrayAdapter<LanguageModel>
{
    private final List<LanguageModel> mLanguageList;
    /**
     * Filtering always starts from this full snapshot, so a narrow query never shrinks the results
     * of a later, broader one.
     */
    private final ArrayList<LanguageModel> allItemBackupList;
    private final int mLayoutItem;
    private final LayoutInflater mInflater;
    private final Context mContext;

    public LanguageListAdapter(Context context, int layoutItem, List<LanguageModel> languageList)
    {
        super(context, layoutItem, languageList);
        this.mContext = context;
        this.mLayoutItem = layoutItem;
        this.mLanguageList = languageList;
        allItemBackupList = new ArrayList<>();
        allItemBackupList.addAll(languageList);
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        MyViewHolder holder;

        // A new row is inflated and its child views are cached in a holder kept as the view's tag,
        // so recycled rows skip findViewById.
        if (convertView == null)
        {
            holder = new MyViewHolder();
            convertView = mInflater.inflate(mLayoutItem, parent, false);
            holder.ivFlag = convertView.findViewById(R.id.iv_flag);
            holder.tvLanguage = convertView.findViewById(R.id.tv_language);
            convertView.setTag(holder);
        }
        else
        {
            holder = (LanguageListAdapter.MyViewHolder)convertView.getTag();
        }

        LanguageModel mLanguage = getItem(position);
        holder.ivFlag.setImageDrawable(ContextCompat.getDrawable(mContext, mLanguage.getFlag()));
        holder.tvLanguage.setText(mLanguage.getLanguage());
        // The language code rides along as the TextView's tag, for code that reads the row later.
        holder.tvLanguage.setTag(mLanguage.getLanguageCode());

        return convertView;
    }

    private static class MyViewHolder
    {
        ImageView ivFlag;
        TextView tvLanguage;
    }

    public void filter(String query)
    {
        // This is the same list that was handed to super, so clearing and refilling it changes
        // what the adapter shows. The caller's list must therefore be mutable.
        mLanguageList.clear();
        // An empty query restores every language.
        if(query.length()==0)
        {
            mLanguageList.addAll(allItemBackupList);
        }
        else
        {
            for(LanguageModel mLanguage : allItemBackupList)
            {
                // This is a case-insensitive substring match using the default locale on both
                // sides. For example, "ARA" matches "Arabic".
                if(mLanguage.getLanguage().toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault())))
                {
                    mLanguageList.add(mLanguage);
                }
            }
        }
        notifyDataSetChanged();
    }
}
