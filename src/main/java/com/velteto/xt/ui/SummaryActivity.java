/*
 * Shows one user's daily activity summary in a RecyclerView with an attached header, loaded once
 * when the screen starts. Rows show a time of day and the operation text with "null" markers
 * removed. Tapping a row whose chrType is not "1" requests that operation's details, then opens a
 * dialog fragment for daily reports (type "3") or trips (type "2"). SummaryHolder forwards clicks
 * to a listener that SummaryAdapter sets in onCreateViewHolder, and the adapter and the activity
 * share the same data list.
 */
package com.velteto.xt.ui;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.velteto.entity.Daily;
import com.velteto.entity.Result;
import com.velteto.entity.SummaryInfo;
import com.velteto.entity.Travel;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.activity.BaseActivity;
import com.velteto.xt.fragment.DailyContentFragment;
import com.velteto.xt.fragment.EvectionFragment;
import com.velteto.xt.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SummaryActivity extends BaseActivity {

    RecyclerView recycler_view;
    SummaryAdapter adapter;
    /**
     * Shared with SummaryAdapter, which keeps this same list reference, so changes here plus
     * notifyDataSetChanged update the rows.
     */
    List<SummaryInfo> data;
    TextView no_data,date_now;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_summary;
    }

    @Override
    protected int setMenuType() {
        return 0;
    }

    @Override
    protected void initMain() {
        recycler_view = (RecyclerView)findViewById(R.id.recycler_view);

        RecyclerViewHeader head=(RecyclerViewHeader) findViewById(R.id.head);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // Attaches the header view above the list content; it is attached after setLayoutManager,
        // whose LinearLayoutManager the header is used with.
        head.attachTo(recycler_view,true);

        recycler_view.setItemAnimator(new DefaultItemAnimator());
        // Item changes here never change the RecyclerView's own size, which lets it skip relayout
        // of itself.
        recycler_view.setHasFixedSize(true);

        data=new ArrayList<>();
        adapter = new SummaryAdapter(data);
        recycler_view.setAdapter(adapter);
        no_data = (TextView) findViewById(R.id.no_data);
        date_now = (TextView) findViewById(R.id.date_now);
        loadData();
    }

    private void loadData() {
        // Runs once from initMain; each success appends to data rather than replacing it.
        Api.GetFieldDailySummary(getUser_2().varPerCode, new CallBack() {
            @Override
            public void taskFinish(Task task, Result result) {
                if(result.bSuccess){
                    // Drops the first five characters of the server's date string and keeps the
                    // rest as the shown date.
                    date_now.setText(result.dateNow.substring(5,result.dateNow.length()));
                    // An empty summary shows the "no data" text, while the list container is still
                    // made visible.
                    no_data.setVisibility(result.SummaryInfo.isEmpty() ? View.VISIBLE : View.GONE);
                    findViewById(R.id.framecontainer).setVisibility(View.VISIBLE);
                    data.addAll(result.SummaryInfo);
                    adapter.notifyDataSetChanged();
                }else{
                    // On failure, the "no data" text is shown and the list container is hidden,
                    // with no error message.
                    no_data.setVisibility(View.VISIBLE);
                    findViewById(R.id.framecontainer).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reduces a Date to month and day, two digits each, using the default locale and time zone.
     */
    @Override
    public String toTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        String str=sdf.format(date);
        return str;
    }
    /**
     * Parses the string with the Date(String) constructor and returns only the time of day as
     * HH:mm:ss; an unparsable string throws IllegalArgumentException.
     */
    private String toMD(String string) {

        Date datetime = new Date(string);//构造Date类对象。
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String str=sdf.format(datetime);
        return str;
    }


    @Override
    public void onClick(View v) {

    }

    class SummaryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView content,time;
        OnItemClickListener listener;
        public SummaryHolder(View  itemView) {
            super(itemView);
            content = (TextView)itemView.findViewById(R.id.content);
            time  = (TextView)itemView.findViewById(R.id.time);

            // The whole row is clickable, and clicks are ignored until a listener has been set.
            itemView.setOnClickListener(this);
        }

        public void setOnClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if(listener!=null){
                // Passes the adapter position at click time, which stays correct after items
                // shift.
                listener.onItemClickListener(v,getAdapterPosition());
            }
        }
    }
    class SummaryAdapter extends RecyclerView.Adapter<SummaryHolder>{
        List<SummaryInfo> data;
        SummaryAdapter(List<SummaryInfo> data){
            this.data=data;
        }

        @Override
        public SummaryHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_summary,parent,false);
            SummaryHolder holder=new SummaryHolder(v);
            // Each holder gets its own listener, which reads the clicked SummaryInfo from the
            // adapter's list.
            holder.setOnClickListener(new OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position) {
                    final SummaryInfo info = data.get(position);
                    // Rows of type "1" have no details and do nothing. Other types trigger a
                    // request, but only "2" and "3" open a dialog on success.
                    if(!info.chrType.equals("1")){
                        Api.GetOpeartDetails(getUser_2().varPerCode, info.chrType, info.intOpID, new CallBack() {
                            @Override
                            public void taskFinish(Task task, Result result) {
                                if(result.bSuccess){
                                    if(info.chrType.equals("3")){
                                        LinearLayout layout=new LinearLayout(SummaryActivity.this);
                                        // Only the first record in the result is used; an empty
                                        // list would throw.
                                        Daily  c = result.Daily.get(0);
                                        Bundle bundle=new Bundle();
                                        bundle.putString("dtmAddTime",c.dtmAddTime);
                                        // Removes any "(null)" text from the content before it is
                                        // shown.
                                        bundle.putString("varContent",c.varContent.replace("(null)",""));
                                        DailyContentFragment contentFragment=new DailyContentFragment();
                                        contentFragment.setArguments(bundle);
                                        contentFragment.show(getSupportFragmentManager(),"tag");
                                    }
                                    if(info.chrType.equals("2")){
                                        Travel travel=result.Travel.get(0);
                                        Bundle bundle=new Bundle();
                                        // The server sends missing values as the text "null", and
                                        // each such field becomes an empty string.
                                        bundle.putString("varDestination",travel.varDestination.equals("null")?"":travel.varDestination);
                                        bundle.putString("chrType", travel.chrType.equals("null")?"":travel.chrType);
                                        bundle.putString("varCurrentPosition",travel.varCurrentPosition.equals("null")?"":travel.varCurrentPosition);
                                        bundle.putString("varSetOut",travel.varSetOut.equals("null")?"":travel.varSetOut);
                                        bundle.putString("varTask", travel.varTask.equals("null")?"":travel.varTask);
                                        EvectionFragment ef = new EvectionFragment();
                                        ef.setArguments(bundle);
                                        ef.show(getSupportFragmentManager(),"tag");
                                    }
                                }else{
                                    // Failed detail requests show the server message as a short
                                    // toast.
                                    CommonUtil.showShortToast(SummaryActivity.this,result.strMsg);
                                }
                            }
                        });
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(final SummaryHolder holder, final int position) {
            SummaryInfo info = data.get(position);
            holder.time.setText(toMD(info.dtmAddTime));
            // Removes "【(null)】" before any remaining "null". For example, "Visit【(null)】" becomes
            // "Visit", whereas reversing the order would leave "Visit【()】".
            holder.content.setText(info.varOperation.replace("【(null)】","").replace("null",""));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * Reports a click with the clicked view and its adapter position.
     */
    interface OnItemClickListener{
        void onItemClickListener(View view,int position);
    }
}
