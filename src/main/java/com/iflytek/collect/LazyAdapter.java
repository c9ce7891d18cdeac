/*
 * Supplies list rows for products from four parallel string lists. Names and prices are shown as
 * text, and the image URL is loaded into the row's image view through ImageLoader. The list size
 * is taken from the name list, and each row reads the image and price lists at the same index.
 * When the adapter is built it also creates a database helper and product store on the application
 * context.
 */
package com.iflytek.collect;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.database.DbOpenHelper;
import com.iflytek.database.DbProductDao;
import com.iflytek.database.DbProductServer;
import com.renravan.feigou.R;

import java.util.List;

public class LazyAdapter extends BaseAdapter {

    private Activity activity;
    private List<String> imageArr;
    private List<String> nameArr;
    private List<String> priceArr;
    private List<String> productArr;
    
    
    
    private DbProductServer server = null;
    private DbOpenHelper helper = null;
    
    
    /**
     * Static, so every adapter shares it and each new adapter replaces it with one from its own
     * activity.
     */
    private static LayoutInflater inflater=null;
    public ImageLoader imageLoader; 

    public LazyAdapter(Activity a, List<String> imageArr, List<String> nameArr, List<String> priceArr, List<String> productArr) {
        activity = a;
        this.imageArr = imageArr;
        this.nameArr = nameArr;
        this.priceArr = priceArr;
        this.productArr = productArr;
        
        inflater = (LayoutInflater)activity.
        		getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(activity.getApplicationContext());
        server = new DbProductDao(activity.getApplicationContext());
        helper = new DbOpenHelper(activity.getApplicationContext());
        // Opens a writable database and closes it right away, so the helper's open step runs once
        // when the adapter is built.
        helper.getWritableDatabase();
        helper.close();
        
    }

    @Override
	public int getCount() {
        // Rows are counted from the name list, so the image and price lists must be at least as
        // long or getView throws IndexOutOfBoundsException.
        return nameArr.size();
    }
    
    @Override
	public Object getItem(int position) {
        return position;
    }
    
    @Override
	public long getItemId(int position) {
        return position;
    }
    
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // A recycled row view is reused as is, and only a missing one is inflated, with no parent.
        if(convertView==null)
            vi = inflater.inflate(R.layout.item, null);
        TextView title= BaseViewHolder.get(vi, R.id.title);
        // The view with id artist shows the price.
        TextView artist= BaseViewHolder.get(vi, R.id.artist);
        ImageView thumb_image=BaseViewHolder.get(vi, R.id.image);

        // Setting all values in listview
        title.setText(nameArr.get(position));
        artist.setText(priceArr.get(position));
        System.out.println("imageArr[position] is " + imageArr.get(position));
        imageLoader.DisplayImage(imageArr.get(position), thumb_image);
        return vi;
    }	
}
