/*
 * Binds the spec and freight row of the goods detail. It builds a spec prompt from the bean's spec
 * names, caches it on the bean, and shows it beside the freight template text.
 */
package com.dalrolix.mmzj.mvp.goods.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrolix.common.libs.utils.CollectionUtil;
import com.dalrolix.common.network.resultBean.RGoodsDetailBean;
import com.dalrolix.mmzj.R;

import java.util.List;

public class GoodsDetailActivityInfoHolder extends RecyclerView.ViewHolder {
    private TextView mTvSku;
    private TextView mTvWuliu;

    public GoodsDetailActivityInfoHolder(View itemView) {
        super(itemView);
        mTvSku = itemView.findViewById(R.id.goods_detail_sku_str);
        mTvWuliu = itemView.findViewById(R.id.goods_detail_wuliu_str);
    }


    /**
     * The prompt is built only while showSku is null and is stored back on the bean, so later
     * binds reuse it. For specs named A and B it becomes the fixed prefix followed by "A;B;". With
     * a null or empty spec list it is the fixed no-choice text.
     */
    public void setData(RGoodsDetailBean rGoodsDetailBean) {
        if (rGoodsDetailBean.getShowSku() == null) {
            List<RGoodsDetailBean.SpecsInfo> specsList = rGoodsDetailBean.getSpecs();
            if (!CollectionUtil.isCollectionEmpty(specsList)) {
                StringBuilder showSku = new StringBuilder("请选择");
                for (RGoodsDetailBean.SpecsInfo sepcinfo : specsList) {
                    showSku.append(sepcinfo.getSpecName() + ";");
                }
                rGoodsDetailBean.setShowSku(showSku.toString());
            } else {
                rGoodsDetailBean.setShowSku("无选择");
            }
        }

        mTvSku.setText(rGoodsDetailBean.getShowSku());
        mTvWuliu.setText(rGoodsDetailBean.getFreightTemplate());

    }
}
