/*
 * Shows a blurred dialog with a radio group of time choices. Before showing, the caller sets index
 * to preselect a button and type to tag the result. Checking a button sends that button's label
 * text and type to the host activity through SetTimeI, then closes the dialog. Tapping the
 * time_pick area closes it without sending anything.
 */
package com.velteto.xt.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velteto.xt.R;

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment;

public class TimeContentFragment extends SupportBlurDialogFragment{
    SetTimeI settime;

    /**
     * Passed back unchanged as the second argument of setTime.
     */
    public int type;
    /**
     * Only 5, 15 and 30 preselect a button; any other value leaves none checked.
     */
    public int index;
    RadioGroup time_group;
    LinearLayout time_pick;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host activity must implement SetTimeI, otherwise this throws ClassCastException.
        settime=(SetTimeI)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message stops the dialog from sending its dismiss callback while
        // the fragment's view is being torn down.
        if (getDialog() != null) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
       AlertDialog.Builder build=new  AlertDialog.Builder(getActivity());
       final View view= getActivity().getLayoutInflater().inflate(R.layout.content_radio_group, null);

   time_group=(RadioGroup)view.findViewById(R.id.time_group);
        time_pick=(LinearLayout)view.findViewById(R.id.time_pick);
        time_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The check listener is attached only after the preselection below, so preselecting never
        // triggers setTime.
        time_group.clearCheck();
        switch (index){
            case 5:
               RadioButton r5=(RadioButton)view.findViewById(R.id.radio5);
                r5.setChecked(true);
                break;
            case 15:
                RadioButton r15=(RadioButton)view.findViewById(R.id.radio15);
                r15.setChecked(true);
                break;
            case 30:
                RadioButton r30=(RadioButton)view.findViewById(R.id.radio30);
                r30.setChecked(true);
                break;
        }
       time_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
           public void onCheckedChanged(RadioGroup group, int checkedId) {
               // The host receives the button's visible label, not its id, so changing the label
               // text changes the value passed on.
               RadioButton cbut=(RadioButton)view.findViewById(checkedId);
               settime.setTime(cbut.getText().toString(),type);
               dismiss();
           }
       });



        build.setView(view);





        return build.create();
    }

    /**
     * These settings shrink the background by 5 and blur it with radius 7 using RenderScript,
     * without dimming or blurring the action bar.
     */
    @Override
    protected float getDownScaleFactor() {
        return 5.0f;
    }

    @Override
    protected int getBlurRadius() {
        return 7;
    }

    @Override
    protected boolean isActionBarBlurred() {
        return false;
    }

    @Override
    protected boolean isDimmingEnable() {
        return false;
    }

    @Override
    protected boolean isRenderScriptEnable() {
        return true;
    }

    @Override
    protected boolean isDebugEnable() {
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public interface SetTimeI{
        void setTime(String time,int type);
    }
}
