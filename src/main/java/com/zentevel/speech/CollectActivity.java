/*
 * Shows the saved product list that HtmlParser reads from its store, and lets the user open,
 * delete or clear entries. Four parallel lists hold the image, name, price and product strings, so
 * entry i of each list belongs to the same row shown by LazyAdapter. A tap opens WebActivity with
 * the row's product string. A confirmed long press removes that product from the store and, only
 * on success, from all four lists. The clear button empties both the lists and the store.
 */
package com.zentevel.speech;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.iflytek.collect.LazyAdapter;
import com.iflytek.speech.util.ExitApplication;
import com.iflytek.speech.util.HtmlParser;
import com.renravan.feigou.R;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends Activity {
    LazyAdapter adapter;
    ListView list;
	ImageButton back;
	Button clear;
    /**
     * Every add and remove touches all four lists at the same index; otherwise rows would pair the
     * wrong image, name, price and product.
     */
    private List<String> imageArrList = new ArrayList<String>();
    private List<String> nameArrList = new ArrayList<String>();
    private List<String> priceArrList = new ArrayList<String>();
    private List<String> productArrList = new ArrayList<String>();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lazylist);
        ExitApplication.getInstance().addActivity(this); 
        list=(ListView)findViewById(R.id.list);
        back=(ImageButton)findViewById(R.id.back_Btn);
        back.setOnClickListener(listener);
        clear=(Button)findViewById(R.id.clear);
        clear.setOnClickListener(listener);
        // Must run after clear is found, since an empty result sets its text, and before the
        // adapter is built, so the adapter is created with the filled lists.
        queryDatabase();
        adapter=new LazyAdapter(this, imageArrList, nameArrList, priceArrList, productArrList);
        list.setAdapter(adapter);
        
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
            @Override  
            public void onItemClick(AdapterView<?> parent, View view,  
                    int position, long id) {  
                Intent intent = new Intent();
                intent.setClass( CollectActivity.this,  WebActivity.class );  
                // The product string itself is the query, and 3 keeps it apart from the platform
                // values 0 to 2 that MainActivity sends.
                intent.putExtra("platBtnInt", 3);//用3作为判断  
                intent.putExtra("query", productArrList.get(position));  
                startActivity( intent );
            }  
  
        }); 
        
        // 长按点击"编辑收藏夹"中条目事件  
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {  
            @Override  
            public boolean onItemLongClick(AdapterView<?> parent, View view,  
                    final int position, long id) {  
                new AlertDialog.Builder(CollectActivity.this)
                .setTitle("删除") 
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						
					}
				})
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						HtmlParser htmlParser = new HtmlParser(CollectActivity.this);
                		// The store is changed first and the lists only on success, so a failed
                		// delete leaves the screen and the store as they were.
                		boolean success=htmlParser.deleteAcollectPro(productArrList.get(position));
                		if(success){
                			imageArrList.remove(position);
                			nameArrList.remove(position);
                			priceArrList.remove(position);
                			productArrList.remove(position);
                			Toast.makeText(CollectActivity.this, "删除成功", Toast.LENGTH_LONG).show();
                			adapter.notifyDataSetChanged();
                		}
                		else{
                			Toast.makeText(CollectActivity.this, "删除失败", Toast.LENGTH_LONG).show();
                		}
					}
				}).show();
                // Returning true consumes the long press, so the item click handler does not also
                // fire.
                return true;  
            }  
        });
    }
    
    private void queryDatabase(){
		HtmlParser htmlParser = new HtmlParser(CollectActivity.this);
		String[] productArr=htmlParser.getProductArr();
		String[] priceArr=htmlParser.getPriceArr();
		String[] nameArr=htmlParser.getNameArr();
		String[] imageArr=htmlParser.getImageArr();
		// The product array sets the count, and the other three arrays are read with the same
		// index, so each must be at least as long. With zero products the button says the list is
		// empty and nothing is added.
		int arrSize=productArr.length;
		if(arrSize==0){
			clear.setText("收藏夹为空");
		}
		for(int i=0;i<arrSize;i++){
			productArrList.add(productArr[i]);
			priceArrList.add(priceArr[i]);
			nameArrList.add(nameArr[i]);
			imageArrList.add(imageArr[i]);
		}
		
	}
    
    public View.OnClickListener listener = new View.OnClickListener() {
		
		public void onClick(View v) {
			
			switch (v.getId()) {
			
			// Starts a new MainActivity; this activity is not finished here.
			case R.id.back_Btn:
				//跳转到主Activity
				Intent intent = new Intent();
		        intent.setClass(CollectActivity.this, MainActivity.class);
		        startActivity(intent);
				break;
				
			case R.id.clear:
				// There is no confirmation step: the lists and the store are both emptied, then
				// the adapter is told so the list redraws empty.
				imageArrList.clear();
		        nameArrList.clear();
		        priceArrList.clear();
		        productArrList.clear();
		        HtmlParser htmlParser=new HtmlParser(CollectActivity.this);
				htmlParser.clearDatabase();
				adapter.notifyDataSetChanged();
				clear.setText("收藏夹为空");
				break;
				
			default:
				break;
			}
			
		}
	};
    
    public void onDestroy()
    {
        // Detaches the adapter from the ListView before the activity is torn down.
        list.setAdapter(null);
        super.onDestroy();
    }
    
}
