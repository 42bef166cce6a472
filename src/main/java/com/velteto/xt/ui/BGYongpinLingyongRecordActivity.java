/*
 * Shows a paged list from Api.getListOfficeSupplyConsumingPage in an AutoListView, ten rows per
 * request. A pull-to-refresh resets the page to 1 and replaces the rows, and a load-more moves to
 * the next page and appends. The Api callback does not touch the views: it posts a Message to
 * handler, whose what (0 = refresh, 1 = load-more) chooses replace or append and whose obj carries
 * the page's rows. handler is created with the activity, so it runs on the main thread. mList is
 * written only there and is read by CustomAdapter to build each row.
 */
package com.velteto.xt.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.velteto.entity.Result;
import com.velteto.entity.pageDataList;
import com.velteto.modle.Api;
import com.velteto.modle.CallBack;
import com.velteto.modle.Task;
import com.velteto.xt.R;
import com.velteto.xt.util.ViewExpandAnimation;
import com.velteto.xt.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class BGYongpinLingyongRecordActivity extends com.velteto.xt.activity.BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    /**
     * Created in getData and shared with the handler, which calls notifyDataSetChanged after every
     * response.
     */
    private CustomAdapter mAdapter;
    /**
     * Backing list for CustomAdapter. It grows by one page per load-more and is cleared only on a
     * successful refresh response.
     */
    private List<pageDataList> mList = new ArrayList<pageDataList>();
    private Button search;
    private int disWidth = 0 ;
    private int disHeight = 0;
    private float mDensity = 0f; // hdpi 为1.5f
    private AutoListView mListView;
    /**
     * Page size, sent to the Api as a string, like the page number.
     */
    private final String  pagerSize = "10";
    /**
     * One-based page number sent with each request. onRefresh sets it to 1, and onLoad raises it
     * before asking, so the first load-more after the initial load requests page 2.
     */
    private int currentIndex = 1;
    private TextView company;

    /**
     * Caches the screen width and height in pixels and the density factor from the current
     * DisplayMetrics.
     */
    private void getSystemInfo() {
        final DisplayMetrics dm = this.getResources().getDisplayMetrics();
        disWidth = dm.widthPixels;
        mDensity = dm.density;
        disHeight = dm.heightPixels;
    }

    private void setAnim(View v){
        ViewExpandAnimation viewExpandAnimation = new ViewExpandAnimation(v);
        v.startAnimation(viewExpandAnimation);
    }

    /**
     * Must run after the layout is set, because it looks up the list view. It wires adapter and
     * listeners, then makes the initial request with what 0 so page 1 fills an empty list.
     */
    private void getData() {
        mListView = (AutoListView) findViewById(R.id.employee_list);

        mAdapter = new CustomAdapter(getApplicationContext());
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadListener(this);
        loadData(0);
    }
    /**
     * Requests page currentIndex and echoes what back through the Message, so the handler knows
     * whether to replace or append. The search-style arguments are passed as empty strings, and
     * varPerCode is sent twice.
     */
    public void loadData(final int what){
          Api.getListOfficeSupplyConsumingPage(getUser_2().chrIsPermiss, getUser_2().intCompanyID, getUser_2().varPerCode, "", "", pagerSize,
                  currentIndex + "", getUser_2().varPerCode, new CallBack() {
              @Override
              public void taskFinish(Task task, Result result) {
                  if (result.bSuccess) {
                      Message msg = handler.obtainMessage();
                      msg.what = what;
                      msg.obj = result.pageDataList;
                      handler.sendMessage(msg);
                  } else {
                      Message msg = handler.obtainMessage();
                      msg.what = what;
                      handler.sendEmptyMessage(what);
                      showWrongMsg(result);
                  }
              }
          });
      }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            List<pageDataList> result = (List<pageDataList>) msg.obj;
            // A null obj leaves mList as it is and only reports a result size of 0, so rows
            // already shown stay visible after a failed load.
            if (result == null) {
                mListView.setResultSize(0);
                mAdapter.notifyDataSetChanged();
            } else {
                // Example: a refresh returning 10 rows leaves mList at 10; a following load-more
                // returning 4 makes it 14 and passes 4 to setResultSize.
                switch (msg.what) {
                    case 0:
                        mListView.onRefreshComplete();
                        mList.clear();
                        mList.addAll(result);
                        break;
                    case 1:
                        mListView.onLoadComplete();
                        mList.addAll(result);
                        break;
                    default:
                        break;
                }
                // Reports the size of this page only, not of the whole list.
                mListView.setResultSize(result.size());
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_all_employee;
    }

    @Override
    protected int setMenuType() {
        return 2;
    }

    /**
     * Runs the base behaviour first, then plays the expand animation on the search layout.
     */
    @Override
    protected void searchItemClick() {
        super.searchItemClick();
        View view = findViewById(R.id.layout_seach);
        setAnim(view);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initMain() {
        // The title must be set before getData starts the first request.
        getSupportActionBar().setTitle("办公用品领用记录");
        getSystemInfo();
        getData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onLoad() {
        currentIndex++;
        loadData(1);
    }

    @Override
    public void onRefresh() {
        currentIndex = 1;
       loadData(0);
    }

    /**
     * Builds rows from mList and reuses recycled views through a ViewHolder stored in the view's
     * tag, so findViewById runs once per inflated row.
     */
    public class CustomAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        public CustomAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // With an empty list no row is built and null is returned.
            if ((getCount()) != 0) {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.bangong_yongpin_lingyong_list_item, null);
                    holder = new ViewHolder();
                    holder.name = (TextView) convertView.findViewById(R.id.bangong_lingyong_record_name);
                    holder.employee = (TextView) convertView.findViewById(R.id.bangong_lingyong_record_employee);
                    holder.num = (TextView) convertView.findViewById(R.id.bangong_lingyong_record_num);
                    holder.time = (TextView) convertView.findViewById(R.id.bangong_lingyong_record_time);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // Joins company id, department, position and real name with dashes, e.g. 3, "A",
                // "B", "C" gives "3-A-B-C".
                holder.employee.setText(mList.get(position).getIntCompanyID()+"-"+mList.get(position).getVarDepart()
                + "-" + mList.get(position).getVarPosition() + "-" + mList.get(position).getVarRealName());
                holder.name.setText(mList.get(position).getVarOSName());
                holder.num.setText(mList.get(position).getIntCount());
                holder.time.setText(mList.get(position).getDtmOperateTime());
                return convertView;
            }
            return null;
        }
    }

    /**
     * Holds the four text views of one row so recycled rows skip the lookups.
     */
    public class ViewHolder {
        public TextView name;
        public TextView employee;
        public TextView num;
        public TextView time;
    }
}
