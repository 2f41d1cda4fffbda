/*
 * Feeds a ListView with the user's saved addresses from the
 * activity_user_address_list_listview_item layout, showing name, mobile number and address text.
 * Views are looked up once into a ViewHolder kept in the row's tag. Each bind tags the row area,
 * the edit view and the delete view with the position and routes their clicks through onClick to
 * MyClickListener. The receiver tells which action was chosen from the clicked view, and which
 * address from its tag. addRes replaces the list's contents.
 */
package com.apps.wsapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.wsapp.R;
import com.apps.wsapp.model.Uaddress;

import java.util.List;

public class UserAddressAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * The caller's list, set once in the constructor and cleared and refilled by addRes.
     */
    private List<Uaddress.AddressBean> dataList;
    private Context context;
    private LayoutInflater layoutInflater;
    private MyClickListener mListener;

    //监听回调接口定义
    public interface MyClickListener {
        public void clickListener(View v);
    }

    //监听器
    @Override
    public void onClick(View v) {
        // Forwards without a null check, so a listener must be given whenever rows can be clicked.
        mListener.clickListener(v);
    }

    @Override
    public int getCount() {

        // Null and empty lists both produce 0 rows.
        return (dataList != null && dataList.size() > 0) ? dataList.size() : 0;
    }

    /**
     * The raw List is assigned unchecked; its elements must be Uaddress.AddressBean or getView
     * throws when it casts one.
     */
    public UserAddressAdapter(Context context, List dataList, MyClickListener listener) {

        this.context = context;
        this.dataList = dataList;
        mListener = listener;

        //layout填充器
        layoutInflater = LayoutInflater.from(this.context);
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id.
        return position;

    }

    //加载数据
    public void addRes(List<Uaddress.AddressBean> dataList1) {
        if (dataList1 != null) {

            // Clearing before addAll makes this a full replacement; passing the adapter's own list
            // would leave it empty.
            dataList.clear();   //清空原有数据
            dataList.addAll(dataList1);
            notifyDataSetChanged();  //更新ListView

        }
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // Read before reusing the row view, so a recycled row shows the address at this position.
        Uaddress.AddressBean item = dataList.get(position);
        ViewHolder viewHolder;

        if (view == null) {
            view = layoutInflater.inflate(R.layout.activity_user_address_list_listview_item, null);
            //new ViewHolder 用以view的findViewById获取item中的ui
            viewHolder = new ViewHolder(view);

            //将viewholder存储在view中
            view.setTag(viewHolder);
        } else {
            //重获获取viewHolder
            viewHolder = (ViewHolder) view.getTag();
        }

        //设置item数据
        viewHolder.addressName.setText(item.getUser_name());
        viewHolder.addressMobile.setText(item.getMobile());
        viewHolder.addressDesc.setText(item.getAddress());
        // Position tags are rewritten on every bind so a recycled row reports its current position
        // when clicked.
        viewHolder.address_top.setTag(position);
        viewHolder.address_top.setOnClickListener(this);

        viewHolder.addressEdit.setTag(position);
        viewHolder.addressEdit.setOnClickListener(this);

        viewHolder.addressDel.setTag(position);
        viewHolder.addressDel.setOnClickListener(this);


        return view;  //最后返回view
    }

    //内部类 缓存用户界面组件 当View被绑定的时候，把用到的对象缓存到ViewHolder
    class ViewHolder {
        /**
         * The clickable area of the row, tagged with the position like the edit and delete views.
         */
        RelativeLayout address_top;
        TextView addressName,
                addressMobile,
                addressDesc,
                addressEdit, addressDel;

        /**
         * Fields stay null for any id missing from the layout, and getView would then throw when
         * it uses them.
         */
        public ViewHolder(View view) {
            addressName = (TextView) view.findViewById(R.id.address_name);
            addressMobile = (TextView) view.findViewById(R.id.address_mobile);
            addressDesc = (TextView) view.findViewById(R.id.address_address);
            addressEdit = (TextView) view.findViewById(R.id.address_edit);
            addressDel = (TextView) view.findViewById(R.id.address_del);
            address_top = (RelativeLayout) view.findViewById(R.id.address_top);


        }
    }


}
