/*
 * Shows a row of type icons in a RecyclerView, one per string code in the list, and reports taps
 * through TypeSelectListener with the tapped position. Each holder is built from type_item. Its
 * ImageView is bound by ButterKnife through the generated binding class.
 */
package com.meldavia.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldavia.weahter.R;

import java.util.List;

public class TypeSelectAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<String> mDatas;

    private TypeSelectListener listener;

    public TypeSelectAdpter(Context mContext, List<String> list,TypeSelectListener listener) {
        this.context = mContext;
        mDatas = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.type_item,parent,false);
        return new TypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        TypeViewHolder typeViewHolder= (TypeViewHolder) holder;
        // Codes 1 to 6 each pick one icon. Any other string sets no drawable, so the view keeps
        // whatever image it already had.
        if ("1".equals(mDatas.get(position))) {
            typeViewHolder.typeIv.setImageDrawable(context.getDrawable(R.mipmap.shebeitigan_icon));
        } else if ("2".equals(mDatas.get(position))) {
            typeViewHolder.typeIv.setImageDrawable(context.getDrawable(R.mipmap.humidity_icon));
        } else if ("3".equals(mDatas.get(position))) {
            typeViewHolder.typeIv.setImageDrawable(context.getDrawable(R.mipmap.fengxiang));
        } else if ("4".equals(mDatas.get(position))) {
            typeViewHolder.typeIv.setImageDrawable(context.getDrawable(R.mipmap.jiangyu));
        } else if ("5".equals(mDatas.get(position))) {
            typeViewHolder.typeIv.setImageDrawable(context.getDrawable(R.mipmap.ziwaixian));
        } else if ("6".equals(mDatas.get(position))) {
            typeViewHolder.typeIv.setImageDrawable(context.getDrawable(R.mipmap.daqiya_icon));
        }

        // select receives the position captured when this holder was bound.
        typeViewHolder.typeIv.setOnClickListener(
                v -> listener.select(position)
        );


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return null == mDatas ? 0 : mDatas.size();
    }

    static class TypeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.type_iv)
        ImageView typeIv;

        TypeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Implemented by the owner to react to a tapped icon; position indexes the list given to the
     * constructor.
     */
    public interface TypeSelectListener {
        void select(int position);
    }
}
