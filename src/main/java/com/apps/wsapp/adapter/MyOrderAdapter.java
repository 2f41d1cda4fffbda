/*
 * Shows orders as list rows with title, order number, status label, unit price, purchase count
 * against the limit, creation time, picture and amount paid. getView follows the holder pattern,
 * so each inflated row looks up its views once and is then rebound on recycling. The picture is
 * fetched through the shared Universal Image Loader singleton using the display options built in
 * the constructor. addRes appends to the same list, which suits pages of orders loaded one after
 * another.
 */
package com.apps.wsapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.wsapp.R;
import com.apps.wsapp.model.OrderModel;
import com.apps.wsapp.util.DateUtil;
import com.apps.wsapp.util.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class MyOrderAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<OrderModel.DataBean> dataList;
    private DisplayImageOptions options;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The display options use RGB_565 decoding, which takes 2 bytes per pixel instead of 4 for
     * ARGB_8888, halving bitmap memory at the cost of transparency.
     */
    public MyOrderAdapter(Context context, List<OrderModel.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        layoutInflater = LayoutInflater.from(this.context);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher) //设置图片在下载期间显示的图片
                .showImageOnFail(R.mipmap.ic_launcher)//设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型//
                .build();

        // ImageLoader is a process-wide singleton, so this init call goes to the same instance
        // every adapter in the app uses.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    /**
     * Appends rather than replaces, so repeated calls add up: two pages of 10 give 20 rows; a null
     * argument changes nothing.
     */
    public void addRes(List<OrderModel.DataBean> dataList){
        if(dataList!=null){
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        if (dataList != null && dataList.size() > 0) {
            return dataList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        OrderModel.DataBean model = dataList.get(i);

        ViewHolder viewHolder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.activity_my_order_listview_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        viewHolder.order_title.setText(model.getTitle());
        viewHolder.orderNo.setText("订单编号：" + model.getSn());
        viewHolder.orderStatus.setText(model.getStatus());
        // The label from Tools.getSt is what stays visible, since it replaces the raw status text
        // set just before.
        viewHolder.orderStatus.setText(Tools.getSt(model.getStatus()));
        viewHolder.orderPrice.setText("¥" + model.getPrice());

        // With studentNum 12 and maxStudentNum 50 this reads "已购12/限购50".
        viewHolder.orderDesc.setText("已购" + model.getStudentNum() + "/限购" + model.getMaxStudentNum());
        // The creation timestamp is formatted with the pattern yyyy-MM-dd HH:mm:ss.
        viewHolder.orderTime.setText(DateUtil.timeStamp2Date(model.getCreatedTime(), "yyyy-MM-dd HH:mm:ss"));
        // The loading placeholder from options shows until the picture arrives, and the launcher
        // icon is shown if loading fails.
        imageLoader.displayImage(model.getLargePicture(), viewHolder.imageView, options);
        viewHolder.orderPayMoney.setText("实付:" + model.getTotalPrice());


        return view;
    }


    /**
     * Caches a row's views so they are looked up once per inflated row.
     */
    class ViewHolder {
        TextView orderNo;
        TextView orderStatus;
        TextView orderPrice;
        TextView orderDesc;
        TextView orderWuliu;
        TextView orderPayMoney;
        TextView orderTime;
        TextView order_title;

        ImageView imageView;
        public ViewHolder(View view) {
            orderNo = (TextView) view.findViewById(R.id.order_no);
            orderStatus = (TextView) view.findViewById(R.id.order_status);
            orderPrice = (TextView) view.findViewById(R.id.order_price);
            orderDesc = (TextView) view.findViewById(R.id.order_desc);
            orderWuliu = (TextView) view.findViewById(R.id.order_wuliu);
            orderPayMoney = (TextView) view.findViewById(R.id.order_pay_money);
            orderTime = (TextView) view.findViewById(R.id.order_time);
            imageView = (ImageView) view.findViewById(R.id.order_img);
            order_title = (TextView) view.findViewById(R.id.order_title);
        }
    }


}
