/*
 * Lists tutorials by name using a data-binding row layout, and passes the tapped row's Tutorial to
 * a TutorialClickInterface. The caller supplies the list to the constructor and must register the
 * listener through setTutorialClickInterface before any row can be tapped.
 */
package com.solnevex.community.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevex.community.R;
import com.solnevex.community.databinding.TutorialAdapterLayoutBinding;
import com.solnevex.community.model.repository.model.Tutorial;

import java.util.ArrayList;

public class TutorialAdapter extends RecyclerView.Adapter<TutorialAdapter.TutorialHolder> {
    /**
     * Kept by reference and never copied, so the caller's later edits to it need a notify call to
     * show.
     */
    ArrayList<Tutorial> tutorials;
    public TutorialAdapter(ArrayList<Tutorial> tutorials)
    {
        this.tutorials = tutorials;
    }

    /**
     * Called directly from each row's click handler, so it must be set before a row is tapped.
     */
    TutorialClickInterface tutorialClickInterface;

    public void setTutorialClickInterface(TutorialClickInterface tutorialClickInterface) {
        this.tutorialClickInterface = tutorialClickInterface;
    }

    @NonNull
    @Override
    public TutorialAdapter.TutorialHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tutorial_adapter_layout, parent, false);
        return new TutorialHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TutorialAdapter.TutorialHolder holder, int position) {
        TutorialAdapterLayoutBinding mBinding = holder.mBinding;

        Tutorial tutorial = tutorials.get(position);
        // String.replace removes every ".m4v", not just a trailing one, so "Intro.m4v" shows as
        // "Intro". The name must not be null.
        String name = tutorial.getName().replace(".m4v","");
        mBinding.txtItem.setText(name);

        // The listener sits on the binding's root view and captures this row's Tutorial, so a tap
        // reports the item shown.
        mBinding.getRoot().setOnClickListener(v->{
          tutorialClickInterface.onClickTutorial(tutorial);
        });
    }

    @Override
    public int getItemCount() {
        return tutorials.size();
    }

    public class TutorialHolder extends RecyclerView.ViewHolder{

        TutorialAdapterLayoutBinding mBinding;

        public TutorialHolder(@NonNull View itemView) {
            super(itemView);
            // bind attaches the generated binding to the view that was already inflated, so the
            // row layout must be a data-binding layout.
            mBinding = DataBindingUtil.bind(itemView);
        }
    }

    public interface TutorialClickInterface{
        void onClickTutorial(Tutorial tutorial);
    }
}
