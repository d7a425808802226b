/*
 * Shows a single-choice company list in an AdapterView. selectItem marks one entry and redraws,
 * and getView shows the check icon only on rows whose entity is flagged. The flag lives on the
 * entities in the caller's list, so it survives rebinding and is seen by anyone else holding that
 * list.
 */
package com.brilarix.pdascan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilarix.pdascan.R;
import com.brilarix.pdascan.module.move.model.bean.CompanyEntity;

import java.util.List;

/**
 * 企业adapter
 */
public class CompanyAdapter extends BaseAdapter {

    private List<CompanyEntity.CompanyListEntity> entities;
    private LayoutInflater inflater;

    /**
     * The list is kept by reference, so later changes made by the caller show after
     * notifyDataSetChanged.
     */
    public CompanyAdapter(Context context, List<CompanyEntity.CompanyListEntity> entities) {
        this.entities = entities;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears every other flag, so at most one entity is selected; a position outside 0..size-1
     * leaves none selected. With three entries, selectItem(1) flags only the middle one.
     */
    public void selectItem(int position) {
        for (int i = 0; i < entities.size(); i++) {
            CompanyEntity.CompanyListEntity entity = (CompanyEntity.CompanyListEntity) entities.get(i);
            if (position == i) {
                entity.setSel(true);
            } else {
                entity.setSel(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row view gets a holder stored as its tag, and a recycled one takes its holder back
        // from the tag, so findViewById runs only once per view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_listitem_company, null);
            holder.nameView = convertView.findViewById(R.id.textview_name);
            holder.checkView = convertView.findViewById(R.id.imageview_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CompanyEntity.CompanyListEntity entity = (CompanyEntity.CompanyListEntity) getItem(position);
        boolean isSel = entity.isSel();
        holder.nameView.setText(entity.getName());
        // Both branches set visibility because a recycled row may still show the previous item's
        // icon.
        if (isSel) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView checkView;
        TextView nameView;
    }
}
