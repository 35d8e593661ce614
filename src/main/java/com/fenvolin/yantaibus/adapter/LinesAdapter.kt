/*
 * Binds each LineInfoResponse to an item_line row, writing the line name to tv_line_name and the
 * route to tv_des.
 */
package com.fenvolin.yantaibus.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvolin.yantaibus.R
import com.fenvolin.yantaibus.net.response.LineInfoResponse

class LinesAdapter : BaseQuickAdapter<LineInfoResponse, BaseViewHolder> {
    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(helper: BaseViewHolder, item: LineInfoResponse) {
        val ivBus = helper.getView<ImageView>(R.id.iv_bus)
        val tvName = helper.getView<TextView>(R.id.tv_line_name)
        val tvDes = helper.getView<TextView>(R.id.tv_des)
        tvName.setText(item.lineName)
        // A null stop prints as the text null, so start A with a null end shows "A--null".
        tvDes.text = "${item.startStop}--${item.endStop}"
    }
}
