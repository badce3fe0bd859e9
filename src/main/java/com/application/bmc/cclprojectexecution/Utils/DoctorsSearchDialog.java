/*
 * Builds an AlertDialog around an inflated layout that holds a search box and a list. The adapter
 * starts with a copy of the names. Each keystroke clears it and refills it from the full list,
 * keeping the names that contain the typed text, case-insensitively. A tap passes the name as
 * shown, not its place in the full list, to the listener and then dismisses. onDismiss then sets a
 * static flag on SurveyActivity.
 */
package com.application.bmc.cclprojectexecution.Utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.application.bmc.cclprojectexecution.R;
import com.application.bmc.cclprojectexecution.SurveyForm.SurveyActivity;

import java.util.ArrayList;

/**
 * Lists the doctor names with a filter box that keeps the names holding its text. A pick is
 * handed to the listener and closes the dialog; however it closes, the Survey screen may open it
 * again.
 */
public class DoctorsSearchDialog extends DialogFragment {

    private final OnDoctorSearchSelectListener listener;
    private final ArrayList<String> names;

    /**
     * The list is kept by reference and is the source for every refill, so changes the caller
     * makes to it show up on the next keystroke.
     */
    public DoctorsSearchDialog(OnDoctorSearchSelectListener listener, ArrayList<String> names) {
        this.listener = listener;
        this.names = names;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_doctor_search, null);
        // A copy backs the adapter because clear() and add() change the adapter's own list.
        // Backing it with names itself would empty the source on the first keystroke.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>(names));
        ListView doctorList = view.findViewById(R.id.doctorList);
        doctorList.setAdapter(adapter);
        doctorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // getItem reads the list as currently filtered, so the position matches the row
                // the user tapped.
                listener.onCityItemSetName(adapter.getItem(position));
                dismiss();
            }
        });
        EditText search = view.findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.clear();
                for (String name : names) {
                    // An empty filter matches every name, since contains("") is true, so clearing
                    // the box brings back the full list.
                    if (name.toLowerCase().contains(s.toString().toLowerCase())) {
                        adapter.add(name);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return new AlertDialog.Builder(getActivity()).setTitle("Select Doctor").setView(view).create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        SurveyActivity.docViewShowing = true;
    }
}
