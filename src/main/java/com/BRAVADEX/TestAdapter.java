/*
 * Binds a list of Test_List items to rows built from the test_show layout. Each row shows the
 * item's message, date, branch name, school logo and a preview image. Tapping a row opens Webview
 * with the item's extension, URL and ID as extras. The constructor stores the given list
 * reference, and the item count follows its size.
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

class TestAdapter extends RecyclerView.Adapter<TestAdapter.Viewholder>{
    private List<Test_List> tests;
    private Context context;



    public TestAdapter(Context context, List<Test_List> tests) {
        this.context = context;
        this.tests = tests;
    }
    /**
     * Looks up the row's views once per inflated row, so onBindViewHolder can reuse them on each
     * rebind.
     */
    public class Viewholder extends RecyclerView.ViewHolder {
        public TextView branchs,message,date;
        public ImageView imagelogo,previewimage;
        public Viewholder(View itemView) {
            super(itemView);
                branchs=itemView.findViewById(R.id.branchs);
                message=itemView.findViewById(R.id.message);
                imagelogo=itemView.findViewById(R.id.imagelogo);
                date=itemView.findViewById(R.id.date);
                previewimage=itemView.findViewById(R.id.imageview);


        }
    }


    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview= LayoutInflater.from(parent.getContext()).inflate(R.layout.test_show,parent,false);
        return new Viewholder(itemview);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, final int position) {
        holder.message.setText(tests.get(position).getTB_MESSAGE());
        holder.date.setText(tests.get(position).getTB_DATE());
        holder.branchs.setText(tests.get(position).getBRANCH_NAME());
        // Picasso loads the logo asynchronously into the image view.
        Picasso.with(context).load(tests.get(position).getSCHOOL_LOGO()).into(holder.imagelogo);

        // Only the exact, case-sensitive extension ".png" gets an image preview, resized to
        // 100x100 with img_bg on failure. Any other value, such as ".pdf" or ".PNG", shows the
        // pdf_view icon.
        if (tests.get(position).getTB_IMG_EX().equals(".png"))
        {
            Picasso.with(context).load(tests.get(position).getTB_IMG()).resize(100,100).error(R.drawable.img_bg).into(holder.previewimage);
        }else
        {
            holder.previewimage.setImageResource(R.drawable.pdf_view);
        }

        // The position is fixed when the row is bound, so a click reads whatever item is at that
        // index in tests at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent = new Intent(context,Webview.class);
                intent.putExtra("EX",tests.get(position).getTB_IMG_EX());
                intent.putExtra("URL",tests.get(position).getTB_IMG());
                intent.putExtra("ID",tests.get(position).getTB_ID());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return tests.size();
    }

}
