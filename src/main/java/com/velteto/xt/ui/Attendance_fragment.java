/*
 * A framework Fragment showing a one-row RecyclerView, a camera image and a commit button whose
 * click hides the fragment with a slide animation. Two factories store arguments: one puts two
 * string lists and a button label, the other a single address. onCreate reads only the label and
 * the row reads only the address, so a fragment made by either factory gets one of the two, and
 * the other comes back null.
 */
package com.velteto.xt.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velteto.xt.R;

import java.util.ArrayList;
import java.util.List;

public class Attendance_fragment extends Fragment implements View.OnClickListener {
    private ImageView camera;
    private Button commit;
    RecyclerView recyclerView;
    MyAdapter adapter;
    List<String> AddressList, RoadList;
    String buttonName;
    String address;

    /**
     * Stores the label under buttonName, which onCreate reads for the commit button's text.
     */
    public static Attendance_fragment newInstance(ArrayList<String> AddressList, ArrayList<String> RoadList, String buttonName) {
        Bundle args = new Bundle();
        args.putStringArrayList("AddressList", AddressList);
        args.putStringArrayList("RoadList", RoadList);
        args.putString("buttonName", buttonName);
        Attendance_fragment fragment = new Attendance_fragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The address stored here is what onBindViewHolder shows in the single row; buttonName stays
     * null with this factory.
     */
    public static Attendance_fragment newInstance(String address) {
        Bundle args = new Bundle();
        args.putString("address", address);
        Attendance_fragment fragment = new Attendance_fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments buttonName stays null.
        if (getArguments() != null) {
            buttonName = getArguments().getString("buttonName");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's XML layout parameters are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.activity_attendance_fragment, null);
        camera = (ImageView) view.findViewById(R.id.cameral);
        commit = (Button) view.findViewById(R.id.commit);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        camera.setOnClickListener(this);
        // Label comes from the buttonName argument read in onCreate.
        commit.setText(buttonName);
        commit.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                // hide keeps the fragment in the manager with its view hidden, so it can be shown
                // again later; the custom animations set just before apply to this hide.
                getFragmentManager().beginTransaction().setCustomAnimations(R.anim.down_in, R.anim.down_out).hide(this).commit();
                break;
        }
    }

    class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.attendance_fragment, null);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Read from the arguments on every bind; getArguments must be non-null, which both
            // factories ensure.
            holder.address.setText(getArguments().getString("address"));
        }

        @Override
        public int getItemCount() {
            // Always exactly one row, whatever arguments were given.
            return 1;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView address, road;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.select);
            address = (TextView) itemView.findViewById(R.id.address);
            road = (TextView) itemView.findViewById(R.id.road);
        }
    }

}
