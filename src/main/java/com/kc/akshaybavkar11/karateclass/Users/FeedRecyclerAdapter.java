/*
 * Turns a list of FeedPostCL into feed_list_item rows showing each post's text and time. The
 * adapter keeps the caller's list itself, not a copy, so the owner adds posts to that list and
 * then notifies this adapter for new rows to appear.
 */
package com.kc.akshaybavkar11.karateclass.Users;

import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kc.akshaybavkar11.karateclass.Admin.FeedPostCL;
import com.kc.akshaybavkar11.karateclass.R;

import java.util.List;

/**
 * Rows of the feed: each post's text and the time it was posted, from the list that FeedFragment
 * fills.
 */
public class FeedRecyclerAdapter extends RecyclerView.Adapter<FeedRecyclerAdapter.ViewHolder> {

    private final List<FeedPostCL> feed_list;

    public FeedRecyclerAdapter(List<FeedPostCL> feed_list) {
        this.feed_list = feed_list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position always falls within 0 to getItemCount() - 1, which is the list's current size.
        FeedPostCL post = feed_list.get(position);
        holder.desc.setText(post.getDesc());
        // The pattern gives a 12-hour clock with a marker: 14:30 on 5 March 2024 shows as
        // 05/03/2024 02:30 PM.
        holder.date.setText(DateFormat.format("dd/MM/yyyy hh:mm a", post.getTimestamp()));
    }

    @Override
    public int getItemCount() {
        return feed_list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView desc, date;

        public ViewHolder(View itemView) {
            super(itemView);
            desc = itemView.findViewById(R.id.feed_desc);
            date = itemView.findViewById(R.id.feed_date);
        }
    }
}
