/*
 * Lists categories with an icon and a title, and narrows them by title text. Two list references
 * are kept: constatCategories holds the full list given to the constructor, and categories holds
 * what is shown, which CategoryFilter swaps for a filtered copy. Filtering runs through Android's
 * Filter, whose performFiltering builds the result off the main thread and whose publishResults
 * installs it and redraws. Taps report a position in the shown list, which getCategoryItem maps
 * back to a Category.
 */
package english.nageh.mario.view.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import english.nageh.mario.R;
import english.nageh.mario.model.Category;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    ArrayList<Category> categories;
    Context context;
    CategoryFilter categoryFilter;
    /**
     * Full, unfiltered list; every filter pass searches this one, so widening a query after
     * narrowing it brings items back.
     */
    ArrayList<Category> constatCategories;
    Listneres listneres;

    public CategoryAdapter(ArrayList<Category> categories, Context context, Listneres listneres) {
        this.categories = categories;
        this.constatCategories = categories;
        this.context = context;
        this.listneres = listneres;
        // Creates the single CategoryFilter up front; later getFilter calls return the same
        // instance.
        getFilter();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        Category category = categories.get(i);
        // The icon is looked up by the drawable resource name stored in the Category, resolved
        // against this app's package.
        viewHolder.categoryImageView.setImageResource(context.getResources().getIdentifier(category.getIcon(), "drawable", context.getPackageName()));
        viewHolder.categoryTextView.setText(category.getTitle());
        // Both the whole row and its inner RelativeLayout forward the tap, so a touch on either
        // reports the same position i.
        viewHolder.itemView.setOnClickListener(v-> listneres.OnClick(i));
        viewHolder.recycler_relatievView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listneres.OnClick(i);
            }
        });
    }


    public interface Listneres {
        void OnClick(int position);
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    public Filter getFilter() {
        if (categoryFilter == null)
            categoryFilter = new CategoryFilter();
        return categoryFilter;
    }

    /**
     * Reads from the shown list, so after filtering, position 0 is the first match rather than the
     * first category overall.
     */
    public Category getCategoryItem(int position) {
        return categories.get(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView categoryImageView;
        TextView categoryTextView;
        RelativeLayout recycler_relatievView;

        public ViewHolder(View itemView) {
            super(itemView);
            categoryImageView = itemView.findViewById(R.id.categoryImageView);
            categoryTextView = itemView.findViewById(R.id.categoryTextView);
            recycler_relatievView=itemView.findViewById(R.id.recycler_relatievView);
        }
    }

    private class CategoryFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() > 0) {
                ArrayList<Category> filterList = new ArrayList<>();
                for (Category currentCategory : constatCategories) {
                    String categoryName = currentCategory.getTitle();
                    // Case-insensitive substring match on the title, for example query "an"
                    // matches a title "Animals".
                    if (categoryName.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filterList.add(currentCategory);
                    } else {
                        // A title that misses the plain match gets a second try with every "أ"
                        // replaced by "ا", so a query typed with "ا" still finds it.
                        if (categoryName.contains("أ")) {
                            String str = categoryName.replace("أ", "ا");
                            if (str.toLowerCase().contains(constraint.toString().toLowerCase())) {
                                filterList.add(currentCategory);
                            }
                        }
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                // An empty or null query shows the full list again.
                results.count = constatCategories.size();
                results.values = constatCategories;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The unchecked cast holds because both branches of performFiltering store an
            // ArrayList<Category> in values; constatCategories itself is never modified.
            categories = (ArrayList<Category>) results.values;
            notifyDataSetChanged();
        }
    }


}
