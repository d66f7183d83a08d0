/*
 * Supplies grid cells that show images in one of three modes, chosen from the constructor data. A
 * non-empty URL list (mobileValues) is loaded with Picasso. A "pets" title shows a fixed six slots
 * backed by static arrays on AddPets.facilityClaimForm. Otherwise a bitmap list (mobileValues2) is
 * shown. getView, getCount and the tap handler all test the modes in that same order; a tap opens
 * the image through Utils.showImages, and in pets mode the deleteme view records the slot in
 * CameraOverlay's static fields before offering gallery or camera.
 */
package com.solnevex.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnevex.community.R;
import com.solnevex.community.activities.CameraOverlay;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.fragment.AddPets;
import com.solnevex.community.request.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {  
    private Context context;  
    public ArrayList<String> mobileValues = new ArrayList<String>();
    public ArrayList<Bitmap> mobileValues2= new ArrayList<Bitmap>();
    /**
     * Compared case-insensitively with "pets" to turn on the fixed-slot mode; the two-argument
     * constructor leaves it empty, so that mode stays off.
     */
    public String title = "";

    public ImageAdapter(Context context, ArrayList<Bitmap> mobileValues) {
        this.context = context;
        this.mobileValues2 = mobileValues;
        this.title = "";

    }  
    
    public ImageAdapter(Context context, ArrayList<String> mobileValues, String title) {
        this.context = context;
        this.mobileValues = mobileValues;
        this.title = title;

    }
    
    
    /**
     * ArrayList<String> and ArrayList<Bitmap> erase to the same type, so without the boolean this
     * constructor would share a signature with the String-list one. The flag itself is never read.
     */
    public ImageAdapter(Context context, ArrayList<Bitmap> mobileValues, String title, boolean b) {
        this.context = context;
        this.mobileValues2= mobileValues;
        this.title = title;

    }

    /**
     * A non-empty URL list wins. Otherwise pets mode always reports 6 cells, whatever the size of
     * mobileValues2; for example, pets mode with 2 bitmaps still gives 6 cells. Any other mode
     * returns the bitmap count.
     */
    @Override
    public int getCount() {
    	
    	if(mobileValues.size()>0){
    		return mobileValues.size();	
    	}
    	
    	 if(title.equalsIgnoreCase("pets")){
         	return 6;

         }
        return mobileValues2.size();
    }  
    @Override
    public Object getItem(int position) {
        return null;
    }  
    @Override
    public long getItemId(int position) {
        return 0;  
    }
      
    @Override  
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater 
          = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        		// A new cell is inflated on every call and convertView is never reused, so no
        		// state from an earlier cell has to be reset.
        		View myView= layoutInflater.inflate(R.layout.adapter_img, null);
        if(mobileValues.size()>0){
        	Picasso.with(context)
				.load(""+mobileValues.get(position))
				.placeholder(R.drawable.my_mooban_logo_small)
				.into(((ImageView) myView.findViewById(R.id.images)));
			myView.findViewById(R.id.show_instruction).setVisibility(View.GONE);
        } else
        if(title.equalsIgnoreCase("pets")){
        	
        	// Errors are swallowed here, for example when arrayMsg2 has no entry for this
        	// position; the label then keeps its inflated text.
        	try{
	        	((TextView)myView.findViewById(R.id.txtdirection)).setText(""+AddPets.facilityClaimForm.arrayMsg2[position]);
        	} catch(Throwable t){
        	}
        	
        	try{
	        	// A slot whose stored string starts with "http" is loaded remotely; otherwise the
	        	// local bitmap and an instruction image are shown. If anything here throws, for
	        	// example when arrayListStr or mobileValues2 has no entry for the slot, the catch
	        	// still shows the instruction overlay. Empty slots therefore display instructions.
	        	if(AddPets.facilityClaimForm.arrayListStr.get(position).startsWith("http")){
	    			Picasso.with(context)
					.load(""+AddPets.facilityClaimForm.arrayListStr.get(position))
					.into(((ImageView) myView.findViewById(R.id.images)));
	    		} else {
			        ((ImageView) myView.findViewById(R.id.images)).setImageBitmap(mobileValues2.get(position));
			        ((ImageView) myView.findViewById(R.id.instruction)).setImageResource(AddPets.facilityClaimForm.arrayImg[position]);
	
			        myView.findViewById(R.id.show_instruction).setBackgroundColor(0xFF4E4E4E);
			        myView.findViewById(R.id.show_instruction).setVisibility(View.VISIBLE);
	    		}
			} catch(Throwable t){
				t.printStackTrace();
		        ((ImageView) myView.findViewById(R.id.instruction)).setImageResource(AddPets.facilityClaimForm.arrayImg[position]);
		        myView.findViewById(R.id.show_instruction).setBackgroundColor(0xFF4E4E4E);
		        myView.findViewById(R.id.show_instruction).setVisibility(View.VISIBLE);
			}
	        
        } else {
	        ((ImageView) myView.findViewById(R.id.images)).setImageBitmap(mobileValues2.get(position));
	        myView.findViewById(R.id.show_instruction).setVisibility(View.GONE);
        }
        	
			
		try {
			// position is final, so each cell's listener keeps its own slot index.
			myView.findViewById(R.id.images).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {Log.e("dana", "onClick Image Zoom/..... ");
							if (mobileValues.size() > 0) {
								Utils.showImages(HomeCommunity.home, ""
										+ mobileValues.get(position), true);
							} else if (title.equalsIgnoreCase("pets")) {
								try {
									if (AddPets.facilityClaimForm
											.arrayListStr.get(position)
											.startsWith("http")) {
										Utils.showImages(
												AddPets.facilityClaimForm
														.getActivity(),
												""
														+ AddPets.facilityClaimForm.arrayListStr
																.get(position),
												true);
									} else {
										Utils.showImages(
												AddPets.facilityClaimForm
														.getActivity(),
												mobileValues2
														.get(position));
									}
								} catch (Throwable t) {
									t.printStackTrace();
								}
							} else {
								Utils.showImages(context,
										mobileValues2
												.get(position));
							}
						}
					});
		} catch (Throwable t) {
			t.printStackTrace();
		}
			        
        if(title.equalsIgnoreCase("pets")){	  
        	
        	
        	myView.findViewById(R.id.deleteme).setVisibility(View.VISIBLE);
        	myView.findViewById(R.id.deleteme).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// These static fields hold the delete action and this slot index as shared
					// state outside the adapter, set before the dialog opens.
					CameraOverlay.actionCmd = "delete";
					CameraOverlay.tmpID = position;
					
					Utils.showGalleryCameraDialog(AddPets.facilityClaimForm.getActivity(), new Utils.DialogListItemsResponse() {
						
						
						@Override
						public void getPosition(int position, String value) {
							// Here position is the index of the chosen dialog item, which shadows
							// the cell position. Index 1 opens the gallery, and any other index
							// starts the CameraOverlay activity.
							if(position==1){
								  AddPets.facilityClaimForm.fromGallery();
							} else {
								 AddPets.facilityClaimForm.startActivity(new Intent(AddPets.facilityClaimForm.getActivity(), CameraOverlay.class));
							}
						}
					});
				}
			});
        	
        } else {
        	myView.findViewById(R.id.deleteme).setVisibility(View.GONE);
        }
       
        return myView;
    }    
}
