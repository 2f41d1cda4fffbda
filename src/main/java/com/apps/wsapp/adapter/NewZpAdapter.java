/*
 * Shows a list of ZigezhengBean entries as tiles with a picture, price and purchase count.
 * ArrayAdapter supplies the count and getItem from the list passed in, and getView only binds one
 * entry to a row. The row layout comes from the resource id given to the constructor. Pictures
 * load through the shared Universal Image Loader with the options built here.
 */
package com.apps.wsapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.wsapp.R;
import com.apps.wsapp.bean.ZigezhengBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class NewZpAdapter extends ArrayAdapter<ZigezhengBean> {

    /**
     * The layout id is kept here so getView can inflate it; that layout must contain the ids
     * book_img, price and sale_num.
     */
    private int resource;
    private Context context;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    public NewZpAdapter(Context context, int resource, List<ZigezhengBean> objects) {
        super(context, resource, objects);
        this.resource = resource;
        this.context = context;

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher) //设置图片在下载期间显示的图片
                .showImageOnFail(R.mipmap.ic_launcher)//设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .build();

        // getContext() returns the context handed to the super constructor.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getContext()));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ZigezhengBean bean = getItem(position);

        ViewHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the ViewHolder in
        // its tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, null, false);
            holder = new ViewHolder();
            holder.bookImg = (ImageView) convertView.findViewById(R.id.book_img);
            holder.price= (TextView) convertView.findViewById(R.id.price);
            holder.saleNum= (TextView) convertView.findViewById(R.id.sale_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A price of 99 shows as "¥99".
        holder.price.setText("¥"+bean.getPrice());
        holder.saleNum.setText("已购："+bean.getStudentNum());
        // The placeholder icon shows while the picture loads and stays if the load fails.
        imageLoader.displayImage(bean.getLargePicture(), holder.bookImg, options);

        return convertView;
    }

    private class ViewHolder {

        ImageView bookImg;
        TextView price;
        TextView saleNum;
    }
}
