/*
 * Turns the day's plan rows into list items showing a name, a speciality and a Submit button;
 * tapping the button opens SurveyActivity with that row's fields. When the list is empty,
 * getItemCount reports 1 and onBindViewHolder draws a single "No Plans" row with the button
 * hidden. The list object is the one the activity keeps refilling, so the rows shown depend on its
 * current contents.
 */
package com.application.bmc.cclprojectexecution.DayView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.cclprojectexecution.ExtraClass;
import com.application.bmc.cclprojectexecution.R;
import com.application.bmc.cclprojectexecution.SurveyForm.SurveyActivity;

import java.util.ArrayList;

public class Dv_Adapter extends RecyclerView.Adapter<Dv_Adapter.HomeViewHolder> {
    private final int rowLayout;
    private final Context context;
    /**
     * Raw list whose elements are cast to Dv_Model when a row is bound or clicked.
     */
    private final ArrayList data;
    /**
     * Shared scratch reference that every bind and every click overwrites.
     */
    Dv_Model tempValues = null;

    public Dv_Adapter(Context context, ArrayList data) {
        this.data = data;
        this.rowLayout = R.layout.dayview_list_item;
        this.context = context;
    }


    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(rowLayout, viewGroup, false);
        HomeViewHolder viewHolder = new HomeViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(HomeViewHolder viewHolder, int i) {
        // Placeholder branch, reached only at position 0 because getItemCount returns 1 for an
        // empty list.
        if (data.size() <= 0) {
            viewHolder.text.setText("No Plans");
            viewHolder.text2.setText("");
            viewHolder.edit.setEnabled(false);
            viewHolder.edit.setBackgroundResource(R.color.disabled_color);
            viewHolder.edit.setVisibility(View.GONE);

        } else {
            tempValues = null;
            tempValues = (Dv_Model) data.get(i);
            viewHolder.text.setText(tempValues.getdocname());

            // Only rows whose type is "unExecutedPlan" get an active button; any other type is
            // shown disabled with the dimmed background.
            if(tempValues.getType().equals("unExecutedPlan")){
                viewHolder.edit.setEnabled(true);
                viewHolder.edit.setBackgroundResource(R.drawable.button_bg2);

            }else {
                viewHolder.edit.setEnabled(false);
                viewHolder.edit.setBackgroundResource(R.drawable.button_bg2_disable);
            }
            viewHolder.edit.setVisibility(View.VISIBLE);
            viewHolder.edit.setText("Submit");
            viewHolder.text2.setText(tempValues.getspec());
            // The click handler reads the position back from this tag, so it uses the row index
            // most recently bound to this button.
            viewHolder.edit.setTag(i);

            viewHolder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int pos = (Integer) view.getTag();

                    tempValues = (Dv_Model) data.get(pos);

                    Bundle bundleToPass = new Bundle();
                    bundleToPass.putString("docode", tempValues.getdocode());
                    bundleToPass.putString("docname", tempValues.getdocname());
                    bundleToPass.putString("docid", tempValues.getdocid());
                    bundleToPass.putString("spec", tempValues.getspec());
                    bundleToPass.putString("class", tempValues.getclass());
                    bundleToPass.putString("plannerid", tempValues.getplanid());
                    bundleToPass.putString("st", tempValues.getst());
                    bundleToPass.putString("et", tempValues.getet());
                    bundleToPass.putString("type", tempValues.getType());
                    bundleToPass.putString("desc", tempValues.getdesc());
                    bundleToPass.putString("callType", tempValues.getcalltype());
                    bundleToPass.putString("docArray", tempValues.getdocArray());

                    bundleToPass.putString("SurveyID", tempValues.getSurveyID());
                    bundleToPass.putString("SurveyName", tempValues.getSurveyName());

                    // These static flags are set before the survey screen starts. isSingle is true
                    // for call type "0", which both loaders in DayViewActivity assign.
                    ExtraClass.isplanned = true;
                    ExtraClass.isSingle = tempValues.getcalltype().contentEquals("0");

                    Intent intent = new Intent(context, SurveyActivity.class);
                    intent.putExtras(bundleToPass);
                    // Started from the context passed to the constructor, which DayViewActivity
                    // supplies as itself.
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        // Reports one row for an empty list so that the placeholder can be drawn.
        if (data.size() <= 0) {
            return 1;
        }

        return data.size();
    }

    public class HomeViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        TextView text2;
        View view;
        Button edit;

        public HomeViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            text = itemView.findViewById(R.id.name);
            text2 = itemView.findViewById(R.id.cl);
            edit = itemView.findViewById(R.id.ec);
        }
    }

}
