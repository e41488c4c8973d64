/*
 * Binds a list of Notification_List items to RecyclerView rows inflated from notification_show and
 * loads each row's lock and priority icons with Picasso. Tapping a row starts Notification_view
 * with the item's title id and sub-title as extras. The adapter keeps the caller's list reference
 * rather than a copy, so getItemCount and binding always reflect that list's current contents.
 */
package com.BRAVADEX;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Viewholder> {
    private Context context;
    private List<Notification_List> notifications;

    public NotificationAdapter(Context context, List<Notification_List> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_show,parent,false);

        return new Viewholder(itemview);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, final int position) {
        holder.title.setText(notifications.get(position).getTitle());
        // Rows are recycled. When an item has no lock image, any pending Picasso load into the
        // reused view is cancelled and its image cleared; otherwise a previous row's lock icon
        // could stay or arrive late.
        if (!notifications.get(position).getTB_PUBLIC_LOCK_IMG().equals("")) {
            Picasso.with(context).load(notifications.get(position).getTB_PUBLIC_LOCK_IMG()).into(holder.img_lock);
        } else {
            Picasso.with(context).cancelRequest(holder.img_lock);
            holder.img_lock.setImageDrawable(null);
        }
        Picasso.with(context).load(notifications.get(position).getTB_PRIORITY_IMG()).into(holder.img_prty);
        holder.date.setText(notifications.get(position).getDate() );
        // The listener captures the position from bind time and reads the item at that index only
        // when the row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,Notification_view.class);
                intent.putExtra("message_sub",notifications.get(position).getTitle_id());
                intent.putExtra("message",notifications.get(position).getSub_title());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder{
        public ImageView img_lock,img_prty;
        public TextView title,sub_title,date;

        public Viewholder(View itemView) {
            super(itemView);
            img_lock=itemView.findViewById(R.id.img_lock);
            img_prty=itemView.findViewById(R.id.img_prty);
            title=itemView.findViewById(R.id.head);
            sub_title=itemView.findViewById(R.id.sub_head);
            date=itemView.findViewById(R.id.head_date);
        }
    }
}
