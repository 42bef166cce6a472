/*
 * Shows the current user's daily entries in a RecyclerView with pull-to-refresh, and opens
 * DailyContentFragment as a dialog with an entry's time and content when it is tapped. The host
 * activity must implement onRefreshListener. It supplies the user whose varPerCode is sent to
 * Api.GetDaily and is told when a refresh starts and ends. loadData runs once when the view is
 * created and again on each swipe. It refills one list that the adapter shares.
 */
package com.velteto.xt.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velteto.entity.Daily;
import com.velteto.entity.LogOnData;
import com.velteto.entity.Result;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DailyListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView recyclerView;
    DailyAdapter adapter;
    List<Daily> data;
    TextView no_data;
    SwipeRefreshLayout swipe_refresh_widget;
    /**
     * The host activity, cast in onAttach. A host that does not implement onRefreshListener throws
     * ClassCastException at attach time.
     */
    onRefreshListener listener;

    public static DailyListFragment newInstance() {
        return new DailyListFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = ((onRefreshListener) activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Combined with onCreateOptionsMenu, this clears every item from the options menu while
        // this fragment is shown.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_daily_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        no_data = (TextView) view.findViewById(R.id.no_data);
        swipe_refresh_widget = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        swipe_refresh_widget.setOnRefreshListener(this);
        swipe_refresh_widget.setColorSchemeResources(R.color.pink, R.color.bule_ben_normal, R.color.blue);
        // Converts 24 dp to pixels for the spinner's end offset, for example density 2.0 gives 48
        // px, truncated to an int.
        swipe_refresh_widget.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // The adapter holds this same list instance. loadData clears and refills it in place so
        // notifyDataSetChanged sees the change, and assigning a new list here later would leave
        // the adapter on the old one.
        data = new ArrayList<>();
        adapter = new DailyAdapter(data);
        recyclerView.setAdapter(adapter);
        // The first load starts without setting the spinner to refreshing.
        loadData();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        menu.close();
    }

    public void loadData() {
        // Needs listener to be set, so this must not run before onAttach.
        Api.GetDaily(listener.getUseData().varPerCode, new CallBack() {
            @Override
            public void taskFinish(Task task, Result result) {
                // On failure, loaded items stay. no_data shows whenever the list is empty.
                if (result.bSuccess) {
                    no_data.setVisibility(result.Daily.isEmpty() ? View.VISIBLE : View.GONE);
                    data.clear();
                    data.addAll(result.Daily);
                    adapter.notifyDataSetChanged();
                    // Both branches notify the host and stop the spinner, so a swipe never leaves
                    // the indicator spinning once the callback returns.
                    listener.onComplete();
                    swipe_refresh_widget.setRefreshing(false);
                } else {
                    if (data.size() == 0) {
                        no_data.setVisibility(View.VISIBLE);
                    }
                    listener.onComplete();
                    swipe_refresh_widget.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // The host is notified before the reload starts.
        listener.onRefresh();
        loadData();
    }

    class DailyAdapter extends RecyclerView.Adapter<DailyHolder> {
        List<Daily> data;

        DailyAdapter(List<Daily> data) {
            this.data = data;
        }

        @Override
        public DailyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_item_card_daily, parent, false);
            DailyHolder holder = new DailyHolder(v);
            holder.setOnClickListener(new OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    DailyContentFragment contentFragment = new DailyContentFragment();
                    Bundle bundle = new Bundle();
                    // data.get(position) is read at tap time, so it reflects the list as it is
                    // after any later refresh, not as it was when the holder was created.
                    bundle.putString("dtmAddTime", data.get(position).dtmAddTime);
                    bundle.putString("varContent", data.get(position).varContent);
                    contentFragment.setArguments(bundle);
                    contentFragment.show(getActivity().getSupportFragmentManager(),"tag");
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(DailyHolder holder, int position) {
            holder.daily_content.setText(data.get(position).varContent);
            String time = data.get(position).dtmAddTime;
            // Both labels are parsed from the same dtmAddTime string, one showing the date and the
            // other the time of day.
            holder.date_text.setText(toYMD(time));
            holder.time_text.setText(toMD(time));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    class DailyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView date_text, time_text, daily_content;
        OnItemClickListener listener;

        public DailyHolder(View itemView) {
            super(itemView);
            date_text = (TextView) itemView.findViewById(R.id.date_text);
            time_text = (TextView) itemView.findViewById(R.id.time_text);
            daily_content = (TextView) itemView.findViewById(R.id.daily_content);
            itemView.setOnClickListener(this);
        }

        public void setOnClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition gives the item's current position, not the one it had when
                // the holder was bound.
                listener.onItemClickListener(v, getAdapterPosition());
            }
        }
    }

    interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }

    private String toMD(String string) {
        // The lenient Date(String) parser throws IllegalArgumentException on text it cannot read.
        // The output is the time of day as HH:mm:ss in the default time zone.
        Date datetime = new Date(string);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String str = sdf.format(datetime);
        return str;
    }

    private String toYMD(String string) {
        Date datetime = new Date(string);
        // Formats the date part as yyyy-MM-dd in the default time zone, for example 2 March shows
        // as month 03 and day 02.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String str = sdf.format(datetime);
        return str;
    }

    /**
     * The host provides the user data for the request and is told when a refresh starts and
     * finishes.
     */
    public interface onRefreshListener {
        void onRefresh();

        void onComplete();

        LogOnData getUseData();
    }
}
