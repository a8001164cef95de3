/*
 * Shows a list of languages in a RecyclerView, one row per entry with its name and a marker image
 * for the chosen row. The adapter keeps a single selected position. A row tap reports the position
 * to the OnclickMedia callback, stores it as selected, and rebinds every row, so only that row
 * shows the selected drawable.
 */
package com.alvivio.statusuploader.statussaver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvivio.statusuploader.statussaver.R;
import com.alvivio.statusuploader.statussaver.model.LanguageClass;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.MyViewHolder> {

    /**
     * Minus one never equals a valid position, so no row shows as selected until one is tapped.
     */
    private int selectedPosition = -1; // No item selected initially

    private Context context;

    private ArrayList<LanguageClass> arrayList;

    private OnclickMedia onClickMedia;

    public LanguageAdapter(Context context, ArrayList<LanguageClass> arrayList, OnclickMedia onClickMedia) {
        this.context = context;
        this.arrayList = arrayList;
        this.onClickMedia = onClickMedia;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.language_item, parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String languageCode=arrayList.get(position).getCode().toUpperCase();


        holder.tvLanguageName.setText(arrayList.get(position).getName());
        // Recomputed on each bind so a recycled view does not keep another row's selection; the
        // drawable chosen below reads this state back.
        holder.itemView.setSelected(selectedPosition == position);
        // Set click listener
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The callback runs before the new position is stored; the full refresh that
                // follows clears the previously selected row's marker.
                onClickMedia.onClick(position);
                selectedPosition = position;
                notifyDataSetChanged();

            }
        });
        if (holder.itemView.isSelected()) {

            holder.rbLanguage.setImageResource(R.drawable.premium_selected);
        } else {
            holder.rbLanguage.setImageResource(R.drawable.premium_not_selected);
        }

    }

    public interface OnclickMedia{
        void onClick(int position);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }



    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvLanguageName;
        ImageView rbLanguage;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvLanguageName=itemView.findViewById(R.id.tvLanguageName);
            rbLanguage=itemView.findViewById(R.id.rbLanguages);
        }


    }
}
