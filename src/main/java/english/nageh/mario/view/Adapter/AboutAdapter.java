/*
 * Shows a list of About entries, each row inflated from list_item_about with a title, an icon
 * taken from a resource id, and a description. RecyclerView calls onCreateViewHolder to build rows
 * and onBindViewHolder to fill them from the list by position. A tap on a row passes that position
 * to the optional Listneres callback.
 */
package english.nageh.mario.view.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import english.nageh.mario.R;
import english.nageh.mario.model.About;

import java.util.ArrayList;

public class AboutAdapter extends RecyclerView.Adapter<AboutAdapter.ViewHolder> {
    Context context;
    ArrayList<About>abouts;
    Listneres listneres;
    public AboutAdapter(Context context, ArrayList<About> abouts,Listneres listneres) {
        this.context = context;
        this.abouts = abouts;
        this.listneres=listneres;
    }

    /**
     * Callback for a row tap; the argument is the position the row was bound at.
     */
    public interface Listneres {
        void OnClcik(int position);
    }

    public AboutAdapter(Context context, ArrayList<About> abouts) {
        this.context = context;
        this.abouts = abouts;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView adds the row to its parent itself.
        View view= LayoutInflater.from(context).inflate(R.layout.list_item_about,viewGroup,false);

        return new AboutAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        viewHolder.textView.setText(abouts.get(position).getTitle());
        viewHolder.imageView.setImageResource(abouts.get(position).getIconResource());
        viewHolder.desTextView.setText(abouts.get(position).getDescription());
        // A new listener is set on every bind, so a recycled row reports the position of the item
        // it now shows, not the one it showed before.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the two-argument constructor leaves no listener set
                if (listneres != null) {
                    listneres.OnClcik(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException, so an adapter built with
        // no data simply shows nothing.
        return abouts==null?0:abouts.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView textView,desTextView;
        ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView=itemView.findViewById(R.id.title_about);
            desTextView=itemView.findViewById(R.id.des_about);
            imageView=itemView.findViewById(R.id.iamge_about);
        }
    }
}
