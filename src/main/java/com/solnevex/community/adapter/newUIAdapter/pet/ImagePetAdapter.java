/*
 * Shows pet images in a RecyclerView, and each row has an image, a caption and a delete control. A
 * row uses the bitmap held by its ModelImagePet when there is one, and otherwise its drawable
 * resource. A tap on the delete control reaches the ClickListener with the row position, the item
 * and the row's ImageView. setModelImagePets swaps in a whole new list and redraws every row.
 */
package com.solnevex.community.adapter.newUIAdapter.pet;

import android.widget.ImageView;

import com.solnevex.community.R;
import com.solnevex.community.adapter.baseAdapter.BaseRecyclerViewAdapter;
import com.solnevex.community.databinding.AdapterImagePetLayoutBinding;
import com.solnevex.community.model.newUI.ModelImagePet;

import java.util.ArrayList;

public class ImagePetAdapter extends BaseRecyclerViewAdapter<AdapterImagePetLayoutBinding> {


    @Override
    public void getViewCatcher(AdapterImagePetLayoutBinding binding, int position) throws Exception {
        final ModelImagePet imagePet = modelImagePets.get(position);
        // A non-null bitmap takes priority over the resource id.
        if (imagePet.getBitmap() != null) {
            binding.images.setImageBitmap(imagePet.getBitmap());
        } else {
            binding.images.setImageResource(imagePet.getResImage());
        }
        binding.tvPetPosition.setText(imagePet.getSubMessage());
        // The listener field is read at tap time, and the position passed is the one this row was
        // bound with.
        binding.deleteme.setOnClickListener(v -> {
            clickListener.onCLickListener(position, imagePet, binding.images);
        });
    }

    @Override
    public int getLayoutId() throws Exception {
        return R.layout.adapter_image_pet_layout;
    }

    ArrayList<ModelImagePet> modelImagePets;
    ClickListener clickListener;

    /**
     * Replaces the list reference and redraws all rows, because notifyDataSetChanged gives no hint
     * about which items changed.
     */
    public void setModelImagePets(ArrayList<ModelImagePet> modelImagePets) {
        this.modelImagePets = modelImagePets;
        notifyDataSetChanged();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ImagePetAdapter(ArrayList<ModelImagePet> modelImagePets) {
        super();
        this.modelImagePets = modelImagePets;
    }

    public interface ClickListener {
        void onCLickListener(int position, ModelImagePet imagePet, ImageView icons);
    }


    @Override
    public int getItemCount() {
        return modelImagePets.size();
    }
}
