/*
 * Binds a list of top-level categories to rows, each showing a title and a nested two-column grid
 * of that category's children. For each row, onBindViewHolder walks the item's childs JSON array
 * and turns each element into a CategoryItem, keeping that element's own childs array, if any. It
 * then hands the list to a fresh CategoryAdapter set on the row's inner RecyclerView. The caller
 * fills the public categories list, and getItemCount reads it directly.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.CategoryItem;

import com.welbetec.lgrstudy.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;

    /**
     * Filled from outside. Nothing here calls a notify method, so whoever replaces or changes this
     * list has to notify the adapter.
     */
    public ArrayList<CategoryItem> categories = new ArrayList<>();

    public HomeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, and viewType is ignored.
        View view = inflater.inflate(R.layout.custom_home_title,parent,false);
        return new TitleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TitleHolder titleHolder = (TitleHolder) holder;
        final CategoryItem item = categories.get(position);

        // A null childs array marks a row with nothing to show. The else branch clears the title
        // and the inner adapter, so a recycled holder keeps no content from its previous row.
        if(item.childs != null){

            titleHolder.title.setText(item.name);

            try{

                final JSONArray childs = item.childs;
                ArrayList<CategoryItem> subCategories = new ArrayList<>();

                for(int i=0; i<childs.length(); i++){
                    JSONObject category = childs.getJSONObject(i);
                    // A missing childs key becomes null instead of an exception, since
                    // getJSONArray would throw if the key were absent.
                    JSONArray subChild = category.has("childs") ? category.getJSONArray("childs") : null;

                    // Each element needs all five string keys. A missing one makes getString
                    // throw, the catch below logs it, and the inner grid is left as it was.
                    CategoryItem payload = new CategoryItem(
                            category.getString("c_id"),
                            category.getString("category"),
                            category.getString("image"),
                            category.getString("parent"),
                            category.getString("menu"),
                            subChild);
                    subCategories.add(payload);

                }

                if(categories.size() > 0){
                    // A new CategoryAdapter is made on every bind, with the home cell layout and
                    // the "home" tag; its list is assigned after construction.
                    CategoryAdapter adapter = new CategoryAdapter(context, R.layout.custom_home_category,"home");
                    adapter.categories = subCategories;
                    titleHolder.categoryList.setAdapter(adapter);
                }

            }catch (JSONException e){
                e.printStackTrace();
            }

        }else{
            titleHolder.title.setText("");
            titleHolder.categoryList.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class TitleHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView title;
        public RecyclerView categoryList;
        public RecyclerView.LayoutManager layoutManager;

        public TitleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtTitle);
            categoryList = itemView.findViewById(R.id.rvCategory);
            // Nested scrolling is off, so the grid does not scroll on its own inside the outer
            // list.
            categoryList.setNestedScrollingEnabled(false);
            // Two columns, with cells separated by both divider decorations added below.
            layoutManager = new GridLayoutManager(context,2);
            categoryList.setLayoutManager(layoutManager);
            // orientation 0 is horizontal, 1 is vertical
            DividerItemDecoration horizontalDecor = new DividerItemDecoration(context,DividerItemDecoration.HORIZONTAL);
            DividerItemDecoration verticalDecor = new DividerItemDecoration(context,DividerItemDecoration.VERTICAL);
            categoryList.addItemDecoration(horizontalDecor);
            categoryList.addItemDecoration(verticalDecor);
        }
    }
}
